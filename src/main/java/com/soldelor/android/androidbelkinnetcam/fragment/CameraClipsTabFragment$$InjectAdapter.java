/*
 * Lets Dagger build and fill a CameraClipsTabFragment. attach asks the Linker for one binding per
 * injected field, keyed by the type's full class name. getDependencies reports those bindings so
 * the graph can link them, and injectMembers copies each binding's current value into the matching
 * fragment field. get creates a fragment with its no-argument constructor and runs injectMembers
 * on it. attach must run before get or injectMembers, because until then every binding field is
 * null and the first get() call throws a NullPointerException.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.ISecurityExpirationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger class for injecting dependencies
 */
public final class CameraClipsTabFragment$$InjectAdapter extends Binding<CameraClipsTabFragment> implements Provider<CameraClipsTabFragment>, MembersInjector<CameraClipsTabFragment> {
    /**
     * Bindings for the eight injected fields; each stays null until attach runs and is read only
     * by injectMembers and getDependencies.
     */
    private Binding<Bus> mBus;
    private Binding<DeviceUpdateManager> mDeviceUpdateManager;
    private Binding<PushNotificationPresenter> mPushNotificationPresenter;
    private Binding<SaveClipsPresenter> mSaveClipsPresenter;
    private Binding<ClipsGalleryPresenter> mClipsGalleryPresenter;
    private Binding<RecentClipsPresenter> mRecentClipsPresenter;
    private Binding<ISecurityExpirationPresenter> mISecurityExpirationPresenter;
    private Binding<NoISecurityPresenter> mNoISecurityPresenter;

    /**
     * The first key is the provider key (the bare class name) and the second, with the members/
     * prefix, is the members-injection key; the false flag marks the binding as not a singleton,
     * so each get call builds a new fragment.
     */
    public CameraClipsTabFragment$$InjectAdapter() {
        super("com.soldelor.android.androidbelkinnetcam.fragment.CameraClipsTabFragment", "members/com.soldelor.android.androidbelkinnetcam.fragment.CameraClipsTabFragment", false, CameraClipsTabFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each request names the fragment class as the type that requires the binding and passes
        // this adapter's class loader, so the Linker can load the requested type's binding.
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraClipsTabFragment.class, getClass().getClassLoader());
        mDeviceUpdateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", CameraClipsTabFragment.class, getClass().getClassLoader());
        mPushNotificationPresenter = (Binding<PushNotificationPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter", CameraClipsTabFragment.class, getClass().getClassLoader());
        mSaveClipsPresenter = (Binding<SaveClipsPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter", CameraClipsTabFragment.class, getClass().getClassLoader());
        mClipsGalleryPresenter = (Binding<ClipsGalleryPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter", CameraClipsTabFragment.class, getClass().getClassLoader());
        mRecentClipsPresenter = (Binding<RecentClipsPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter", CameraClipsTabFragment.class, getClass().getClassLoader());
        mISecurityExpirationPresenter = (Binding<ISecurityExpirationPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.ISecurityExpirationPresenter", CameraClipsTabFragment.class, getClass().getClassLoader());
        mNoISecurityPresenter = (Binding<NoISecurityPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter", CameraClipsTabFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into injectMembersBindings and none into getBindings, because the
        // fragment takes no constructor parameters and gets all its dependencies through field
        // injection.
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(mDeviceUpdateManager);
        injectMembersBindings.add(mPushNotificationPresenter);
        injectMembersBindings.add(mSaveClipsPresenter);
        injectMembersBindings.add(mClipsGalleryPresenter);
        injectMembersBindings.add(mRecentClipsPresenter);
        injectMembersBindings.add(mISecurityExpirationPresenter);
        injectMembersBindings.add(mNoISecurityPresenter);
    }

    @Override
    public CameraClipsTabFragment get() {
        // Only the injected fields are filled here; the fragment's views are bound later by Butter
        // Knife when it creates its view.
        CameraClipsTabFragment result = new CameraClipsTabFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(CameraClipsTabFragment object) {
        // get() is called on each binding at injection time, so how long each instance lives
        // depends on the binding that provides it, not on this adapter; the direct field writes
        // work because the fields are package-private and this adapter is in the fragment's
        // package.
        object.mBus = mBus.get();
        object.mDeviceUpdateManager = mDeviceUpdateManager.get();
        object.mPushNotificationPresenter = mPushNotificationPresenter.get();
        object.mSaveClipsPresenter = mSaveClipsPresenter.get();
        object.mClipsGalleryPresenter = mClipsGalleryPresenter.get();
        object.mRecentClipsPresenter = mRecentClipsPresenter.get();
        object.mISecurityExpirationPresenter = mISecurityExpirationPresenter.get();
        object.mNoISecurityPresenter = mNoISecurityPresenter.get();
    }
}
