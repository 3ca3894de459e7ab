/*
 * Provides VideoPlayerPresenter to the Dagger graph through constructor injection. attach resolves
 * bindings for the Otto Bus and the VideoPlayer keys, and getDependencies reports both as
 * get-dependencies. get then calls each binding's get and passes the results to the constructor,
 * so attach must run before get.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.soldelor.android.androidbelkinnetcam.presenter.VideoPlayerPresenter}
 */
public final class VideoPlayerPresenter$$InjectAdapter
        extends Binding<VideoPlayerPresenter>
        implements Provider<VideoPlayerPresenter> {
    private Binding<Bus> bus;
    private Binding<VideoPlayer> videoPlayer;

    public VideoPlayerPresenter$$InjectAdapter() {
        // The first key names the provided type and the second is its members-injection key. False
        // marks the binding as non-singleton, so every get call creates a separate presenter, and
        // the class is recorded as what requires the bindings.
        super(
                "com.soldelor.android.androidbelkinnetcam.presenter.VideoPlayerPresenter",
                "members/com.soldelor.android.androidbelkinnetcam.presenter.VideoPlayerPresenter",
                false,
                VideoPlayerPresenter.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding(
                "com.squareup.otto.Bus",
                VideoPlayerPresenter.class,
                getClass().getClassLoader());
        videoPlayer = (Binding<VideoPlayer>) linker.requestBinding(
                "com.soldelor.android.androidbelkinnetcam.VideoPlayer",
                VideoPlayerPresenter.class,
                getClass().getClassLoader());
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        getBindings.add(videoPlayer);
    }

    @Override
    public VideoPlayerPresenter get() {
        return new VideoPlayerPresenter(
                bus.get(),
                videoPlayer.get());
    }
}
