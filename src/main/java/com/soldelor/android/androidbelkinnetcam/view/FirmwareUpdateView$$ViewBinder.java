/*
 * Binds the children, click handlers and format strings of FirmwareUpdateView. The title and
 * version text views are required. The current-version text, the what's-new button and the arrow
 * are optional: when the layout lacks them, their fields are null, and in the button's case no
 * listener is attached. The whole view gets a click listener that calls onClicked. Three strings
 * are loaded into the format fields, and unbind clears only the view fields, not the strings.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * A ViewBinder which performs injection of annotated views using the
 * {@link ButterKnife.Finder Finder<T>} class.
 */
public class FirmwareUpdateView$$ViewBinder<T extends FirmwareUpdateView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    Resources resources = finder.getContext(source).getResources();
    view = finder.findRequiredView(source, R.id.firmware_update_available_textview, "field 'mFirmwareUpdateTitleTextView'");
    target.mFirmwareUpdateTitleTextView = finder.castView(view, R.id.firmware_update_available_textview, "field 'mFirmwareUpdateTitleTextView'");
    view = finder.findRequiredView(source, R.id.firmware_version_textview, "field 'mFirmwareVersionTextView'");
    target.mFirmwareVersionTextView = finder.castView(view, R.id.firmware_version_textview, "field 'mFirmwareVersionTextView'");
    // A null description makes this an optional lookup, so a child that is missing from the layout
    // leaves the field null instead of raising an error.
    view = finder.findOptionalView(source, R.id.current_version_text, null);
    target.mCurrentVersionTextView = finder.castView(view, R.id.current_version_text, "field 'mCurrentVersionTextView'");
    view = finder.findOptionalView(source, R.id.firmware_whats_new_button, null);
    target.mWhatsNewButton = finder.castView(view, R.id.firmware_whats_new_button, "field 'mWhatsNewButton'");
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onWhatsNewClicked();
          }
        }
      );
    }
    view = finder.findOptionalView(source, R.id.firmware_arrow, null);
    target.mArrowImageView = finder.castView(view, R.id.firmware_arrow, "field 'mArrowImageView'");
    // Pointing view at the target itself attaches onClicked to the whole FirmwareUpdateView, not
    // to one of its children.
    view = target;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClicked();
        }
      }
    );
    // The strings are read from the context's resources at bind time, so they follow that
    // context's configuration.
    target.mNextVersionFormat = resources.getString(R.string.firmware_update_version);
    target.mSettingsNextVersionFormat = resources.getString(R.string.version);
    target.mSettingsCurrentVersionFormat = resources.getString(R.string.current_version);
  }

  @Override
  public void unbind(T target) {
    target.mFirmwareUpdateTitleTextView = null;
    target.mFirmwareVersionTextView = null;
    target.mCurrentVersionTextView = null;
    target.mWhatsNewButton = null;
    target.mArrowImageView = null;
  }
}
