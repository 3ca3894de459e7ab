package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a type that can be injected.
 */
public final class NoISecurityView$$InjectAdapter extends Binding<NoISecurityView> implements MembersInjector<NoISecurityView> {
  /**
   * Stays null until attach() has run, so injectMembers must only be called after linking.
   */
  private Binding<NoISecurityPresenter> mNoISecurityPresenter;

  public NoISecurityView$$InjectAdapter() {
    // No provide key is given, so this binding only fills fields on an existing view and never
    // constructs one; false marks it as not a singleton.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.NoISecurityView", false, NoISecurityView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The view class is named as the requester of the presenter binding.
    mNoISecurityPresenter = (Binding<NoISecurityPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter", NoISecurityView.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency so the graph checks the presenter can be supplied.
    injectMembersBindings.add(mNoISecurityPresenter);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * smallest-subclass first.
   */
  @Override
  public void injectMembers(NoISecurityView object) {
    // Whether this presenter is shared with other views depends on how it is bound.
    object.mNoISecurityPresenter = mNoISecurityPresenter.get();
  }

}
