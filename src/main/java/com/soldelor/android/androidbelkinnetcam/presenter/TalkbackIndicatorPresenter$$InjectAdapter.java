/*
 * Provides TalkbackIndicatorPresenter to the Dagger graph through its constructor, which takes
 * only the Otto Bus. attach asks the linker for the Bus binding, getDependencies reports it as the
 * only get-dependency, and get builds a new presenter from bus.get(), so attach must run before
 * get. The false flag passed to the superclass marks the binding as non-singleton, so each get
 * yields a fresh presenter.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.soldelor.android.androidbelkinnetcam.presenter.TalkbackIndicatorPresenter}
 */
public final class TalkbackIndicatorPresenter$$InjectAdapter
        extends Binding<TalkbackIndicatorPresenter>
        implements Provider<TalkbackIndicatorPresenter> {
    private Binding<Bus> bus;

    public TalkbackIndicatorPresenter$$InjectAdapter() {
        super(
                "com.soldelor.android.androidbelkinnetcam.presenter.TalkbackIndicatorPresenter",
                "members/com.soldelor.android.androidbelkinnetcam.presenter.TalkbackIndicatorPresenter",
                false,
                TalkbackIndicatorPresenter.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding(
                "com.squareup.otto.Bus",
                TalkbackIndicatorPresenter.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
    }

    @Override
    public TalkbackIndicatorPresenter get() {
        return new TalkbackIndicatorPresenter(
                bus.get());
    }
}
