/*
 * Provides TalkbackPresenter to the Dagger graph and injects the members it inherits from
 * VideoButtonBasePresenter. attach resolves the Bus binding and a members-only binding for the
 * superclass. getDependencies lists the Bus as a get-dependency and the superclass binding as a
 * members-injection dependency. get constructs the presenter with the Bus and then runs
 * injectMembers, which delegates to the superclass binding, so attach must run before either call.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter}
 */
public final class TalkbackPresenter$$InjectAdapter
        extends Binding<TalkbackPresenter>
        implements Provider<TalkbackPresenter>, MembersInjector<TalkbackPresenter> {
    private Binding<Bus> bus;
    private Binding<VideoButtonBasePresenter> supertype;

    public TalkbackPresenter$$InjectAdapter() {
        super(
                "com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter",
                "members/com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter",
                false,
                TalkbackPresenter.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding(
                "com.squareup.otto.Bus",
                TalkbackPresenter.class,
                getClass().getClassLoader());
        // The members/ key asks for the superclass's field-injection binding rather than a
        // provider. The trailing false and true are Linker's mustHaveInjections and library flags,
        // so the superclass need not declare any injected fields.
        supertype = (Binding<VideoButtonBasePresenter>) linker.requestBinding(
                "members/com.soldelor.android.androidbelkinnetcam.presenter.VideoButtonBasePresenter",
                TalkbackPresenter.class,
                getClass().getClassLoader(),
                false,
                true);
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        injectMembersBindings.add(supertype);
    }

    @Override
    public TalkbackPresenter get() {
        TalkbackPresenter result = new TalkbackPresenter(
                bus.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(TalkbackPresenter object) {
        supertype.injectMembers(object);
    }
}
