/*
 * Connects the layout children of EventPreviewView to its fields and click handlers. bind finds
 * each child by id, casts the four field-backed ones to their declared types, and attaches
 * debouncing click listeners that call the play, delete and download handlers. The delete and
 * download buttons are looked up only to attach listeners and are never stored, which is why
 * unbind clears just four fields. Every lookup is required, so the layout must provide all six
 * ids.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * A ViewBinder which performs injection of annotated views using the
 * {@link ButterKnife.Finder Finder<T>} class.
 */
public class EventPreviewView$$ViewBinder<T extends EventPreviewView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview_image, "field 'mPreviewImage'");
    target.mPreviewImage = finder.castView(view, R.id.preview_image, "field 'mPreviewImage'");
    view = finder.findRequiredView(source, R.id.duration, "field 'mClipDuration'");
    target.mClipDuration = finder.castView(view, R.id.duration, "field 'mClipDuration'");
    view = finder.findRequiredView(source, R.id.start_time_textview, "field 'mStartTimeTextView'");
    target.mStartTimeTextView = finder.castView(view, R.id.start_time_textview, "field 'mStartTimeTextView'");
    view = finder.findRequiredView(source, R.id.play_button, "field 'mPlayButton' and method 'onPlayClick'");
    target.mPlayButton = finder.castView(view, R.id.play_button, "field 'mPlayButton'");
    // The play button is both stored and clickable, so the same view is cast for the field and
    // then given the listener. The debouncing listener drops quick repeated taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPlayClick();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.delete_button, "method 'onDeleteClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDeleteClick();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.download_button, "method 'onDownloadClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDownloadClick();
        }
      }
    );
  }

  @Override
  public void unbind(T target) {
    target.mPreviewImage = null;
    target.mClipDuration = null;
    target.mStartTimeTextView = null;
    target.mPlayButton = null;
  }
}
