/*
 * Connects VideoControlsFragment's four control-button fields to views in the given source: bind
 * finds each required view by id and casts it to its button class. unbind nulls all four, so the
 * fragment keeps no button references after its view is destroyed.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.view.AudioButton;
import com.soldelor.android.androidbelkinnetcam.view.PhotoButton;
import com.soldelor.android.androidbelkinnetcam.view.TalkbackButton;
import com.soldelor.android.androidbelkinnetcam.view.VideoRecorderButton;

public class VideoControlsFragment$$ViewBinder<T extends VideoControlsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field name, if an id is absent, and castView does the
    // same if the view is not the field's button class, so layouts must keep these ids and types.
    view = finder.findRequiredView(source, R.id.photo_button, "field 'mPhotoButton'");
    target.mPhotoButton = (PhotoButton) finder.castView(view, R.id.photo_button, "field 'mPhotoButton'");
    view = finder.findRequiredView(source, R.id.video_recorder_button, "field 'mRecorderButton'");
    target.mRecorderButton = (VideoRecorderButton) finder.castView(view, R.id.video_recorder_button, "field 'mRecorderButton'");
    view = finder.findRequiredView(source, R.id.audio_button, "field 'mAudioButton'");
    target.mAudioButton = (AudioButton) finder.castView(view, R.id.audio_button, "field 'mAudioButton'");
    view = finder.findRequiredView(source, R.id.talkback_button, "field 'mTalkbackButton'");
    target.mTalkbackButton = (TalkbackButton) finder.castView(view, R.id.talkback_button, "field 'mTalkbackButton'");
  }

  @Override public void unbind(T target) {
    target.mPhotoButton = null;
    target.mRecorderButton = null;
    target.mAudioButton = null;
    target.mTalkbackButton = null;
  }
}
