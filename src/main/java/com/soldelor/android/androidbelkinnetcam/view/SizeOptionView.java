/*
 * One selectable resolution row in a size list. It shows the Resolution's text, a checkbox and a
 * divider. A click passes its own Resolution back to the SizePresenter given at construction.
 * Callers mark the row checked with setSelected and can remove its divider with hideDivider.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter;
import com.renriza.mobilesdk.Resolution;

public class SizeOptionView extends FrameLayout {
    @Bind(R.id.size_option_text) TextView mOptionName;
    @Bind(R.id.checkbox) ImageView mCheckboxImage;
    @Bind(R.id.divider_line) View mDivider;

    private Resolution mSize;
    private SizePresenter mSizePresenter;

    public SizeOptionView(Context context, Resolution size, SizePresenter sizePresenter) {
        super(context);
        mSize = size;
        mSizePresenter = sizePresenter;
        init();
    }

    @OnClick(R.id.size_option)
    public void onOptionClicked() {
        mSizePresenter.optionSelected(mSize);
    }

    public Resolution getSize() {
        return mSize;
    }

    /**
     * Overrides View.setSelected so that only the checkbox's selected state changes; the row
     * itself does not take the selected state through this call.
     */
    @Override
    public void setSelected(boolean selected) {
        mCheckboxImage.setSelected(selected);
    }

    public void hideDivider() {mDivider.setVisibility(View.GONE);}

    private void init() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_size_option, this));

        mOptionName.setText(mSize.toString());
    }


}
