/*
 * Supplies a FriendItemView with its FriendPresenter through Dagger's runtime linking: attach
 * looks up the presenter binding by class-name key, getDependencies reports it for members
 * injection, and injectMembers writes the provided presenter into the view's field.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FriendItemView$$InjectAdapter extends Binding<FriendItemView> implements MembersInjector<FriendItemView> {
  private Binding<FriendPresenter> mFriendPresenter;

  public FriendItemView$$InjectAdapter() {
    // The members/ key with a null first argument means this binding injects fields of an existing
    // FriendItemView; false marks it as not a singleton.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.FriendItemView", false, com.soldelor.android.androidbelkinnetcam.view.FriendItemView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mFriendPresenter = (Binding<FriendPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter", com.soldelor.android.androidbelkinnetcam.view.FriendItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFriendPresenter);
  }

  @Override
  public void injectMembers(com.soldelor.android.androidbelkinnetcam.view.FriendItemView object) {
    object.mFriendPresenter = mFriendPresenter.get();
  }
}
