/*
 * Builds FirmwareVersionPresenter instances for the Dagger object graph by resolving the Bus
 * binding in attach, reporting it from getDependencies and passing its instance to the constructor
 * in get.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation, which injects the dependencies of {@link FirmwareVersionPresenter}.
 */
public final class FirmwareVersionPresenter$$InjectAdapter extends Binding<FirmwareVersionPresenter>
    implements Provider<FirmwareVersionPresenter>
{
    private Binding<Bus> bus;

    public FirmwareVersionPresenter$$InjectAdapter()
    {
        // NOT_SINGLETON means each get() call returns a new presenter.
        super("com.soldelor.android.androidbelkinnetcam.presenter.FirmwareVersionPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.FirmwareVersionPresenter", NOT_SINGLETON,
            FirmwareVersionPresenter.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FirmwareVersionPresenter.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // The Bus is a get() dependency; nothing goes into injectMembersBindings.
        getBindings.add(bus);
    }

    @Override
    public FirmwareVersionPresenter get()
    {
        // bus is set in attach, so get must not be called before linking.
        FirmwareVersionPresenter result = new FirmwareVersionPresenter(bus.get());
        return result;
    }

}
