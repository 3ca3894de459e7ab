/*
 * Provides PushNotificationPresenter through Dagger by constructor injection alone. attach
 * resolves the Bus and DeviceUpdateManager bindings through the Linker, getDependencies reports
 * them, and get builds a presenter from them. It implements only Provider, so there is no
 * member-injection step.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding to create and inject instances of {@code PushNotificationPresenter} objects.
 *
 */
public final class PushNotificationPresenter$$InjectAdapter extends Binding<PushNotificationPresenter> implements Provider<PushNotificationPresenter> {

    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public PushNotificationPresenter$$InjectAdapter() {
        // false marks the binding as non-singleton, so each get returns a fresh presenter.
        super("com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter", false, PushNotificationPresenter.class);
    }

    /**
     * Attaches dependencies.
     */
    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PushNotificationPresenter.class, getClass().getClassLoader());
        updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", PushNotificationPresenter.class, getClass().getClassLoader());
    }

    /**
     * Adds all dependencies to the provided set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        // The members set is left empty because nothing is injected into fields.
        getBindings.add(updateManager);
    }

    /**
     * Returns the dependency injected {@code PushNotificationPresenter}.
     *
     * @return Newly created and injected version of {@code PushNotificationPresenter}.
     */
    @Override
    public PushNotificationPresenter get() {
        // Argument order must match the constructor's (bus, updateManager).
        PushNotificationPresenter result = new PushNotificationPresenter(bus.get(), updateManager.get());
        return result;
    }

}
