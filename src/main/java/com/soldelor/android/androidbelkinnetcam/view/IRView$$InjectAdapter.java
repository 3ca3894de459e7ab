/*
 * Supplies the IRPresenter dependency to an IRView under Dagger's members-injection scheme. The
 * linker calls attach first, which resolves the presenter binding by its key string.
 * getDependencies then reports that binding so it is linked before use. injectMembers reads an
 * instance from the binding into the view's field, so it needs attach to have run already.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding between {@link IRView}
 * and its members.
 */
public final class IRView$$InjectAdapter extends Binding<IRView> implements MembersInjector<IRView> {
  private Binding<IRPresenter> mIRPresenter;

  public IRView$$InjectAdapter() {
    // The null provide key and the false singleton flag mean this binding never builds or caches
    // an IRView; it only fills fields of one that already exists.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.IRView", /*singleton=*/false, IRView.class);
  }

  @Override public void attach(Linker linker) {
    mIRPresenter = (Binding<IRPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter", IRView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mIRPresenter);
  }

  @Override public void injectMembers(IRView object) {
    object.mIRPresenter = mIRPresenter.get();
  }
}
