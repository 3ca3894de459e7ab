/*
 * Builds a CameraTabFragment and fills its six @Inject fields for the Dagger 1 object graph. The
 * Linker first calls attach, which looks up one binding for each field by its type's key.
 * getDependencies then reports those bindings so they are linked as well. Only after that may get
 * or injectMembers run, because both read the bindings set in attach. get uses the no-argument
 * constructor and then hands off to injectMembers, so both paths fill the same fields.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.ISecurityPromoPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Each Binding field stays null until attach runs, so calling get or injectMembers before linking
 * would throw NullPointerException.
 */
public final class CameraTabFragment$$InjectAdapter extends Binding<CameraTabFragment> implements Provider<CameraTabFragment>, MembersInjector<CameraTabFragment> {
  private Binding<Bus> mBus;
  private Binding<ISecurityPromoPresenter> mISecurityPromoPresenter;
  private Binding<CameraDetailPresenter> mCameraDetailPresenter;
  private Binding<FriendPresenter> mFriendPresenter;
  private Binding<DeviceUpdateManager> mDeviceUpdateManager;
  private Binding<FirmwareUpdatePresenter> mFirmwareUpdatePresenter;

  public CameraTabFragment$$InjectAdapter() {
    // The first key serves provision requests and the "members/" key serves members-only
    // injection. false marks the fragment as not a singleton, so each get returns a new instance.
    super("com.soldelor.android.androidbelkinnetcam.fragment.CameraTabFragment", "members/com.soldelor.android.androidbelkinnetcam.fragment.CameraTabFragment", false, CameraTabFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The lookup key is the fully qualified type name, and CameraTabFragment.class is passed as
    // the class that requires the binding.
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraTabFragment.class, getClass().getClassLoader());
    mISecurityPromoPresenter = (Binding<ISecurityPromoPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.ISecurityPromoPresenter", CameraTabFragment.class, getClass().getClassLoader());
    mCameraDetailPresenter = (Binding<CameraDetailPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter", CameraTabFragment.class, getClass().getClassLoader());
    mFriendPresenter = (Binding<FriendPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter", CameraTabFragment.class, getClass().getClassLoader());
    mDeviceUpdateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", CameraTabFragment.class, getClass().getClassLoader());
    mFirmwareUpdatePresenter = (Binding<FirmwareUpdatePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter", CameraTabFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six bindings go into injectMembersBindings and none into getBindings, because the
    // constructor takes no arguments and every dependency is set on fields.
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mISecurityPromoPresenter);
    injectMembersBindings.add(mCameraDetailPresenter);
    injectMembersBindings.add(mFriendPresenter);
    injectMembersBindings.add(mDeviceUpdateManager);
    injectMembersBindings.add(mFirmwareUpdatePresenter);
  }

  @Override
  public CameraTabFragment get() {
    CameraTabFragment result = new CameraTabFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CameraTabFragment object) {
    // Fields are assigned in this fixed order, each from its own binding's get. Whether a value is
    // shared or new depends on how that binding is provided.
    object.mBus = mBus.get();
    object.mISecurityPromoPresenter = mISecurityPromoPresenter.get();
    object.mCameraDetailPresenter = mCameraDetailPresenter.get();
    object.mFriendPresenter = mFriendPresenter.get();
    object.mDeviceUpdateManager = mDeviceUpdateManager.get();
    object.mFirmwareUpdatePresenter = mFirmwareUpdatePresenter.get();
  }
}
