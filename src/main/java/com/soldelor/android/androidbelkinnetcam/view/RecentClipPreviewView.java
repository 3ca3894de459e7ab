/*
 * Shows one recent clip as a preview image with an optional duration label, sized to a 3:2
 * width-to-height ratio, and opens the clip through an injected presenter on tap. Construction
 * runs injection, then inflation, then binding. updateClip stores the event that a later tap hands
 * to the presenter.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.model.NetCamDate;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter;

import javax.inject.Inject;

public class RecentClipPreviewView extends RelativeLayout {

    private static final int ASPECT_RATIO_WIDTH = 3;
    private static final int ASPECT_RATIO_HEIGHT = 2;

    @Bind(R.id.preview_image)
    ImageView mPreviewImage;

    @Bind(R.id.duration)
    TextView mDuration;

    @Inject
    RecentClipsPresenter mRecentClipsPresenter;

    private EventModel mEvent;

    public RecentClipPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void updateClip(EventModel event, Bitmap previewImage) {
        mEvent = event;
        mPreviewImage.setImageBitmap(previewImage);

        // Only MOTION_MP4 events show a duration; for any other type the label is GONE and takes
        // no layout space.
        if (mEvent.getType() == EventModel.EventType.MOTION_MP4) {
            mDuration.setVisibility(VISIBLE);
            // The duration is cast to int before formatting, so any fractional part is dropped.
            mDuration.setText(NetCamDate.getFormattedTime((int)mEvent.getDuration()));
        } else {
            mDuration.setVisibility(GONE);
        }
    }

    @OnClick(R.id.preview_image)
    public void recentClipClicked() {
        // A tap before the first updateClip finds no event and does nothing.
        if (mEvent != null) {
            mRecentClipsPresenter.openClip(mEvent);
        }
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        inflate(getContext(), R.layout.view_recent_clip_preview, this);
        ButterKnife.bind(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec passes through unchanged while the height is forced to width*2/3 with
        // EXACTLY; a 300 px width gives 200, and integer division rounds down, so 301 px also
        // gives 200.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * ASPECT_RATIO_HEIGHT / ASPECT_RATIO_WIDTH, MeasureSpec.EXACTLY));
    }
}
