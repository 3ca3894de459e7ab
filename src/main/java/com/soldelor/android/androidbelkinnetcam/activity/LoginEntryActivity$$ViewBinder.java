/*
 * Wires the login-entry screen's views into LoginEntryActivity fields and routes taps on the
 * sign-in button and the forgot-login text to its submit and forgotLogin methods. bind runs the
 * LoginActivity binder first, then binds this screen's own views. unbind also calls the parent
 * first and then clears this class's fields.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class LoginEntryActivity$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.activity.LoginEntryActivity> extends com.soldelor.android.androidbelkinnetcam.activity.LoginActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each findRequiredView fails with an error naming the quoted field when the layout lacks the
    // id, and castView converts the found View to the field's declared type, such as EditText,
    // TextView or Button.
    view = finder.findRequiredView(source, R.id.username, "field 'mUsernameView'");
    target.mUsernameView = finder.castView(view, R.id.username, "field 'mUsernameView'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.password, "field 'mPasswordView'");
    view = finder.findRequiredView(source, R.id.login_error, "field 'mLoginError'");
    target.mLoginError = finder.castView(view, R.id.login_error, "field 'mLoginError'");
    view = finder.findRequiredView(source, R.id.email_sign_in_button, "field 'mLoginButton' and method 'submit'");
    target.mLoginButton = finder.castView(view, R.id.email_sign_in_button, "field 'mLoginButton'");
    // DebouncingOnClickListener ignores a further tap that arrives before it re-enables itself, so
    // a quick double tap on sign-in calls submit once instead of twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.submit();
        }
      });
    view = finder.findRequiredView(source, R.id.forgot_login, "field 'mForgotLogin' and method 'forgotLogin'");
    target.mForgotLogin = finder.castView(view, R.id.forgot_login, "field 'mForgotLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.forgotLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.login_progress_bar, "field 'mLoginProgressBar'");
    target.mLoginProgressBar = finder.castView(view, R.id.login_progress_bar, "field 'mLoginProgressBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.error_image, "field 'mErrorImage'");
    target.mErrorImage = finder.castView(view, R.id.error_image, "field 'mErrorImage'");
    view = finder.findRequiredView(source, R.id.login_progress_text, "field 'mLoginProgressText'");
    target.mLoginProgressText = finder.castView(view, R.id.login_progress_text, "field 'mLoginProgressText'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the view references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.mUsernameView = null;
    target.mPasswordView = null;
    target.mLoginError = null;
    target.mLoginButton = null;
    target.mForgotLogin = null;
    target.mLoginProgressBar = null;
    target.mToolbar = null;
    target.mErrorImage = null;
    target.mLoginProgressText = null;
  }
}
