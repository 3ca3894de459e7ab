/*
 * Shows a seek bar that spans one hour, with tick marks drawn over it, and reports where the user
 * releases the thumb to an injected presenter. init injects the presenter, inflates the layout,
 * binds the seek bar and its holder, and registers this view as the seek bar's listener. setTicks
 * adds one small coloured view per second offset to the holder, waiting for layout if the bar has
 * no width yet. removeTicks takes those extra children away again.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter;

import java.util.List;

import javax.inject.Inject;

public class ClipScrubberView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    @Inject ClipScrubberPresenter mClipScrubberPresenter;
    @Bind(R.id.scrubber) SeekBar mScrubber;
    @Bind(R.id.scrubber_holder) RelativeLayout mScrubberHolder;

    public ClipScrubberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only the end of a drag is acted on. The progress at release is passed to getNearestInterval.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mClipScrubberPresenter.getNearestInterval(seekBar.getProgress());
    }

    public void setPosition(int position) {
        mScrubber.setProgress(position);
    }

    /**
     * Children past the fourth are treated as ticks. With 7 children, removeViews(3, 3) drops
     * indices 3 to 5 and keeps the first three plus the last child. setTick moves the scrubber to
     * the last position, so the scrubber is the child that stays.
     */
    public void removeTicks() {
        int numberOfTicks = mScrubberHolder.getChildCount();
        if (numberOfTicks > 4) {
            mScrubberHolder.removeViews(3, numberOfTicks - 4);
        }
    }

    public void setTicks(final List<Integer> ticks) {
        if(mScrubber.getWidth() > 0) {
            for (Integer tick : ticks) {
                setTick(tick);
            }
        } else {
            // If the scrubber has a width of 0, wait for the view tree to be created then set the ticks
            mScrubber.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first so the ticks are added once, not
                            // again on every later layout pass.
                            mScrubber.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            for (int second : ticks) {
                                setTick(second);
                            }
                        }
                    }
            );
        }
    }

    private void setTick(int second) {
        // Because no root is given, the XML layout params are not applied to the view, so they are
        // set explicitly below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tick, null);
        // Places ticks along the track between the paddings. For example, a 720 px track with 10
        // px left padding puts second 1800 at 10 + 1800 × 0.2 = 370 px. The float divisor keeps
        // the scale per second from truncating to 0.
        int width = mScrubber.getWidth() - mScrubber.getPaddingLeft() - mScrubber.getPaddingRight();
        // The scrubber spans one hour (3600 seconds)
        float xPosition = mScrubber.getPaddingLeft() + (second * (width / 3600.0F));
        int height = (int) getResources().getDimension(R.dimen.gallery_clip_tick_height);
        int widthOfTick = (int) getResources().getDimension(R.dimen.gallery_clip_tick_width);
        view.setLayoutParams(new RelativeLayout.LayoutParams(widthOfTick, height));
        view.setX(xPosition);
        // Centres the tick vertically on the thumb, shifted by the seek bar's own y position
        // inside the holder.
        view.setY(mScrubber.getThumb().getBounds().centerY() - height / 2 + mScrubber.getY());
        view.setBackgroundColor(getResources().getColor(R.color.clip_green));
        mScrubberHolder.addView(view);
        // Make sure the scrubber appears in front of the ticks
        mScrubber.bringToFront();
    }

    public void setScrubberVisibility(boolean visible) {
        mScrubber.setVisibility(visible ? VISIBLE : GONE);
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        inflate(getContext(), R.layout.view_clip_scrubber, this);
        ButterKnife.bind(this);
        mScrubber.setOnSeekBarChangeListener(this);
    }

}
