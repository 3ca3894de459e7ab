/*
 * Connects ClipVideoActivity to its layout through ButterKnife. bind finds each required view by
 * id in source, casts it into the matching activity field and attaches debounced click listeners
 * that call the delete, download and done handlers. It then loads two strings from resources.
 * unbind clears only the six view fields: the listeners stay on the views and the strings stay on
 * the target.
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
import com.soldelor.android.androidbelkinnetcam.view.ClipMediaControllerView;
import com.soldelor.android.androidbelkinnetcam.view.ClipMediaPlayerView;

public class ClipVideoActivity$$ViewBinder<T extends ClipVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the quoted description names the
    // field or method in that failure.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.clip_media_player_view, "field 'mVideoPlayerView'");
    target.mVideoPlayerView = finder.castView(view, R.id.clip_media_player_view, "field 'mVideoPlayerView'");
    view = finder.findRequiredView(source, R.id.clip_controller_view, "field 'mMediaControllerView'");
    target.mMediaControllerView = finder.castView(view, R.id.clip_controller_view, "field 'mMediaControllerView'");
    view = finder.findRequiredView(source, R.id.saving_video_popup, "field 'mSavingVideoPopup'");
    // The popup field is declared as a plain View, so no cast is needed.
    target.mSavingVideoPopup = view;
    view = finder.findRequiredView(source, R.id.save_progress_bar, "field 'mDialogProgressBar'");
    target.mDialogProgressBar = finder.castView(view, R.id.save_progress_bar, "field 'mDialogProgressBar'");
    view = finder.findRequiredView(source, R.id.progress_text, "field 'mSavingVideoText'");
    target.mSavingVideoText = finder.castView(view, R.id.progress_text, "field 'mSavingVideoText'");
    view = finder.findRequiredView(source, R.id.delete_button, "method 'deleteClip'");
    // DebouncingOnClickListener ignores further clicks that arrive right after one is handled, so
    // a double tap cannot start two deletes or two downloads.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.deleteClip();
        }
      });
    view = finder.findRequiredView(source, R.id.download_button, "method 'downloadClip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.downloadClip();
        }
      });
    view = finder.findRequiredView(source, R.id.done_button, "method 'onDoneClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDoneClicked();
        }
      });
    // The strings are read through the context of source, which for an activity is the activity
    // itself.
    Resources res = finder.getContext(source).getResources();
    // The activity reads its intent extra with this key in processIntent, so bind must run before
    // that lookup, as onCreate does.
    target.mEventKey = res.getString(R.string.event_key);
    target.mSavingClipMessage = res.getString(R.string.saving_clip);
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mVideoPlayerView = null;
    target.mMediaControllerView = null;
    target.mSavingVideoPopup = null;
    target.mDialogProgressBar = null;
    target.mSavingVideoText = null;
  }
}
