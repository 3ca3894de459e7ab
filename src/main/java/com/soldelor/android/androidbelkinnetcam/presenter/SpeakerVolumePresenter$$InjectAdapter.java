/*
 * Supplies SpeakerVolumePresenter instances to the Dagger object graph through constructor
 * injection. The linker first calls attach, which resolves bindings for the Otto Bus and
 * DeviceUpdateManager keys. getDependencies then reports both as get-dependencies so the graph can
 * check them. get calls each binding's get and passes the results to the constructor, so attach
 * must run before get.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter}
 */
public final class SpeakerVolumePresenter$$InjectAdapter
        extends Binding<SpeakerVolumePresenter>
        implements Provider<SpeakerVolumePresenter> {
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public SpeakerVolumePresenter$$InjectAdapter() {
        // The first key names the provided type and the second is the members-injection key. False
        // marks the binding as not a singleton, so each get builds a new presenter, and the class
        // is recorded as what requires the bindings.
        super(
                "com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter",
                "members/com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter",
                false,
                SpeakerVolumePresenter.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding(
                "com.squareup.otto.Bus",
                SpeakerVolumePresenter.class,
                getClass().getClassLoader());
        updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding(
                "com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager",
                SpeakerVolumePresenter.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        getBindings.add(updateManager);
    }

    @Override
    public SpeakerVolumePresenter get() {
        return new SpeakerVolumePresenter(
                bus.get(),
                updateManager.get());
    }
}
