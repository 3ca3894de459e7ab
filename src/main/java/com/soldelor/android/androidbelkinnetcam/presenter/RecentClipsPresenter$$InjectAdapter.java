package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.EventClient;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding to create and inject instances of {@code RecentClipsPresenter} objects.
 *
 */
public final class RecentClipsPresenter$$InjectAdapter extends Binding<RecentClipsPresenter> implements Provider<RecentClipsPresenter> {

    private Binding<EventClient> client;

    /**
     * Registers under both the provider key and the "members/" key. The false argument means the
     * binding is not a singleton.
     */
    public RecentClipsPresenter$$InjectAdapter() {
        super("com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter", false, RecentClipsPresenter.class);
    }

    /**
     * Attaches dependencies.
     */
    @Override
    public void attach(Linker linker) {
        client = (Binding<EventClient>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.EventClient", RecentClipsPresenter.class, getClass().getClassLoader());
    }

    /**
     * Adds all dependencies to the provided set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // EventClient is the only dependency and is passed to the constructor, so no member
        // bindings are added.
        getBindings.add(client);
    }

    /**
     * Returns the dependency injected {@code RecentClipsPresenter}.
     *
     * @return Newly created and injected version of {@code RecentClipsPresenter}.
     */
    @Override
    public RecentClipsPresenter get() {
        // There is no injectMembers step, because the presenter receives everything through its
        // constructor.
        RecentClipsPresenter result = new RecentClipsPresenter(client.get());
        return result;
    }

}
