/*
 * Dagger binding that fills the CameraDetailPresenter field of a CameraDetailView that already
 * exists. attach resolves the presenter binding through the Linker, and getDependencies lists it
 * for the graph. injectMembers assigns the resolved presenter to the view. Calling injectMembers
 * before attach would dereference a null binding.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CameraDetailView$$InjectAdapter extends Binding<CameraDetailView>
                                 implements MembersInjector<CameraDetailView> {

  private Binding<CameraDetailPresenter> mCameraDetailPresenter;

  public CameraDetailView$$InjectAdapter() {

      // The null provide key and the false singleton flag make this a members-only binding. The
      // view itself is created elsewhere, and this binding only fills the presenter field.
      super(null,
              "members/com.soldelor.android.androidbelkinnetcam.view.CameraDetailView",
              false,
              CameraDetailView.class);
  }

  @Override public void attach(final Linker linker) {

      mCameraDetailPresenter = (Binding<CameraDetailPresenter>) linker.requestBinding(
          "com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter",
        CameraDetailView.class,
          getClass().getClassLoader());
  }

  @Override public void getDependencies(
      final Set<Binding<?>> getBindings,
      final Set<Binding<?>> injectMembersBindings) {

      injectMembersBindings.add(mCameraDetailPresenter);
  }

  @Override public void injectMembers(final CameraDetailView object) {

      object.mCameraDetailPresenter = mCameraDetailPresenter.get();
  }
}
