/*
 * Compound view that shows a subscription expiration date and hands a tap on it to the injected
 * ISecurityExpirationPresenter by calling extendISecuritySubscription. The date text is set from
 * outside through setExpirationDate. The constructor injects the presenter first and then inflates
 * and binds the layout.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.ISecurityExpirationPresenter;

import javax.inject.Inject;

public class ISecurityExpirationView extends RelativeLayout {
    @Bind(R.id.expiration_date) TextView mExpirationDate;
    @Inject ISecurityExpirationPresenter mISecurityExpirationPresenter;

    public ISecurityExpirationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    @OnClick(R.id.expiration_view) public void expirationDateClicked() {
        mISecurityExpirationPresenter.extendISecuritySubscription();
    }

    public void setExpirationDate(String expirationDate) {
        mExpirationDate.setText(expirationDate);
    }

    /**
     * The cast requires the application object to implement DependencyInjector. inflate attaches
     * view_isecurity_expiration to this view and returns it, so ButterKnife binds against this
     * view's own children.
     */
    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_isecurity_expiration, this));
    }
}
