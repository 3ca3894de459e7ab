package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills InfoButton's presenter field. The null provide key means this binding only
 * injects into an existing view and never constructs one.
 */
public final class InfoButton$$InjectAdapter extends Binding<InfoButton>
                                 implements MembersInjector<InfoButton> {

  private Binding<InfoBoxPresenter> mPresenter;

  public InfoButton$$InjectAdapter() {

      super(null,
              "members/com.soldelor.android.androidbelkinnetcam.view.InfoButton",
              false,
              InfoButton.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {

      // Resolves the presenter binding by its class-name key, which must stay in step with the
      // field's type.
      mPresenter = (Binding<InfoBoxPresenter>) linker.requestBinding(
          "com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter",
        InfoButton.class,
          getClass().getClassLoader());
  }

  @Override public void getDependencies(
      final Set<Binding<?>> getBindings,
      final Set<Binding<?>> injectMembersBindings) {

      // Registered as a member-injection dependency so it is linked before injectMembers runs.
      injectMembersBindings.add(mPresenter);
  }

  @Override public void injectMembers(final InfoButton object) {

      object.mPresenter = mPresenter.get();
  }
}
