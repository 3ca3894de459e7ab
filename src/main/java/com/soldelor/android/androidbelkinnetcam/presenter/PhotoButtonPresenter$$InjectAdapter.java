/*
 * Wires PhotoButtonPresenter into Dagger's object graph. attach asks the Linker for bindings of
 * the three constructor arguments, plus a members binding for the VideoButtonBasePresenter
 * supertype. getDependencies reports those bindings so the graph can check them. get then
 * constructs the presenter and injects its members. attach must run before get or injectMembers,
 * because the binding fields stay null until then.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding to create and inject instances of {@code PhotoButtonPresenter} objects.
 *
 */
public final class PhotoButtonPresenter$$InjectAdapter extends Binding<PhotoButtonPresenter> implements Provider<PhotoButtonPresenter>, MembersInjector<PhotoButtonPresenter> {

    private Binding<Bus> bus;
    private Binding<VideoPlayer> videoPlayer;
    private Binding<PhotoCaptureManager> photoManager;
    private Binding<VideoButtonBasePresenter> supertype;

    public PhotoButtonPresenter$$InjectAdapter() {
        // The first key is used to provide instances and the "members/" key to inject them; false
        // marks the binding as non-singleton, so each get builds a new presenter.
        super("com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter", false, PhotoButtonPresenter.class);
    }

    /**
     * Attaches dependencies.
     */
    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PhotoButtonPresenter.class, getClass().getClassLoader());
        videoPlayer = (Binding<VideoPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.VideoPlayer", PhotoButtonPresenter.class, getClass().getClassLoader());
        photoManager = (Binding<PhotoCaptureManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager", PhotoButtonPresenter.class, getClass().getClassLoader());
        // Requested by its members key, so only the base class's member injection is bound, not
        // its construction.
        supertype = (Binding<VideoButtonBasePresenter>) linker.requestBinding("members/com.soldelor.android.androidbelkinnetcam.presenter.VideoButtonBasePresenter", PhotoButtonPresenter.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Adds all dependencies to the provided set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(bus);
        getBindings.add(videoPlayer);
        getBindings.add(photoManager);
        // The supertype is only used through injectMembers, never get, so it belongs in the
        // members set rather than the provision set.
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the dependency injected {@code PhotoButtonPresenter}.
     *
     * @return Newly created and injected version of {@code PhotoButtonPresenter}.
     */
    @Override
    public PhotoButtonPresenter get() {
        // Argument order must match the constructor's (bus, videoPlayer, photoManager).
        PhotoButtonPresenter result = new PhotoButtonPresenter(bus.get(), videoPlayer.get(), photoManager.get());
        // Fills the base-class members before the instance is handed out.
        injectMembers(result);
        return result;
    }

    /**
     * Injects all dependencies in {@code object}.
     *
     * @param object {@code PhotoButtonPresenter} to inject dependencies into.
     */
    @Override
    public void injectMembers(PhotoButtonPresenter object) {
        // The subclass adds nothing of its own here, so member injection is just the base class's.
        supertype.injectMembers(object);
    }

}
