/*
 * Connects an AudioButton to its inflated layout. bind finds the image button and the progress bar
 * by id, stores them in the target's fields, and sends clicks on the image button to
 * onAudioClicked. unbind clears both view fields.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class AudioButton$$ViewBinder<T extends AudioButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent. The description string names the field and
    // method that needed the view, so the error says what could not be bound.
    view = finder.findRequiredView(source, R.id.audio_imagebutton, "field 'mButton' and method 'onAudioClicked'");
    target.mButton = finder.castView(view, R.id.audio_imagebutton, "field 'mButton'");
    // The debouncing listener drops clicks that arrive in quick succession. A rapid double tap
    // therefore does not toggle audio twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {

        target.onAudioClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.audio_button_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.audio_button_progress_bar, "field 'mProgressBar'");
  }

  @Override public void unbind(final T target) {
    target.mButton = null;
    target.mProgressBar = null;
  }
}
