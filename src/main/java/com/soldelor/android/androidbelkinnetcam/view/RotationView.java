/*
 * Shows a rotation value with two options, right side up and upside down, and passes each tap and
 * each loss of focus to an injected RotationPresenter. The presenter drives the display back
 * through the setters: status text, which option's checkbox is selected, and whether the option
 * list is shown. Construction injects the presenter first, then inflates and binds, so the
 * presenter is in place before any click.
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
import com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter;

import javax.inject.Inject;

public class RotationView extends RelativeLayout {

    @Bind(R.id.rightside_up_checkbox)
    ImageView mRightsideUpCheckbox;

    @Bind(R.id.upside_down_checkbox)
    ImageView mUpsideDownCheckbox;

    @Bind(R.id.rotation_value)
    TextView mRotationValue;

    @Bind(R.id.rotation_values)
    LinearLayout mRotationOptions;

    @Bind(R.id.bottom_divider)
    View mDivider;

    @Inject
    RotationPresenter mRotationPresenter;

    public RotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        // Only losing focus is reported; gaining focus runs just the default handling.
        if (!gainFocus) {
            mRotationPresenter.focusLost();
        }
    }

    @OnClick(R.id.rotation_rightside_up)
    public void rightsideUp() {
        mRotationPresenter.rightsideUpSelected();
    }

    @OnClick(R.id.rotation_upside_down)
    public void upsideDown() {
        mRotationPresenter.upsideDownSelected();
    }

    @OnClick(R.id.rotation_value)
    public void rotationSelected() {
        // Tapping the current value text hands control to the presenter instead of toggling the
        // options here.
        mRotationPresenter.adjustRotationView();
    }

    public void setRotationStatusText(String text) {
        mRotationValue.setText(text);
    }

    public void setUpsideDownSelected(boolean isSelected) {
        mUpsideDownCheckbox.setSelected(isSelected);
    }

    public void setRightsideUpSelected(boolean isSelected) {
        mRightsideUpCheckbox.setSelected(isSelected);
    }

    /**
     * These two methods toggle the options list and the bottom divider in opposite directions, so
     * after either call exactly one of the two is visible.
     */
    public void setOptionsVisible() {
        mRotationOptions.setVisibility(VISIBLE);
        mDivider.setVisibility(GONE);
    }

    public void setOptionsGone() {
        mRotationOptions.setVisibility(GONE);
        mDivider.setVisibility(VISIBLE);
    }

    private void init() {
        ((DependencyInjector)getContext().getApplicationContext()).inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_rotation, this));
    }
}
