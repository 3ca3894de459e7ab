package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * Binds the switch of view_save_clips to SaveClipsView and routes its checked changes to
 * saveClipsPreferenceChanged. The id is required, so a layout without it throws during bind.
 */
public class SaveClipsView$$ViewBinder<T extends SaveClipsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.save_clips_switch, "field 'mSaveClipsSwitch' and method 'saveClipsPreferenceChanged'");
    target.mSaveClipsSwitch = finder.castView(view, R.id.save_clips_switch, "field 'mSaveClipsSwitch'");
    // The listener fires on every state change, including those made by setChecked.
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.saveClipsPreferenceChanged(button, isChecked);
        }
      });
  }

  /**
   * Only the field is cleared; the checked-change listener stays on the switch.
   */
  @Override public void unbind(T target) {
    target.mSaveClipsSwitch = null;
  }
}
