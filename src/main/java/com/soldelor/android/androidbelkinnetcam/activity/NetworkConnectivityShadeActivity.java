/*
 * Blocking screen that stays up until connectivity is reported, then finishes. Callers build its
 * intent with newActivityIntent, passing a top margin and window flags that setupNoInternetView
 * applies on every resume. Each resume also registers a fresh connectivity receiver and checks
 * connectivity directly, so the shade finishes at once if the network came back while it was
 * paused. onPause unregisters and drops that receiver.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.receiver.NetworkConnectivityReceiver;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;

public class NetworkConnectivityShadeActivity extends AppCompatActivity {

    /**
     * Extras are keyed by resource strings, the same ones bound into mExtraTopMargin and
     * mExtraWindowFlags for reading back.
     */
    public static Intent newActivityIntent(Context context, int topMargin, int windowFlags){
        Intent intent = new Intent(context, NetworkConnectivityShadeActivity.class);
        intent.putExtra(context.getString(R.string.extra_network_connectivity_top_margin), topMargin);
        intent.putExtra(context.getString(R.string.extra_network_connectivity_window_flags), windowFlags);
        return intent;
    }

    @BindString(R.string.extra_network_connectivity_top_margin)
    String mExtraTopMargin;

    @BindString(R.string.extra_network_connectivity_window_flags)
    String mExtraWindowFlags;

    @Bind(R.id.back_button_shade)
    FrameLayout mBackButtonShade;

    private BroadcastReceiver mNetworkConnectionReceiver;

    @Bind(R.id.shade)
    FrameLayout mShade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_connectivity_shade);
        ButterKnife.bind(this);

    }

    /**
     * Send the user to the home screen instead of going back.
     *
     * */

    @Override
    public void onBackPressed() {
        // The home category with FLAG_ACTIVITY_NEW_TASK brings the home screen to the front; the
        // shade itself is not finished and stays in its task.
        Intent mIntent = new Intent(Intent.ACTION_MAIN);
        mIntent.addCategory(Intent.CATEGORY_HOME);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupNoInternetView();
        registerBroadcastReceiver();
        // Checks the state directly as well, so the shade closes even if no new broadcast arrives.
        finishIfConnected(NetworkUtil.isConnected(this));
    }

    @Override
    protected void onPause() {
        unregisterReceiver(mNetworkConnectionReceiver);
        // Nulled so that each resume builds a new receiver instead of reusing the one just
        // unregistered.
        mNetworkConnectionReceiver = null;
        super.onPause();
    }

    private void setupNoInternetView() {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                mShade.getLayoutParams();
        // Missing extras default to 0, meaning no extra top margin and no added window flags.
        layoutParams.topMargin = getIntent().getIntExtra(mExtraTopMargin, 0);
        int flags = getIntent().getIntExtra(mExtraWindowFlags, 0);

        getWindow().addFlags(flags);

        // Example: flags that include FLAG_FULLSCREEN make the back-button shade GONE, while flags
        // of 0 leave it VISIBLE.
        boolean fullscreen = (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
        mBackButtonShade.setVisibility(fullscreen ? View.GONE : View.VISIBLE);

        // Reassigning the params applies the changed topMargin to the layout.
        mShade.setLayoutParams(layoutParams);

    }

    private void finishIfConnected(boolean isConnected) {
        if(isConnected) {
            finish();
        }
    }

    private void registerBroadcastReceiver() {
        mNetworkConnectionReceiver = new NetworkConnectivityReceiver() {
            @Override
            public void onConnectionStatus(boolean isConnected) {
                NetworkConnectivityShadeActivity.this.finishIfConnected(isConnected);
            }
        };
        registerReceiver(mNetworkConnectionReceiver, NetworkConnectivityReceiver.getIntentFilter());
    }
}
