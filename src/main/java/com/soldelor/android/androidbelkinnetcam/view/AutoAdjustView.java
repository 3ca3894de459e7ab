/*
 * Settings panel with a switch for automatic adjustment. When the switch is off, a group of manual
 * controls for size, quality and frame rate is shown. A user toggle hides or shows that group and
 * reports the new state to the injected presenter. Callers set the switch with setAutoAdjustState.
 * They show or hide each control with the toggle methods and keep the dividers consistent through
 * setDividerVisibility.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter;

import javax.inject.Inject;

public class AutoAdjustView extends RelativeLayout {

    @Inject AutoAdjustPresenter mAutoAdjustPresenter;

    @Bind(R.id.auto_adjust_switch) SwitchCompat mAutoAdjustSwitch;
    @Bind(R.id.auto_adjust_views) RelativeLayout mAutoAdjustViews;
    @Bind(R.id.frame_rate_view) FrameRateView mFrameRateView;
    @Bind(R.id.quality_view) QualityView mQualityView;
    @Bind(R.id.size_view) SizeView mSizeView;
    @Bind(R.id.top_divider) View mTopDivider;
    @Bind(R.id.quality_divider) View mQualityDivider;

    /**
     * This is the only constructor, the form used when inflating from XML. init must complete
     * before any other method is called, because every view field is null until then.
     */
    public AutoAdjustView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
        init();
    }

    @OnCheckedChanged(R.id.auto_adjust_switch)
    public void autoAdjustClicked(final CompoundButton buttonView) {
        boolean newState = buttonView.isChecked();
        setSubviewVisibility(newState);
        mAutoAdjustPresenter.autoAdjustStateChanged(newState);
    }

    public void setAutoAdjustState(final boolean state) {
        // If the state changes, setChecked also triggers the checked listener, and through it the
        // presenter. Setting the visibility here also covers the case where the value is unchanged
        // and no listener fires.
        mAutoAdjustSwitch.setChecked(state);
        setSubviewVisibility(state);
    }

    public boolean getAutoAdjustState() {
        return mAutoAdjustSwitch.isChecked();
    }

    public SizeView getSizeView() {
        return mSizeView;
    }

    public FrameRateView getFrameRateView() {
        return mFrameRateView;
    }

    public QualityView getQualityView() {
        return mQualityView;
    }



    public void toggleQuality(final boolean state) {
        // GONE removes the control from the layout entirely, so hidden settings leave no gap. The
        // size and frame-rate toggles below follow the same rule.
        int visibility = state ? View.VISIBLE : View.GONE;
        mQualityView.setVisibility(visibility);
    }

    public void toggleSize(final boolean state) {
        int visibility = state ? View.VISIBLE : View.GONE;
        mSizeView.setVisibility(visibility);
    }

    public void toggleFrameRate(final boolean state) {
        int visibility = state ? View.VISIBLE : View.GONE;
        mFrameRateView.setVisibility(visibility);
    }

    private void setSubviewVisibility(final boolean state) {
        // The logic is inverted: auto-adjust on hides the manual settings group (GONE), and off
        // shows it.
        if (state) {
            mAutoAdjustViews.setVisibility(GONE);
        } else {
            mAutoAdjustViews.setVisibility(VISIBLE);
        }
    }

    public void setDividerVisibility(final boolean showSizeSetting,
                                     final boolean showQualitySetting,
                                     final boolean showFrameRateSetting) {
        // The quality divider appears only when quality and frame rate are both shown. The top
        // divider appears when any of the three is shown. For example, size alone gives a top
        // divider and no quality divider, and none of the three hides both.
        boolean showQualityDivider = (showQualitySetting && showFrameRateSetting);
        boolean showTopDivider = (showSizeSetting || showQualitySetting || showFrameRateSetting);

        mQualityDivider.setVisibility(showQualityDivider ? View.VISIBLE : View.GONE);
        mTopDivider.setVisibility(showTopDivider ? View.VISIBLE : View.GONE);
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        // inflate with this view as root attaches the layout and returns this view, so the binding
        // resolves ids under this panel. The presenter must already be injected before the switch
        // can report a change.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_auto_adjust, this));
    }
}
