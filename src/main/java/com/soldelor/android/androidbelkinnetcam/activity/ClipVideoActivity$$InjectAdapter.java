/*
 * Lets Dagger build a ClipVideoActivity and fill its injected fields. attach asks the linker for
 * the presenter, event client and Otto bus bindings by their key strings. getDependencies reports
 * those bindings, and injectMembers copies each binding's value into the matching activity field.
 * attach must run before get or injectMembers, because the three binding fields stay null until
 * then.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.EventClient;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipMediaPlayerPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object's dependencies. 
 * Used to inject fields on ClipVideoActivity.
 */
public final class ClipVideoActivity$$InjectAdapter extends Binding<ClipVideoActivity> implements Provider<ClipVideoActivity>, MembersInjector<ClipVideoActivity> {
  private Binding<ClipMediaPlayerPresenter> mClipPresenter;
  private Binding<EventClient> mEventClient;
  private Binding<Bus> mBus;

  public ClipVideoActivity$$InjectAdapter() {
    // The first key serves get, the members key serves injectMembers, and false marks the binding
    // as not a singleton, so each get builds a new activity.
    super("com.soldelor.android.androidbelkinnetcam.activity.ClipVideoActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.ClipVideoActivity", false, ClipVideoActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mClipPresenter = (Binding<ClipMediaPlayerPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.ClipMediaPlayerPresenter", ClipVideoActivity.class, getClass().getClassLoader());
    mEventClient = (Binding<EventClient>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.EventClient", ClipVideoActivity.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ClipVideoActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve lists of dependent injectable bindings.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These are added to injectMembersBindings rather than getBindings because they fill fields
    // and are not constructor arguments.
    injectMembersBindings.add(mClipPresenter);
    injectMembersBindings.add(mEventClient);
    injectMembersBindings.add(mBus);
  }

  @Override
  public ClipVideoActivity get() {
    ClipVideoActivity result = new ClipVideoActivity();
    // The no-arg constructor leaves the injected fields null, so get injects them before
    // returning.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ClipVideoActivity object) {
    object.mClipPresenter = mClipPresenter.get();
    object.mEventClient = mEventClient.get();
    object.mBus = mBus.get();
  }
}
