/*
 * Copies views from the activity's layout, plus four string resources, into the activity's
 * annotated fields, for ButterKnife. bind fetches each view by id with findRequiredView, which
 * fails with an exception naming the field if the id is absent, then casts it to the field's type.
 * unbind clears only the view fields, so the string fields stay set after it.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class ClipsGalleryActivity$$ViewBinder<T extends ClipsGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    target.mHourPickerView = finder.castView((View) finder.findRequiredView(source, R.id.hour_picker, "field 'mHourPickerView'"), R.id.hour_picker, "field 'mHourPickerView'");
    target.mDatePickerView = finder.castView((View) finder.findRequiredView(source, R.id.date_picker, "field 'mDatePickerView'"), R.id.date_picker, "field 'mDatePickerView'");
    target.mClipScrubberView = finder.castView((View) finder.findRequiredView(source, R.id.clip_scrubber_view, "field 'mClipScrubberView'"), R.id.clip_scrubber_view, "field 'mClipScrubberView'");
    target.mPreviewImages = finder.castView((View) finder.findRequiredView(source, R.id.preview_images, "field 'mPreviewImages'"), R.id.preview_images, "field 'mPreviewImages'");
    target.mNoClips = finder.castView((View) finder.findRequiredView(source, R.id.no_clips, "field 'mNoClips'"), R.id.no_clips, "field 'mNoClips'");
    // This field's declared type is View, so the lookup result is assigned without the cast step
    // used for the others.
    target.mSavingVideoPopup = (View) finder.findRequiredView(source, R.id.saving_video_popup, "field 'mSavingVideoPopup'");
    target.mSavingProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.save_progress_bar, "field 'mSavingProgressBar'"), R.id.save_progress_bar, "field 'mSavingProgressBar'");
    target.mSavingVideoText = finder.castView((View) finder.findRequiredView(source, R.id.progress_text, "field 'mSavingVideoText'"), R.id.progress_text, "field 'mSavingVideoText'");
    // Strings are read from the source's context, so they follow its current configuration, such
    // as locale.
    Resources res = finder.getContext(source).getResources();
    // These keys are the same resource strings newActivityIntent uses for its extras, which is
    // what lets processIntent find them.
    target.mDeviceAliasKey = res.getString(R.string.device_alias_key);
    target.mGivenEventKey = res.getString(R.string.event_key);
    target.mOpenToGivenClipKey = res.getString(R.string.clip_open_to_key);
    target.mSavingClipMessage = res.getString(R.string.saving_clip);
  }

  /**
   * Nulling the views lets the activity drop its references to the view hierarchy.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mHourPickerView = null;
    target.mDatePickerView = null;
    target.mClipScrubberView = null;
    target.mPreviewImages = null;
    target.mNoClips = null;
    target.mSavingVideoPopup = null;
    target.mSavingProgressBar = null;
    target.mSavingVideoText = null;
  }
}
