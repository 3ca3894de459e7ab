/*
 * Connects a ClipMediaControllerView to its layout. bind stores the seek bar, play button and
 * duration text in the target, and sends clicks on the play button to onPlayClicked. unbind clears
 * the three view fields.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class ClipMediaControllerView$$ViewBinder<T extends ClipMediaControllerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clip_seekbar, "field 'mSeekbar'");
    target.mSeekbar = finder.castView(view, R.id.clip_seekbar, "field 'mSeekbar'");
    // A missing id makes findRequiredView fail. The description names both the field and the click
    // handler that needed this view.
    view = finder.findRequiredView(source, R.id.clip_play_button, "field 'mPlayButton' and method 'onPlayClicked'");
    target.mPlayButton = finder.castView(view, R.id.clip_play_button, "field 'mPlayButton'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {

        target.onPlayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.clip_duration_textview, "field 'mDurationTextView'");
    target.mDurationTextView = finder.castView(view, R.id.clip_duration_textview, "field 'mDurationTextView'");
  }

  @Override public void unbind(final T target) {
    target.mSeekbar = null;
    target.mPlayButton = null;
    target.mDurationTextView = null;
  }
}
