package com.soldelor.android.androidbelkinnetcam.presenter;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding to create and inject instances of {@code RecordingIndicatorPresenter} objects.
 *
 */
public final class RecordingIndicatorPresenter$$InjectAdapter extends Binding<RecordingIndicatorPresenter> implements Provider<RecordingIndicatorPresenter> {

    private Binding<Bus> bus;

    /**
     * Registers under both the provider key and the "members/" key. The false argument means the
     * binding is not a singleton.
     */
    public RecordingIndicatorPresenter$$InjectAdapter() {
        super("com.soldelor.android.androidbelkinnetcam.presenter.RecordingIndicatorPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.RecordingIndicatorPresenter", false, RecordingIndicatorPresenter.class);
    }

    /**
     * Attaches dependencies.
     */
    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RecordingIndicatorPresenter.class, getClass().getClassLoader());
    }

    /**
     * Adds all dependencies to the provided set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Bus is the only dependency and is passed to the constructor, so no member bindings are
        // added.
        getBindings.add(bus);
    }

    /**
     * Returns the dependency injected {@code RecordingIndicatorPresenter}.
     *
     * @return Newly created and injected version of {@code RecordingIndicatorPresenter}.
     */
    @Override
    public RecordingIndicatorPresenter get() {
        // The constructor registers the new presenter on the bus, so it receives events as soon as
        // it is created.
        RecordingIndicatorPresenter result = new RecordingIndicatorPresenter(bus.get());
        return result;
    }

}
