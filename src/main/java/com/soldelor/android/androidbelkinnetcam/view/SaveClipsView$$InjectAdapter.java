package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills SaveClipsView's presenter field. The null provide key means this binding only
 * injects into an existing view and never constructs one.
 */
public final class SaveClipsView$$InjectAdapter extends Binding<SaveClipsView>
                                 implements MembersInjector<SaveClipsView> {

  private Binding<SaveClipsPresenter> mSaveClipsPresenter;

  public SaveClipsView$$InjectAdapter() {

      super(null,
              "members/com.soldelor.android.androidbelkinnetcam.view.SaveClipsView",
              false,
              SaveClipsView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {

      // Resolves the presenter binding by its class-name key, which must stay in step with the
      // field's type.
      mSaveClipsPresenter = (Binding<SaveClipsPresenter>) linker.requestBinding(
          "com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter",
        SaveClipsView.class,
          getClass().getClassLoader());
  }

  @Override public void getDependencies(
      final Set<Binding<?>> getBindings,
      final Set<Binding<?>> injectMembersBindings) {

      // Registered as a member-injection dependency so it is linked before injectMembers runs.
      injectMembersBindings.add(mSaveClipsPresenter);
  }

  @Override public void injectMembers(final SaveClipsView object) {

      object.mSaveClipsPresenter = mSaveClipsPresenter.get();
  }
}
