/*
 * Supplies Dagger field injection for SensitivityView. attach asks the Linker for the
 * SensitivityPresenter binding by its class-name key, getDependencies reports that binding as a
 * members-injection dependency, and injectMembers writes the presenter into the view's field.
 * attach must run before injectMembers, because the binding field stays null until attach fills
 * it.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a field injection for {@link com.soldelor.android.androidbelkinnetcam.view.SensitivityView}.
 * Injected fields will be { Binding[SensitivityPresenter] }
 */
public final class SensitivityView$$InjectAdapter extends Binding<SensitivityView> implements MembersInjector<SensitivityView> {
  private Binding<SensitivityPresenter> mSensitivityPresenter;

  public SensitivityView$$InjectAdapter() {
    // Only a members key is given and no provider key, so this binding fills fields of an existing
    // view instead of building one; false marks it as not a singleton.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.SensitivityView", false, SensitivityView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mSensitivityPresenter = (Binding<SensitivityPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter", SensitivityView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSensitivityPresenter);
  }

  @Override
  public void injectMembers(SensitivityView object) {
    object.mSensitivityPresenter = mSensitivityPresenter.get();
  }

}
