package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills EmailNotificationView's presenter field. The null provide key means this binding only
 * injects into an existing view and never constructs one.
 */
public final class EmailNotificationView$$InjectAdapter extends Binding<EmailNotificationView>
                                 implements MembersInjector<EmailNotificationView> {

  private Binding<EmailNotificationPresenter> mEmailNotificationPresenter;

  public EmailNotificationView$$InjectAdapter() {

      super(null,
              "members/com.soldelor.android.androidbelkinnetcam.view.EmailNotificationView",
              false,
              EmailNotificationView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(final Linker linker) {

      // Resolves the presenter binding by its class-name key, which must stay in step with the
      // field's type.
      mEmailNotificationPresenter = (Binding<EmailNotificationPresenter>) linker.requestBinding(
          "com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter",
        EmailNotificationView.class,
          getClass().getClassLoader());
  }

  @Override public void getDependencies(
      final Set<Binding<?>> getBindings,
      final Set<Binding<?>> injectMembersBindings) {

      // Registered as a member-injection dependency so it is linked before injectMembers runs.
      injectMembersBindings.add(mEmailNotificationPresenter);
  }

  @Override public void injectMembers(final EmailNotificationView object) {

      object.mEmailNotificationPresenter = mEmailNotificationPresenter.get();
  }
}
