/*
 * Lets Dagger fill the presenter field of EventPreviewView. attach requests the presenter binding
 * from the linker by key, getDependencies reports it so the graph can be checked, and
 * injectMembers sets the view's field from it. attach has to come before injectMembers, because
 * the held binding is null until linking.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.EventPreviewPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<EventPreviewView>} implementation which satisfies
 * the injection requirements of its fields.
 */
public final class EventPreviewView$$InjectAdapter extends Binding<EventPreviewView> implements MembersInjector<EventPreviewView> {
  private Binding<EventPreviewPresenter> mPresenter;

  public EventPreviewView$$InjectAdapter() {
    // It has only a members key and no singleton flag, so this binding fills fields of views that
    // are built elsewhere.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.EventPreviewView", false, EventPreviewView.class);
  }
  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<EventPreviewPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.EventPreviewPresenter", EventPreviewView.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependentBindings) {
    dependentBindings.add(mPresenter);
  }
  @Override
  public void injectMembers(EventPreviewView object) {
    object.mPresenter = mPresenter.get();
  }
}
