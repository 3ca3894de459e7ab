/*
 * Supplies SaveClipsPresenter instances to the Dagger object graph by constructor injection.
 * attach must run first: it resolves the Bus and DeviceUpdateManager bindings from their fully
 * qualified key strings. getDependencies reports both as needed for get, and get passes their
 * current values to the presenter's constructor.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs SaveClipsPresenter with its injected
 * Bus and DeviceUpdateManager.
 */
public final class SaveClipsPresenter$$InjectAdapter extends Binding<SaveClipsPresenter> implements Provider<SaveClipsPresenter> {
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public SaveClipsPresenter$$InjectAdapter() {
        // The binding is keyed by class name plus a members/ key. The false argument marks it as
        // not a singleton, matching get creating a new presenter each time.
        super("com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter", false, SaveClipsPresenter.class);
    }

    // Resolves the bindings for the constructor's dependencies
    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", SaveClipsPresenter.class, getClass().getClassLoader());
        updateManager = (Binding<DeviceUpdateManager>)linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SaveClipsPresenter.class, getClass().getClassLoader());
    }

    /**
     * Both constructor dependencies are listed as get bindings. No fields are injected, so
     * injectMembersBindings stays unchanged.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        getBindings.add(updateManager);
    }

    @Override
    public SaveClipsPresenter get() {
        // The argument order follows the injected constructor: bus, then update manager.
        return new SaveClipsPresenter(bus.get(), updateManager.get());
    }
}
