/*
 * Builds EventPreviewPresenter instances for the Dagger object graph through its constructor, with
 * no field injection. The linker calls attach to resolve the Bus, EventClient and
 * PhotoCaptureManager bindings by key. getDependencies then reports them so the graph can validate
 * and link them. get asks each binding for an instance and passes the three to the constructor.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.EventClient;
import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} implementation, which injects the dependencies of {@link EventPreviewPresenter}.
 */
public final class EventPreviewPresenter$$InjectAdapter extends Binding<EventPreviewPresenter>
    implements Provider<EventPreviewPresenter>
{
    /**
     * Resolved in attach and null until then, so get cannot run before linking.
     */
    private Binding<Bus> bus;
    private Binding<EventClient> eventClient;
    private Binding<PhotoCaptureManager> photoCaptureManager;

    public EventPreviewPresenter$$InjectAdapter()
    {
        // The first key is used for get() and the second for members injection; NOT_SINGLETON
        // makes every get() call return a new presenter.
        super("com.soldelor.android.androidbelkinnetcam.presenter.EventPreviewPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.EventPreviewPresenter", NOT_SINGLETON,
            EventPreviewPresenter.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", EventPreviewPresenter.class, getClass().getClassLoader());
        eventClient = (Binding<EventClient>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.EventClient", EventPreviewPresenter.class, getClass().getClassLoader());
        photoCaptureManager = (Binding<PhotoCaptureManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager", EventPreviewPresenter.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Nothing is added to injectMembersBindings because the presenter receives everything
        // through its constructor.
        getBindings.add(bus);
        getBindings.add(eventClient);
        getBindings.add(photoCaptureManager);
    }

    @Override
    public EventPreviewPresenter get()
    {
        EventPreviewPresenter result = new EventPreviewPresenter(bus.get(), eventClient.get(), photoCaptureManager.get());
        return result;
    }

}
