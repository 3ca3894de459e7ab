package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills PhotoButton's presenter field. The null provide key means this binding only
 * injects into an existing view and never constructs one.
 */
public final class PhotoButton$$InjectAdapter extends Binding<PhotoButton>
                                 implements MembersInjector<PhotoButton> {

  private Binding<PhotoButtonPresenter> mPresenter;

  public PhotoButton$$InjectAdapter() {

      super(null,
              "members/com.soldelor.android.androidbelkinnetcam.view.PhotoButton",
              false,
              PhotoButton.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {

      // Resolves the presenter binding by its class-name key, which must stay in step with the
      // field's type.
      mPresenter = (Binding<PhotoButtonPresenter>) linker.requestBinding(
          "com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter",
        PhotoButton.class,
          getClass().getClassLoader());
  }

  @Override public void getDependencies(
      final Set<Binding<?>> getBindings,
      final Set<Binding<?>> injectMembersBindings) {

      // Registered as a member-injection dependency so it is linked before injectMembers runs.
      injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(final PhotoButton object) {

      object.mPresenter = mPresenter.get();
  }
}
