/*
 * Builds FirmwareUpdatePresenter instances for the Dagger object graph. attach resolves the Bus
 * binding through the linker, getDependencies reports it, and get passes the Bus instance to the
 * constructor.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation, which injects the dependencies of {@link FirmwareUpdatePresenter}.
 */
public final class FirmwareUpdatePresenter$$InjectAdapter extends Binding<FirmwareUpdatePresenter>
    implements Provider<FirmwareUpdatePresenter>
{
    private Binding<Bus> bus;

    public FirmwareUpdatePresenter$$InjectAdapter()
    {
        // NOT_SINGLETON means each get() call constructs a separate presenter with its own polling
        // state.
        super("com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter", NOT_SINGLETON,
            FirmwareUpdatePresenter.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FirmwareUpdatePresenter.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(bus);
    }

    @Override
    public FirmwareUpdatePresenter get()
    {
        // Valid only after attach, since bus is null until the linker has resolved it.
        FirmwareUpdatePresenter result = new FirmwareUpdatePresenter(bus.get());
        return result;
    }

}
