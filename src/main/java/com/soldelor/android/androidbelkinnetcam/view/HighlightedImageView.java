/*
 * Layers a highlight image on a main image and places it so its centre falls at fractions of the
 * main image's width and height, read from two fraction resources. Positioning needs measured
 * sizes, so a one-shot global layout listener marks that layout has happened and applies fractions
 * already set, while later calls to setHighlightMarginsFractions apply them at once.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class HighlightedImageView extends RelativeLayout {
    @Bind(R.id.main_image_view)
    ImageView mImageView;
    @Bind(R.id.hightlight_image_view)
    ImageView mHighlightImageView;
    /**
     * Set by the first global layout and never reset; decides whether new fractions are applied
     * now or left for the listener.
     */
    private boolean mGlobalLayoutCalled;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;
    /**
     * Zero means unset; the listener positions the highlight only when both ids are positive.
     */
    private int mLeftFractionResId;
    private int mTopFractionResId;

    public HighlightedImageView(Context context) {
        super(context);
        init();
    }

    public HighlightedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_highlighted_imageview, this);
        ButterKnife.bind(this);
        mGlobalLayoutCalled = false;
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mGlobalLayoutCalled = true;
                // Removing itself limits the work to one pass; a global layout listener otherwise
                // fires on every layout.
                getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
                mLayoutListener = null;
                if (mLeftFractionResId > 0 && mTopFractionResId > 0) {
                    layoutHighlightImage();
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void startHighlightAnimation() {
        if (mHighlightImageView.getVisibility() == VISIBLE) {
            mHighlightImageView.startAnimation(
                    AnimationUtils.loadAnimation(getContext(), R.anim.flashcard_highlight_pulse));
        }
    }

    public void clearHighlightAnimation() {
        mHighlightImageView.clearAnimation();
    }

    public void setMainImageResource(int id) {
        mImageView.setImageResource(id);
    }

    public void setHighlightImageResource(int id) {
        mHighlightImageView.setImageResource(id);
        mHighlightImageView.setVisibility(VISIBLE);
    }

    public void setHighlightMarginsFractions(int leftFractionResId, int topFractionResId) {
        mLeftFractionResId = leftFractionResId;
        mTopFractionResId = topFractionResId;
        if (mGlobalLayoutCalled) {
            layoutHighlightImage();
        }
    }

    private void layoutHighlightImage() {
        float pX, pY;
        float dX, dY;
        float wd2, hd2;
        wd2 = 0.5f * mHighlightImageView.getWidth();
        hd2 = 0.5f * mHighlightImageView.getHeight();
        // getFraction(id, 1, 1) yields the bare fraction, e.g. 25% gives 0.25, so a 400 px wide
        // main image puts pX at 100 and a 40 px highlight (wd2 20) gets leftMargin 80.
        pX = getResources().getFraction(mLeftFractionResId, 1, 1) * mImageView.getWidth();
        pY = getResources().getFraction(mTopFractionResId, 1, 1) * mImageView.getHeight();
        dX = pX - wd2;
        dY = pY - hd2;
        LayoutParams params = (LayoutParams) mHighlightImageView.getLayoutParams();
        // The cast truncates toward zero; a point nearer the edge than half the highlight size
        // gives a negative margin.
        params.leftMargin = (int) dX;
        params.topMargin = (int) dY;
        mHighlightImageView.setLayoutParams(params);
    }
}
