/*
 * Dagger binding that fills the injected presenter field of an AudioButton that already exists.
 * attach asks the Linker for the AudioPresenter binding. getDependencies reports that binding so
 * the graph resolves it. injectMembers then copies the resolved presenter into the view. attach
 * must run before injectMembers, because mPresenter is null until then.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AudioButton$$InjectAdapter extends Binding<AudioButton>
                                 implements MembersInjector<AudioButton> {

  private Binding<AudioPresenter> mPresenter;

  public AudioButton$$InjectAdapter() {

      // A null provide key, a members-only key and a false singleton flag mean this binding only
      // injects fields. It never constructs an AudioButton.
      super(null,
              "members/com.soldelor.android.androidbelkinnetcam.view.AudioButton",
              false,
              AudioButton.class);
  }

  @Override public void attach(final Linker linker) {

      mPresenter = (Binding<AudioPresenter>) linker.requestBinding(
          "com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter",
        AudioButton.class,
          getClass().getClassLoader());
  }

  @Override public void getDependencies(
      final Set<Binding<?>> getBindings,
      final Set<Binding<?>> injectMembersBindings) {

      injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(final AudioButton object) {

      object.mPresenter = mPresenter.get();
  }
}
