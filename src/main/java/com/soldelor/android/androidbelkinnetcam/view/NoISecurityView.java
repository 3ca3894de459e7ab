/*
 * Shows a sales message for a subscription that is missing or expired, and passes taps on it to an
 * injected presenter. Construction injects the presenter from the application object, then
 * inflates the layout and binds the text view, so both exist before any click or setText call.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter;

import javax.inject.Inject;

public class NoISecurityView extends LinearLayout {

    @Bind(R.id.iSecurity_sales_text)
    TextView mText;

    @Inject
    NoISecurityPresenter mNoISecurityPresenter;

    public NoISecurityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @OnClick(R.id.iSecurity_sales_text) public void salesTextClicked() {
        mNoISecurityPresenter.iSecuritySubscriptionSignup();
    }

    /**
     * true picks the expired wording and false the default sales wording; both come from string
     * resources.
     */
    public void setText(boolean expired) {
        if (expired) {
            mText.setText(R.string.iSecurity_sales_expired_text);
        } else {
            mText.setText(R.string.iSecurity_sales_text);
        }
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        // inflate with this as root attaches the layout and returns this, so binding searches the
        // whole view tree.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_no_isecurity, this));
    }
}
