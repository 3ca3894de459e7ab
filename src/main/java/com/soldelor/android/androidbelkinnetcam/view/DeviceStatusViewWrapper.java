/*
 * Covers its inflated children with a clickable, full-size shade that a presenter can show or
 * hide. Either constructor injects the presenter, builds the shade as visible and attaches the
 * wrapper to the presenter. The shade is added as a child only once inflation finishes, so index
 * -1 places it after, and above, the children read from the layout.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.DeviceStatusViewWrapperPresenter;

import javax.inject.Inject;

public class DeviceStatusViewWrapper extends FrameLayout
{

    @Inject
    DeviceStatusViewWrapperPresenter mPresenter;
    private FrameLayout mShade;

    public DeviceStatusViewWrapper(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public DeviceStatusViewWrapper(Context context)
    {
        super(context);
        init();
    }

    private void init()
    {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        mShade = new FrameLayout(getContext());
        mShade.setBackgroundColor(getResources().getColor(R.color.asset_background));
        // Because the shade is clickable, it takes the touches, so the content beneath it can't be
        // tapped while it is visible.
        mShade.setClickable(true);
        mShade.setVisibility(View.VISIBLE);

        mPresenter.attachView(this);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mShade, -1, params);
    }

    public void showShade(boolean show)
    {
        mShade.setVisibility(show  ?  View.VISIBLE : View.GONE);
    }

}
