/*
 * Dagger binding that fills the injected AutoAdjustPresenter field of an AutoAdjustView that
 * already exists. attach asks the Linker for the presenter binding, and getDependencies reports it
 * so the graph can resolve it. injectMembers then assigns the resolved instance. attach must run
 * before injectMembers, because mAutoAdjustPresenter is null until linking.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AutoAdjustView$$InjectAdapter extends Binding<AutoAdjustView>
                                 implements MembersInjector<AutoAdjustView> {

  private Binding<AutoAdjustPresenter> mAutoAdjustPresenter;

  public AutoAdjustView$$InjectAdapter() {

      // The null provide key and the false singleton flag make this a members-only binding. It
      // injects fields into an existing view and never creates one.
      super(null,
              "members/com.soldelor.android.androidbelkinnetcam.view.AutoAdjustView",
              false,
              AutoAdjustView.class);
  }

  @Override public void attach(final Linker linker) {

      mAutoAdjustPresenter = (Binding<AutoAdjustPresenter>) linker.requestBinding(
          "com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter",
        AutoAdjustView.class,
          getClass().getClassLoader());
  }

  @Override public void getDependencies(
      final Set<Binding<?>> getBindings,
      final Set<Binding<?>> injectMembersBindings) {

      injectMembersBindings.add(mAutoAdjustPresenter);
  }

  @Override public void injectMembers(final AutoAdjustView object) {

      object.mAutoAdjustPresenter = mAutoAdjustPresenter.get();
  }
}
