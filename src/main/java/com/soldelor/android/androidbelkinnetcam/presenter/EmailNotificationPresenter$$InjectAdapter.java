/*
 * Dagger 1 binding that constructs EmailNotificationPresenter from an Otto Bus and a
 * DeviceUpdateManager. attach resolves both through the linker by fully qualified class name, with
 * this presenter as the requester. getDependencies lists them for the graph, and get() fetches an
 * instance of each and passes them to the constructor, bus first. Both binding fields stay null
 * until attach has run.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A graph adapter for {@link com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter}.
 */
public final class EmailNotificationPresenter$$InjectAdapter extends Binding<EmailNotificationPresenter>
        implements Provider<EmailNotificationPresenter> {
  private Binding<Bus> bus;
  private Binding<DeviceUpdateManager> updateManager;

  public EmailNotificationPresenter$$InjectAdapter() {
    // The provision key is the class name and the member-injection key adds the members/ prefix;
    // false means not a singleton.
    super("com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter", false, EmailNotificationPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EmailNotificationPresenter.class, getClass().getClassLoader());
    updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", EmailNotificationPresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(updateManager);
  }

  @Override
  public EmailNotificationPresenter get() {
    return new EmailNotificationPresenter(bus.get(), updateManager.get());
  }

}
