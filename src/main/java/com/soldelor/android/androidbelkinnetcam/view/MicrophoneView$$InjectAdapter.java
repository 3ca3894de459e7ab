package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills MicrophoneView's presenter field. The null provide key means this binding only
 * injects into an existing view and never constructs one.
 */
public final class MicrophoneView$$InjectAdapter extends Binding<MicrophoneView>
                                 implements MembersInjector<MicrophoneView> {

  private Binding<MicrophonePresenter> mMicrophonePresenter;

  public MicrophoneView$$InjectAdapter() {

      super(null,
              "members/com.soldelor.android.androidbelkinnetcam.view.MicrophoneView",
              false,
              MicrophoneView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {

      // Resolves the presenter binding by its class-name key, which must stay in step with the
      // field's type.
      mMicrophonePresenter = (Binding<MicrophonePresenter>) linker.requestBinding(
          "com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter",
        MicrophoneView.class,
          getClass().getClassLoader());
  }

  @Override public void getDependencies(
      final Set<Binding<?>> getBindings,
      final Set<Binding<?>> injectMembersBindings) {

      // Registered as a member-injection dependency so it is linked before injectMembers runs.
      injectMembersBindings.add(mMicrophonePresenter);
  }

  @Override public void injectMembers(final MicrophoneView object) {

      object.mMicrophonePresenter = mMicrophonePresenter.get();
  }
}
