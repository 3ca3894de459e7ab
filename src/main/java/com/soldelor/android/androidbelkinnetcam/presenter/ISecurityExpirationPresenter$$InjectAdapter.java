/*
 * Builds ISecurityExpirationPresenter objects for Dagger. attach resolves the bus binding by key,
 * getDependencies lists it so it is linked first, and get builds a presenter around it. attach
 * must run before get.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding adapter for {@link ISecurityExpirationPresenter}
 * Class that tells us how objects of this class are created
 */
public final class ISecurityExpirationPresenter$$InjectAdapter
    extends Binding<ISecurityExpirationPresenter>
    implements Provider<ISecurityExpirationPresenter> {
    private Binding<Bus> bus;

    public ISecurityExpirationPresenter$$InjectAdapter() {
        // The members key is split into two literals that join to the "members/"-prefixed class
        // name; false marks the binding as not a singleton.
        super("com.soldelor.android.androidbelkinnetcam.presenter.ISecurityExpirationPresenter",
              "members/com.soldelor.android.androidbelkinnetcam.presenter" + ".ISecurityExpirationPresenter", false,
              ISecurityExpirationPresenter.class);
    }

    //////////////////////////////////////////////////////////////////////
    // Public Methods
    //////////////////////////////////////////////////////////////////////
    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ISecurityExpirationPresenter.class,
                                                   getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The bus is the sole constructor dependency, and no member-injection bindings are listed.
        getBindings.add(bus);
    }

    @Override
    public ISecurityExpirationPresenter get() {
        // Each call builds a new presenter around the bus binding's current value.
        ISecurityExpirationPresenter result = new ISecurityExpirationPresenter(bus.get());
        return result;
    }
}
