package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills PushNotificationView's presenter field. The null provide key means this binding only
 * injects into an existing view and never constructs one.
 */
public final class PushNotificationView$$InjectAdapter extends Binding<PushNotificationView>
                                 implements MembersInjector<PushNotificationView> {

  private Binding<PushNotificationPresenter> mPushNotificationPresenter;

  public PushNotificationView$$InjectAdapter() {

      super(null,
              "members/com.soldelor.android.androidbelkinnetcam.view.PushNotificationView",
              false,
              PushNotificationView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {

      // Resolves the presenter binding by its class-name key, which must stay in step with the
      // field's type.
      mPushNotificationPresenter = (Binding<PushNotificationPresenter>) linker.requestBinding(
          "com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter",
        PushNotificationView.class,
          getClass().getClassLoader());
  }

  @Override public void getDependencies(
      final Set<Binding<?>> getBindings,
      final Set<Binding<?>> injectMembersBindings) {

      // Registered as a member-injection dependency so it is linked before injectMembers runs.
      injectMembersBindings.add(mPushNotificationPresenter);
  }

  @Override public void injectMembers(final PushNotificationView object) {

      object.mPushNotificationPresenter = mPushNotificationPresenter.get();
  }
}
