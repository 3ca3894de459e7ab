/*
 * Dagger binding that builds DeviceListActivity instances and fills their Bus field. attach must
 * run first to resolve the Bus binding through the linker. getDependencies then reports that
 * binding as a members-injection dependency, and get or injectMembers copy the provided Bus into
 * mBus.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Generated wrapper for injection.
 * Do not modify!
 */
public final class DeviceListActivity$$InjectAdapter extends Binding<DeviceListActivity> implements Provider<DeviceListActivity>, MembersInjector<DeviceListActivity> {
    private Binding<Bus> mBus;

    public DeviceListActivity$$InjectAdapter() {
        // The second key, prefixed members/, is the one DeviceListActivityModule lists in its
        // injects; false marks this binding as not a singleton.
        super("com.soldelor.android.androidbelkinnetcam.activity.DeviceListActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.DeviceListActivity", false, DeviceListActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DeviceListActivity.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mBus);
    }

    @Override
    public DeviceListActivity get() {
        DeviceListActivity result = new DeviceListActivity();
        // A new instance still needs its fields injected, because the no-argument constructor sets
        // none of them.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DeviceListActivity object) {
        object.mBus = mBus.get();
    }

}
