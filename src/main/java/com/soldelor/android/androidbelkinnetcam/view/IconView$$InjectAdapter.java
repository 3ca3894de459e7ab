/*
 * Supplies an IconPresenter to IconView's mIconPresenter field in Dagger's members-injection
 * scheme. attach resolves the presenter binding through the linker by its key. getDependencies
 * adds that binding to the members-injection set so it is linked first. injectMembers then stores
 * an instance from the binding in the view.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding between {@link IconView}
 * and its members.
 */
public final class IconView$$InjectAdapter extends Binding<IconView> implements MembersInjector<IconView> {
  private Binding<IconPresenter> mIconPresenter;

  public IconView$$InjectAdapter() {
    // With a null provide key and singleton set to false, this binding fills fields of a view made
    // elsewhere and keeps no instance of it.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.IconView", /*singleton=*/false, IconView.class);
  }

  @Override public void attach(Linker linker) {
    mIconPresenter = (Binding<IconPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter", IconView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mIconPresenter);
  }

  @Override public void injectMembers(IconView object) {
    object.mIconPresenter = mIconPresenter.get();
  }
}
