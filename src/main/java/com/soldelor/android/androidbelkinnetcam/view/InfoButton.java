package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter;

import javax.inject.Inject;

/**
 * Acts as its own click listener. Each click shows or hides the stream info box through the
 * presenter; the button is not bound by its host and holds no state.
 */
public class InfoButton extends ImageButton implements View.OnClickListener {
    @Inject InfoBoxPresenter mPresenter;

    public InfoButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mPresenter.toggleInfoBox();
    }

}
