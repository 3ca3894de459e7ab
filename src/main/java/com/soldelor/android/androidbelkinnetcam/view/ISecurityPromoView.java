/*
 * Compound view holding a promotion banner whose visibility the caller switches with
 * showPromoBanner and hidePromoBanner. A tap on the banner is passed to the injected
 * ISecurityPromoPresenter's signupForISecurity. The constructor injects the presenter, then
 * inflates and binds the layout, so both are set before any other method runs.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.ISecurityPromoPresenter;

import javax.inject.Inject;

public class ISecurityPromoView extends RelativeLayout {
    @Bind(R.id.iSecurity_promo) RelativeLayout mISecurityPromo;
    @Inject ISecurityPromoPresenter iSecurityPromoPresenter;

    public ISecurityPromoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @OnClick(R.id.iSecurity_promo) public void promoBannerClicked() {
        iSecurityPromoPresenter.signupForISecurity();
    }

    public void showPromoBanner() {
        mISecurityPromo.setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden banner takes no layout space.
     */
    public void hidePromoBanner() {
        mISecurityPromo.setVisibility(GONE);
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_isecurity_promo, this));
    }
}
