/*
 * Lets Dagger's runtime linker fill the FriendPresenter field of an existing FriendView: attach
 * resolves the presenter binding by its class-name key, getDependencies lists it for graph
 * checking, and injectMembers copies the provided instance into the view.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FriendView$$InjectAdapter extends Binding<FriendView> implements MembersInjector<FriendView> {
  private Binding<FriendPresenter> mFriendPresenter;

  public FriendView$$InjectAdapter() {
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.FriendView", false, com.soldelor.android.androidbelkinnetcam.view.FriendView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mFriendPresenter = (Binding<FriendPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter", com.soldelor.android.androidbelkinnetcam.view.FriendView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // It goes only into the members-injection set; the first set stays empty because this adapter
    // never constructs a FriendView.
    injectMembersBindings.add(mFriendPresenter);
  }

  @Override
  public void injectMembers(com.soldelor.android.androidbelkinnetcam.view.FriendView object) {
    object.mFriendPresenter = mFriendPresenter.get();
  }
}
