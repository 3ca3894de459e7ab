/*
 * Compound view for an IR setting that shows a status text, three selectable options (auto, on,
 * off) and a divider. Every user action is forwarded to an injected IRPresenter, which drives the
 * view back through its public setters. Construction runs injection first and then inflates and
 * binds the layout, so the presenter and the view fields are both set before any other method is
 * used. Losing focus is also reported to the presenter.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter;

import javax.inject.Inject;

public class IRView extends RelativeLayout {
    @Bind(R.id.ir_value) TextView mIRValue;
    @Bind(R.id.ir_auto_checkbox) ImageView mAutoCheckbox;
    @Bind(R.id.ir_on_checkbox) ImageView mOnCheckbox;
    @Bind(R.id.ir_off_checkbox) ImageView mOffCheckbox;
    @Bind(R.id.bottom_divider) View mDivider;
    @Bind(R.id.ir_values) LinearLayout mIROptions;
    /**
     * Filled by the application's DependencyInjector during init, not from the constructor
     * arguments.
     */
    @Inject IRPresenter mIRPresenter;

    public IRView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @Override protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Only the loss of focus is forwarded; gaining focus needs no presenter call.
        if (!gainFocus) {
            mIRPresenter.focusLost();
        }
    }

    @OnClick(R.id.ir_value)
    void IRSelected() {
        mIRPresenter.adjustIRView();
    }

    @OnClick(R.id.ir_auto)
    void irAuto() {
        mIRPresenter.autoSelected();
    }

    @OnClick(R.id.ir_on)
    void irOn() {
        mIRPresenter.onSelected();
    }

    @OnClick(R.id.ir_off)
    void irOff() {
        mIRPresenter.offSelected();
    }

    public void setIRStatusText(String status) {
        mIRValue.setText(status);
    }

    public void setAutoSelected(boolean selected) {
        mAutoCheckbox.setSelected(selected);
    }

    public void setOnSelected(boolean selected) {
        mOnCheckbox.setSelected(selected);
    }

    public void setOffSelected(boolean selected) {
        mOffCheckbox.setSelected(selected);
    }

    /**
     * Showing the options hides the bottom divider, and setOptionsGone does the reverse, so after
     * either call exactly one of the two is visible.
     */
    public void setOptionsVisible() {
        mIROptions.setVisibility(VISIBLE);
        mDivider.setVisibility(GONE);
    }

    public void setOptionsGone() {
        mIROptions.setVisibility(GONE);
        mDivider.setVisibility(VISIBLE);
    }

    /**
     * The application context must implement DependencyInjector or the cast throws
     * ClassCastException. inflate with this as root attaches view_ir's content to this layout and
     * returns this, so ButterKnife finds the bound ids among this view's children.
     */
    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_ir, this));
    }
}
