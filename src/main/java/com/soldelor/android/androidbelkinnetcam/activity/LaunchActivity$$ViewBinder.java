/*
 * Fills LaunchActivity's views, click handlers, colors and strings from its layout and resources.
 * It first lets LoginActivity's binder fill the inherited string fields. bind finds each view by
 * id, casts it into the target field and attaches a debouncing click listener that calls the
 * matching activity method. unbind clears only the three view fields, so colors and strings keep
 * their values.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class LaunchActivity$$ViewBinder<T extends LaunchActivity> extends LoginActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling the parent binder first sets mAutoLoginKey and mServerUrl, which LaunchActivity
    // inherits and reads during auto-login.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.setup_camera_button, "field 'mSetupCameraButton' and method 'launchFlashcards'");
    target.mSetupCameraButton = finder.castView(view, R.id.setup_camera_button, "field 'mSetupCameraButton'");
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap opens the flashcards screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.launchFlashcards();
      }
    });
    view = finder.findRequiredView(source, R.id.login_text_view, "field 'mLoginText' and method 'showLoginPage'");
    target.mLoginText = finder.castView(view, R.id.login_text_view, "field 'mLoginText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showLoginPage();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    // Colors and strings are copied into plain fields once, at bind time, from the resources of
    // the source's context.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mFreshGreen = res.getColor(R.color.fresh_green);
    target.mDimGreen = res.getColor(R.color.dim_green);
    target.mPartnerId = res.getString(R.string.partner_id);
    target.mEncryptionKey = res.getString(R.string.encryption_key);
    target.mLanguageId = res.getString(R.string.language_id);
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mSetupCameraButton = null;
    target.mLoginText = null;
    target.mProgressBar = null;
  }
}
