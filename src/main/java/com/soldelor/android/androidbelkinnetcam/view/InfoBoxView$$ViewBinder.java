/*
 * Binds the five text fields of InfoBoxView (video type, audio type, fps, quality and video size)
 * to views found by resource id in the source. It attaches no click listeners, so unbind only has
 * to null the same five fields. Every lookup goes through findRequiredView, so a layout missing
 * any of these ids makes bind throw rather than leave a field null. castView likewise fails if a
 * found view is not a TextView.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class InfoBoxView$$ViewBinder<T extends InfoBoxView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string is used only in the error message when the id is missing or the view
    // has the wrong type.
    target.mVideoTypeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_type_textview, "field 'mVideoTypeTextView'"), R.id.video_type_textview, "field 'mVideoTypeTextView'");
    target.mAudioTypeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.audio_type_textview, "field 'mAudioTypeTextView'"), R.id.audio_type_textview, "field 'mAudioTypeTextView'");
    target.mFpsTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fps_textview, "field 'mFpsTextView'"), R.id.fps_textview, "field 'mFpsTextView'");
    target.mQualityTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.quality_textview, "field 'mQualityTextView'"), R.id.quality_textview, "field 'mQualityTextView'");
    target.mSizeTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_size_textview, "field 'mSizeTextView'"), R.id.video_size_textview, "field 'mSizeTextView'");
  }

  /**
   * After unbind, InfoBoxView's setters would throw NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mVideoTypeTextView = null;
    target.mAudioTypeTextView = null;
    target.mFpsTextView = null;
    target.mQualityTextView = null;
    target.mSizeTextView = null;
  }
}
