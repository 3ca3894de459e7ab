package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * Binds the switch of view_microphone to MicrophoneView and routes its checked changes to
 * microphoneStateChanged. The id is required, so a layout without it throws during bind.
 */
public class MicrophoneView$$ViewBinder<T extends MicrophoneView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.microphone_switch, "field 'mMicrophoneSwitch' and method 'microphoneStateChanged'");
    target.mMicrophoneSwitch = finder.castView(view, R.id.microphone_switch, "field 'mMicrophoneSwitch'");
    // The listener fires on every state change, including those made by setChecked.
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.microphoneStateChanged(button, isChecked);
        }
      });
  }

  /**
   * Only the field is cleared; the checked-change listener stays on the switch.
   */
  @Override public void unbind(T target) {
    target.mMicrophoneSwitch = null;
  }
}
