/*
 * Builds FrameRatePresenter instances for the Dagger object graph through its constructor. attach
 * looks up the Bus and DeviceUpdateManager bindings by key, getDependencies reports both as get()
 * dependencies, and get passes their instances to the constructor in that order.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation, which injects the dependencies of {@link FrameRatePresenter}.
 */
public final class FrameRatePresenter$$InjectAdapter extends Binding<FrameRatePresenter>
    implements Provider<FrameRatePresenter>
{
    private Binding<Bus> bus;
    /**
     * Both fields stay null until attach runs, so get relies on linking having happened first.
     */
    private Binding<DeviceUpdateManager> updateManager;

    public FrameRatePresenter$$InjectAdapter()
    {
        // NOT_SINGLETON makes each get() call construct a new presenter.
        super("com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter", NOT_SINGLETON,
            FrameRatePresenter.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FrameRatePresenter.class, getClass().getClassLoader());
        updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", FrameRatePresenter.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // injectMembersBindings stays empty because nothing is field-injected.
        getBindings.add(bus);
        getBindings.add(updateManager);
    }

    @Override
    public FrameRatePresenter get()
    {
        FrameRatePresenter result = new FrameRatePresenter(bus.get(), updateManager.get());
        return result;
    }

}
