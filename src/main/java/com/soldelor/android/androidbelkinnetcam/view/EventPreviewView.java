/*
 * Shows one recorded event as a preview tile with an image, a start time, the clip duration, and
 * play, delete and download buttons. The constructor takes the event model and a gallery update
 * listener, injects the presenter, and inflates and binds the layout. It then passes the view, the
 * model and the listener to the presenter, which fills the tile through the setters and the show
 * and hide methods. Button clicks go back to the presenter.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.GalleryUpdateListener;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.ScaleViewLayoutListener;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.EventPreviewPresenter;

import javax.inject.Inject;

public class EventPreviewView extends RelativeLayout {

    @Bind(R.id.preview_image)
    ImageView mPreviewImage;

    @Bind(R.id.duration)
    TextView mClipDuration;

    @Bind(R.id.start_time_textview)
    TextView mStartTimeTextView;

    @Bind(R.id.play_button)
    ImageView mPlayButton;

    @Inject
    EventPreviewPresenter mPresenter;

    public EventPreviewView(Context context, EventModel eventModel, GalleryUpdateListener updateListener) {
        super(context);
        init(eventModel, updateListener);
    }

    /**
     * The presenter is attached after ButterKnife.bind, so the fields it can reach through the
     * setters are already set.
     */
    private void init(EventModel eventModel, final GalleryUpdateListener updateListener) {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        View v = inflate(getContext(), R.layout.event_view, this);
        ButterKnife.bind(this, v);

        // initialize the presenter
        mPresenter.attachView(this, eventModel, updateListener);

        // getFraction with a base and a parent base of 1 returns the fraction resource itself.
        // That value is passed, together with the image, to a listener that is told about global
        // layout changes in the image's view tree.
        mPreviewImage.getViewTreeObserver().addOnGlobalLayoutListener(new ScaleViewLayoutListener(mPreviewImage, getResources().getFraction(R.fraction.camera_preview_aspect_ratio, 1, 1)));
    }

    public void setImageBitmap(Bitmap bitmap) {
        mPreviewImage.setImageBitmap(bitmap);
    }

    public void setClipDuration(String duration) {
        mClipDuration.setText(duration);
    }

    public void setClipStartTime(String timeCreated) {
        mStartTimeTextView.setText(timeCreated);
    }

    public void hideVideoUI() {
        mClipDuration.setVisibility(GONE);
        mPlayButton.setVisibility(GONE);
    }

    public void showVideoUI() {
        mClipDuration.setVisibility(VISIBLE);
        mPlayButton.setVisibility(VISIBLE);
    }

    @OnClick(R.id.play_button)
    public void onPlayClick() {
        mPresenter.playClip();
    }

    @OnClick(R.id.delete_button)
    public void onDeleteClick() {
        mPresenter.deleteClip();
    }

    @OnClick(R.id.download_button)
    public void onDownloadClick() {
        mPresenter.downloadClip();
    }

}
