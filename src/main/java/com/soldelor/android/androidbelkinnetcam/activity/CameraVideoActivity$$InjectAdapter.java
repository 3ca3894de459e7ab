/*
 * Supplies and fills CameraVideoActivity objects for the Dagger 1 object graph. The constructor
 * registers two keys for this one binding: the plain class name as the provider key and the
 * "members/" form as the members key. The linker must call attach first, which resolves one
 * binding per injected field. getDependencies then reports those six bindings so the graph can be
 * checked. Only after that may get or injectMembers run, since both read the fields attach set.
 * get builds an activity with the no-argument constructor and hands it to injectMembers, which
 * copies one value from each binding into the matching package-visible field.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.RecordingIndicatorPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.TalkbackIndicatorPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.VideoPlayerPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<CameraVideoActivity>} implementation which provides
 * and injects {@code CameraVideoActivity} instances.
 */
public final class CameraVideoActivity$$InjectAdapter extends Binding<CameraVideoActivity>
		implements Provider<CameraVideoActivity>, MembersInjector<CameraVideoActivity>{
  private Binding<VideoPlayerPresenter> mVideoPlayerPresenter;
  private Binding<RecordingIndicatorPresenter> mRecordingIndicatorPresenter;
  private Binding<TalkbackIndicatorPresenter> mTalkbackIndicatorPresenter;
  private Binding<InfoBoxPresenter> mInfoBoxPresenter;
  private Binding<PhotoCaptureManager> mPhotoCaptureManager;
  private Binding<Bus> mBus;

  public CameraVideoActivity$$InjectAdapter() {
	// The false argument is the singleton flag, so each get call builds a new activity. The class
	// argument names the class that requires this binding.
	super("com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity", false, CameraVideoActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
	// Each key is a fully qualified class name with no qualifier. CameraVideoActivity.class is
	// passed as the requiring class, and the class loader lets the linker find each dependency's
	// own binding.
	mVideoPlayerPresenter = (Binding<VideoPlayerPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.VideoPlayerPresenter", CameraVideoActivity.class, getClass().getClassLoader());
	mRecordingIndicatorPresenter = (Binding<RecordingIndicatorPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.RecordingIndicatorPresenter", CameraVideoActivity.class, getClass().getClassLoader());
	mTalkbackIndicatorPresenter = (Binding<TalkbackIndicatorPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.TalkbackIndicatorPresenter", CameraVideoActivity.class, getClass().getClassLoader());
	mInfoBoxPresenter = (Binding<InfoBoxPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter", CameraVideoActivity.class, getClass().getClassLoader());
	mPhotoCaptureManager = (Binding<PhotoCaptureManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager", CameraVideoActivity.class, getClass().getClassLoader());
	mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraVideoActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   * Adds the following Bindings to the dependent bindings:
   *   - VideoPlayerPresenter
   *   - RecordingIndicatorPresenter
   *   - TalkbackIndicatorPresenter
   *   - InfoBoxPresenter
   *   - PhotoCaptureManager
   *   - Otto's Bus.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectedMembers, Set<Binding<?>> dependentBindings) {
	// Nothing is added to injectedMembers; all six bindings go to dependentBindings, in the same
	// order injectMembers reads them.
	dependentBindings.add(mVideoPlayerPresenter);
	dependentBindings.add(mRecordingIndicatorPresenter);
	dependentBindings.add(mTalkbackIndicatorPresenter);
	dependentBindings.add(mInfoBoxPresenter);
	dependentBindings.add(mPhotoCaptureManager);
	dependentBindings.add(mBus);
  }

  /**
   * Returns a fully-injected instance of {@code com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity}.
   */
  @Override
  public CameraVideoActivity get() {
	// Relies on CameraVideoActivity having a usable no-argument constructor, since none is
	// declared in the class.
	CameraVideoActivity result = new CameraVideoActivity();
	injectMembers(result);
	return result;
  }

  /**
   * Injects the {@code @Inject}-annotated fields in the
   * given instance of {@code com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity}.
   */
  @Override
  public void injectMembers(CameraVideoActivity object) {
	// Whether each get returns a new or a shared object depends on how that dependency's own
	// binding is scoped, not on this adapter.
	object.mVideoPlayerPresenter = mVideoPlayerPresenter.get();
	object.mRecordingIndicatorPresenter = mRecordingIndicatorPresenter.get();
	object.mTalkbackIndicatorPresenter = mTalkbackIndicatorPresenter.get();
	object.mInfoBoxPresenter = mInfoBoxPresenter.get();
	object.mPhotoCaptureManager = mPhotoCaptureManager.get();
	object.mBus = mBus.get();
  }
 
}
