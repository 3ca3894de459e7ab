/*
 * Hosts the photo, video-record, audio and talkback buttons and connects each to its presenter.
 * onCreate injects the presenters through the application. onCreateView binds the buttons and
 * attaches each to its presenter, while onDestroyView detaches them and unbinds. The audio
 * presenter also follows pause, resume and destroy, and the talkback presenter is destroyed with
 * the fragment. animateAlpha fades the controls and remembers the level for views created later.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter;
import com.soldelor.android.androidbelkinnetcam.view.AudioButton;
import com.soldelor.android.androidbelkinnetcam.view.PhotoButton;
import com.soldelor.android.androidbelkinnetcam.view.TalkbackButton;
import com.soldelor.android.androidbelkinnetcam.view.VideoRecorderButton;

import javax.inject.Inject;

public class VideoControlsFragment extends Fragment {

	/* ===================================================================================
	 * Dependency Injection
	 * =================================================================================== */

	@dagger.Module(injects = { VideoControlsFragment.class, PhotoButton.class, VideoRecorderButton.class,
			AudioButton.class, AudioPresenter.class, TalkbackButton.class, TalkbackPresenter.class }, includes = {
			SingletonModule.class })
	public static class VideoControlsModule {}

	/**
	 * Filled by injector.inject in onCreate, through the module that lists this fragment in its
	 * injects.
	 */
	@Inject PhotoButtonPresenter mPhotoButtonPresenter;
	@Inject VideoRecorderPresenter mVideoRecorderPresenter;
	@Inject AudioPresenter mAudioPresenter;
	@Inject TalkbackPresenter mTalkbackPresenter;

	/* ===================================================================================
	 * Views
	 * =================================================================================== */
	@Bind(R.id.photo_button) PhotoButton mPhotoButton;
	@Bind(R.id.video_recorder_button) VideoRecorderButton mRecorderButton;
	@Bind(R.id.audio_button) AudioButton mAudioButton;
	@Bind(R.id.talkback_button) TalkbackButton mTalkbackButton;

	/* ===================================================================================
	 * Variables
	 * =================================================================================== */
	private float mAlpha;

	/* ===================================================================================
	 * LifeCycle Handlers
	 * =================================================================================== */

	public VideoControlsFragment() {
		// Retaining the instance keeps the fragment, its presenters and mAlpha across activity
		// recreation; only the view is rebuilt, so injection runs once while onCreateView runs
		// again.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The application must implement DependencyInjector, or this cast throws
		// ClassCastException.
		DependencyInjector injector = (DependencyInjector) getActivity().getApplication();
		injector.inject(this);

		// Set only here, so with the retained instance a level chosen later by animateAlpha
		// survives view recreation.
		mAlpha = 1.0f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_video_controls, container, false);
		ButterKnife.bind(this, view);

		mPhotoButtonPresenter.attachView(mPhotoButton);
		mVideoRecorderPresenter.attachView(mRecorderButton);
		mAudioPresenter.attachView(mAudioButton);
		mTalkbackPresenter.attachView(mTalkbackButton);

		// If the stored level differs from the inflated view's alpha, say 0.3 against 1.0, the new
		// view animates to 0.3.
		if (view.getAlpha() != mAlpha) {
			view.animate().alpha(mAlpha);
		}
		return view;
	}

	@Override
	public void onPause() {
		// Pausing before super.onPause and resuming after super.onResume keeps the audio presenter
		// active only while the fragment is resumed.
		mAudioPresenter.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mAudioPresenter.resume();
	}

	@Override
	public void onDestroy() {
		mAudioPresenter.destroy();
		mTalkbackPresenter.destroy();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Presenters are detached before unbind nulls the button fields, mirroring the attach
		// order in onCreateView.
		mPhotoButtonPresenter.detachView();
		mVideoRecorderPresenter.detachView();
		mAudioPresenter.detachView();
		mTalkbackPresenter.detachView();
		ButterKnife.unbind(this);
		super.onDestroyView();
	}

	/* ===================================================================================
	 * Public Methods
	 * =================================================================================== */

	public void animateAlpha(float alpha) {
		// Remember the alpha so that a newly created view is animated to it as well.
		View view = getView();

		mAlpha = alpha;
		// With no view, as before onCreateView or after onDestroyView, only the stored value
		// changes; onCreateView applies it to the next view.
		if (view != null) {
			view.animate().alpha(alpha);
		}
	}

}
