/*
 * Camera card that shows a snapshot preview with a play button when the device is online. When the
 * device is offline it shows a shade and an unavailable message instead. init injects the
 * presenter, inflates and binds the layout, and attaches layout listeners that scale the preview
 * and the shade to a configured aspect ratio. Callers feed it a snapshot, the online state and the
 * device name, and a tap on play is passed to the presenter.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.ScaleViewLayoutListener;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter;

import javax.inject.Inject;

public class CameraDetailView extends RelativeLayout {

    @Inject CameraDetailPresenter mCameraDetailPresenter;

    @Bind(R.id.feed_unavailable) TextView mUnavailable;
    @Bind(R.id.feed_preview) ImageView mFeedPreview;
    @Bind(R.id.play_button) ImageView mPlayButton;
    @Bind(R.id.netcam_logo) ImageView mNetcamLogo;
    @Bind(R.id.unavailable_shade) ImageView mUnavailableShade;

    /**
     * Used as a format pattern with the device name as its only argument in setDeviceName.
     */
    @BindString(R.string.feed_unavailable) String mUnavailableText;

    public CameraDetailView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    @OnClick(R.id.play_button)
    public void play() {
        mCameraDetailPresenter.playVideoFeed();
    }

    public void setCameraPreview(final Bitmap snapshot) {
        // The snapshot is set as the preview's background, not as its image. The logo is then
        // hidden. No method here shows the logo again.
        Drawable drawable = new BitmapDrawable(getResources(), snapshot);
        mFeedPreview.setBackground(drawable);
        mNetcamLogo.setVisibility(GONE);
    }

    /**
     * Online shows the play button and hides the message and the shade. Offline does the reverse.
     * For example, false hides play and shows both the text and the shade.
     */
    public void setVisibilityForDeviceOnline(final boolean isDeviceOnline) {
        setPlayButtonVisibility(isDeviceOnline);
        setUnavailableVisibility(!isDeviceOnline);
    }

    public void setDeviceName(final String name) {
        mUnavailable.setText(String.format(mUnavailableText, name));
    }

    private void setPlayButtonVisibility(final boolean isDeviceOnline) {
        mPlayButton.setVisibility(isDeviceOnline ? VISIBLE : GONE);
    }

    private void setUnavailableVisibility(final boolean isDeviceOffline) {
        mUnavailable.setVisibility(isDeviceOffline ? VISIBLE : GONE);
        // The shade becomes INVISIBLE rather than GONE, so it keeps its laid-out size while the
        // device is online.
        mUnavailableShade.setVisibility(isDeviceOffline ? VISIBLE : INVISIBLE);
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_camera_detail, this));
        // A resource fraction with base and pbase of 1 returns the ratio unscaled. The preview and
        // the shade get separate listeners, each given the same ratio.
        mFeedPreview.getViewTreeObserver().addOnGlobalLayoutListener(
                new ScaleViewLayoutListener(mFeedPreview,
                        getResources().getFraction(R.fraction.camera_preview_aspect_ratio, 1, 1)));
        mUnavailableShade.getViewTreeObserver().addOnGlobalLayoutListener(
                new ScaleViewLayoutListener(mUnavailableShade,
                        getResources().getFraction(R.fraction.camera_preview_aspect_ratio, 1, 1)));
    }
}
