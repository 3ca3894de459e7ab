/*
 * Binds RecordingIndicatorView's recording time text view from its layout; bind throws with a
 * message naming mRecordingTimeTextView if the id is absent or is not a TextView, and unbind
 * clears the field.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class RecordingIndicatorView$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.view.RecordingIndicatorView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recording_time_textview, "field 'mRecordingTimeTextView'");
    target.mRecordingTimeTextView = finder.<TextView>castView(view, R.id.recording_time_textview, "field 'mRecordingTimeTextView'");
  }

  @Override public void unbind(T target) {
    target.mRecordingTimeTextView = null;
  }
}
