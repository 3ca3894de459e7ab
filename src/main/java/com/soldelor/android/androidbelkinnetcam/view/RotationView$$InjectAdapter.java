package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a type that can be injected.
 */
public final class RotationView$$InjectAdapter extends Binding<RotationView> implements MembersInjector<RotationView> {
  /**
   * Stays null until attach() has run, so injectMembers must only be called after linking.
   */
  private Binding<RotationPresenter> mRotationPresenter;

  public RotationView$$InjectAdapter() {
    // No provide key is given, so this binding only fills fields on an existing view; false marks
    // it as not a singleton.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.RotationView", false, RotationView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The view class is named as the requester of the presenter binding.
    mRotationPresenter = (Binding<RotationPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter", RotationView.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency so the graph checks the presenter can be supplied.
    injectMembersBindings.add(mRotationPresenter);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * smallest-subclass first.
   */
  @Override
  public void injectMembers(RotationView object) {
    // Whether this presenter is shared depends on how it is bound.
    object.mRotationPresenter = mRotationPresenter.get();
  }

}
