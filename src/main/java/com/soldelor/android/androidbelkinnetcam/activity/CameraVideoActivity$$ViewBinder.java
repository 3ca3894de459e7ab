/*
 * Wires CameraVideoActivity to its layout through ButterKnife. bind looks up each view by id in
 * the source, casts it to the field's type and stores it. It then hooks two click targets to
 * activity methods and copies dimensions and strings from resources. findRequiredView fails when
 * an id is missing, castView fails when the view has another class, and the quoted field or method
 * name is carried into that failure. unbind clears only the view fields, leaving resource values
 * and click listeners in place.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.view.InfoBoxView;
import com.soldelor.android.androidbelkinnetcam.view.RecordingIndicatorView;
import com.soldelor.android.androidbelkinnetcam.view.TalkbackIndicatorView;
import com.soldelor.android.androidbelkinnetcam.view.VideoPlayerView;

/**
 * The type parameter lets the same binder serve any subclass of the activity, because every
 * assignment targets fields declared on CameraVideoActivity.
 */
public class CameraVideoActivity$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
		target.mToolbarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'"), R.id.toolbar_title, "field 'mToolbarTitle'");
		target.mVideoPlayerView = (VideoPlayerView) finder.castView((View) finder.findRequiredView(source, R.id.video_player_view, "field 'mVideoPlayerView'"), R.id.video_player_view, "field 'mVideoPlayerView'");
		target.mRecordingIndicator = (RecordingIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.recording_indicator, "field 'mRecordingIndicator'"), R.id.recording_indicator, "field 'mRecordingIndicator'");
		target.mTalkbackIndicator = (TalkbackIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.talkback_indicator, "field 'mTalkbackIndicator'"), R.id.talkback_indicator, "field 'mTalkbackIndicator'");
		// The popup field is declared as plain View, so no castView step is needed.
		target.mVideoSavingPopup = (View) finder.findRequiredView(source, R.id.saving_video_popup, "field 'mVideoSavingPopup'");
		target.mInfoBox = (InfoBoxView) finder.castView((View) finder.findRequiredView(source, R.id.info_box_view, "field 'mInfoBox'"), R.id.info_box_view, "field 'mInfoBox'");
		target.mSavingProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.save_progress_bar, "field 'mSavingProgressBar'"), R.id.save_progress_bar, "field 'mSavingProgressBar'");
		target.mSavingTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.progress_text, "field 'mSavingTextView'"), R.id.progress_text, "field 'mSavingTextView'");
		((View) finder.findRequiredView(source, R.id.done_button, "method 'pressedDone'")).setOnClickListener(new DebouncingOnClickListener() {
			// DebouncingOnClickListener drops repeat clicks that arrive before it re-enables
			// itself on the next main-thread pass, so a fast double tap on Done calls pressedDone
			// once.
			@Override public void doClick(View view) {
				target.pressedDone();
			}
		});
		((View) finder.findRequiredView(source, R.id.video_surface_view, "method 'videoOnClick'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View view) {
				target.videoOnClick();
			}
		});
		// Resources come from the source's context, so dimensions and strings follow its current
		// configuration. getDimensionPixelSize turns each dimension into a whole pixel count.
		Resources res = finder.getContext(source).getResources();
		target.mToolbarHiddenPadding = res.getDimensionPixelSize(R.dimen.recording_indicator_toolbar_padding);
		target.mDefaultPadding = res.getDimensionPixelSize(R.dimen.recording_indicator_default_padding);
		target.mDeviceAliasKey = res.getString(R.string.device_alias_key);
		target.mDeviceRemovedKey = res.getString(R.string.device_removed_key);
		target.mVideoErrorShownKey = res.getString(R.string.video_error_key);
		target.mSavingVideoMessage = res.getString(R.string.saving_video);
		target.mSavingPhotoMessage = res.getString(R.string.saving_photo);
	}

	/**
	 * Clearing the view fields lets the view tree be released. Any later activity code that
	 * touches these views would then hit null.
	 */
	@Override public void unbind(T target) {
		target.mToolbar = null;
		target.mToolbarTitle = null;
		target.mVideoPlayerView = null;
		target.mRecordingIndicator = null;
		target.mTalkbackIndicator = null;
		target.mVideoSavingPopup = null;
		target.mInfoBox = null;
		target.mSavingProgressBar = null;
		target.mSavingTextView = null;
	}
}
