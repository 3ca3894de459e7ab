/*
 * Compound view that displays a camera icon bitmap set by the caller and reports taps on the icon
 * to the injected IconPresenter through showCameraIconDialog. Its constructor injects the
 * presenter, then inflates view_icon into itself and binds the image field.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter;

import javax.inject.Inject;

public class IconView extends RelativeLayout {
    @Bind(R.id.camera_icon) ImageView mCameraIcon;
    @Inject IconPresenter mIconPresenter;

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @OnClick(R.id.camera_icon) void selectCameraIcon() {
        mIconPresenter.showCameraIconDialog();
    }

    /**
     * Usable only after construction, because mCameraIcon is bound in init.
     */
    public void setImageBitmap(Bitmap cameraIcon) {
        mCameraIcon.setImageBitmap(cameraIcon);
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_icon, this));
    }
}
