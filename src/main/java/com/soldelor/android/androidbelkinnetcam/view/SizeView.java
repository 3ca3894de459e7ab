/*
 * A size selector that shows the current size as text above a container of SizeOptionView rows; a
 * SizePresenter fills that container, shows it and hides it. Tapping the size text focuses it and
 * asks the presenter to adjust the view, and losing focus calls the presenter's focusLost. The
 * presenter is attached and detached from outside, and both calls are skipped while none is
 * attached.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter;

public class SizeView extends RelativeLayout {
    @Bind(R.id.size_value) TextView mSizeValue;
    @Bind(R.id.size_values) LinearLayout mSizeValues;
    @Bind(R.id.bottom_divider) View mDivider;

    private SizePresenter mSizePresenter;

    public SizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only a loss of focus is forwarded; when focus is gained, nothing happens beyond the default
     * handling.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(!gainFocus && (mSizePresenter != null)) {
            mSizePresenter.focusLost();
        }
    }

    @OnClick(R.id.size_value)
    public void sizeSelected() {
        mSizeValue.requestFocus();
        if(mSizePresenter != null) {
            mSizePresenter.adjustSizeView();
        }
    }

    public void setSizeStatusText(String statusText) {mSizeValue.setText(statusText);}

    /**
     * The option list and the bottom divider swap visibility: while the list is shown the divider
     * is hidden, and setOptionsGone reverses both.
     */
    public void setOptionsVisible() {
        mSizeValues.setVisibility(VISIBLE);
        mDivider.setVisibility(GONE);

    }

    public void setOptionsGone() {
        mSizeValues.setVisibility(GONE);
        mDivider.setVisibility(VISIBLE);
    }

    public void addSizeOptionView(SizeOptionView optionView) {
        mSizeValues.addView(optionView);
    }

    public void removeSizeOptionViews() {mSizeValues.removeAllViews();}

    public void attachSizePresenter(SizePresenter presenter) {
        mSizePresenter = presenter;
    }

    public void detachSizePresenter() {
        mSizePresenter = null;
    }

    private void init() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_size, this));
    }
}
