/*
 * Builds FriendPresenter objects for Dagger's linker. attach looks up the event bus and
 * device-update-manager bindings by their keys. getDependencies reports both bindings, so the
 * graph links them before use. get then builds a new presenter from their current values. attach
 * must run before get, because get reads the two fields that attach fills.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding adapter for {@link FriendPresenter}
 * Class that tells us how objects of this class are created
 */
public final class FriendPresenter$$InjectAdapter
    extends Binding<FriendPresenter>
    implements Provider<FriendPresenter> {
    /**
     * Set in attach; its value becomes the presenter's first constructor argument, followed by
     * updateManager's.
     */
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public FriendPresenter$$InjectAdapter() {
        // The first key provides the type and the "members/" key serves member injection; false
        // marks the binding as not a singleton.
        super("com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter",
              "members/com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter", false,
              FriendPresenter.class);
    }

    //////////////////////////////////////////////////////////////////////
    // Public Methods
    //////////////////////////////////////////////////////////////////////
    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FriendPresenter.class,
                                                   getClass().getClassLoader());
        // The joined literals spell DeviceUpdateManager's full class name, which is the key the
        // linker resolves.
        updateManager =
            (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android" + ".androidbelkinnetcam" + "" + "" +
                                                                                             ".DeviceUpdateManager", FriendPresenter.class,
                                                                 getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the construction set is filled, since the presenter takes every dependency through
        // its constructor and needs no member-injection bindings.
        getBindings.add(bus);
        getBindings.add(updateManager);
    }

    @Override
    public FriendPresenter get() {
        FriendPresenter result = new FriendPresenter(bus.get(), updateManager.get());
        return result;
    }
}
