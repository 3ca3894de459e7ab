/*
 * Lets the object graph create and fill FirmwareUpdatingActivity. attach must run first: it asks
 * the Linker for the Bus binding. getDependencies then reports that binding as a members
 * dependency, and get or injectMembers copies its current value into the activity's mBus field.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides and injects FirmwareUpdatingActivity instances. Its only field dependency is the Bus.
 */
public final class FirmwareUpdatingActivity$$InjectAdapter extends Binding<FirmwareUpdatingActivity> implements Provider<FirmwareUpdatingActivity>, MembersInjector<FirmwareUpdatingActivity> {
    private Binding<Bus> mBus;

    public FirmwareUpdatingActivity$$InjectAdapter() {
        // The second string is the members key that the module adapter lists in INJECTS, and false
        // marks the binding as not a singleton.
        super("com.soldelor.android.androidbelkinnetcam.activity.FirmwareUpdatingActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.FirmwareUpdatingActivity", false, FirmwareUpdatingActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FirmwareUpdatingActivity.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // There are no constructor dependencies, so the first set stays untouched.
        injectMembersBindings.add(mBus);
    }

    @Override
    public FirmwareUpdatingActivity get() {
        FirmwareUpdatingActivity result = new FirmwareUpdatingActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FirmwareUpdatingActivity object) {
        // mBus is null until attach has run, so injecting before linking throws a
        // NullPointerException.
        object.mBus = mBus.get();
    }

}
