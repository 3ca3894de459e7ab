/*
 * Lets a Dagger object graph build and field-inject CameraSettingsTabFragment without reflection.
 * The linker first calls attach, which looks up one binding per injected dependency by its fully
 * qualified class-name key. getDependencies then reports those bindings so the graph can check
 * that all of them resolve. Afterwards get or injectMembers pulls a value from each binding and
 * writes it into the fragment's package-visible fields, so attach must run before either of them,
 * or every binding field is still null.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acts both as a Provider, which builds a new fragment in get, and as a MembersInjector, which
 * fills the fields of a fragment that already exists, such as the one that requests injection in
 * onCreateView.
 */
public final class CameraSettingsTabFragment$$InjectAdapter extends Binding<CameraSettingsTabFragment> implements Provider<CameraSettingsTabFragment>, MembersInjector<CameraSettingsTabFragment> {
  private Binding<Bus> mBus;
  private Binding<DeviceUpdateManager> mDeviceUpdateManager;
  private Binding<RotationPresenter> mRotationPresenter;
  private Binding<IRPresenter> mIRPresenter;
  private Binding<MicrophonePresenter> mMicrophonePresenter;
  private Binding<SpeakerVolumePresenter> mSpeakerVolumePresenter;
  private Binding<DeviceNamePresenter> mDeviceNamePresenter;
  private Binding<IconPresenter> mIconPresenter;
  private Binding<AutoAdjustPresenter> mAutoAdjustPresenter;
  private Binding<SizePresenter> mSizePresenter;
  private Binding<QualityPresenter> mQualityPresenter;
  private Binding<FrameRatePresenter> mFrameRatePresenter;
  private Binding<FirmwareUpdatePresenter> mFirmwareUpdatePresenter;
  private Binding<EmailNotificationPresenter> mEmailNotificationPresenter;
  private Binding<SensitivityPresenter> mSensitivityPresenter;

  public CameraSettingsTabFragment$$InjectAdapter() {
    // The first key is used to provide a whole instance and the members/ key to inject an existing
    // one; the members key matches the first entry of the module adapter's INJECTS list. The false
    // argument marks the binding as not a singleton, so each get call builds a new fragment.
    super("com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment", "members/com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment", false, CameraSettingsTabFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Each request names the fragment class as the one requiring the key, so a key that does not
    // resolve is reported against it. It also passes this adapter's class loader to find further
    // adapters. The returned binding may not be linked yet, and its value is only read later in
    // injectMembers.
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mDeviceUpdateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mRotationPresenter = (Binding<RotationPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mIRPresenter = (Binding<IRPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mMicrophonePresenter = (Binding<MicrophonePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mSpeakerVolumePresenter = (Binding<SpeakerVolumePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mDeviceNamePresenter = (Binding<DeviceNamePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mIconPresenter = (Binding<IconPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mAutoAdjustPresenter = (Binding<AutoAdjustPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mSizePresenter = (Binding<SizePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mQualityPresenter = (Binding<QualityPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mFrameRatePresenter = (Binding<FrameRatePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mFirmwareUpdatePresenter = (Binding<FirmwareUpdatePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mEmailNotificationPresenter = (Binding<EmailNotificationPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
    mSensitivityPresenter = (Binding<SensitivityPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter", CameraSettingsTabFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All fifteen bindings go into the members-injection set and none into getBindings, because
    // the fragment is built with its no-argument constructor and every dependency arrives through
    // a field.
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mDeviceUpdateManager);
    injectMembersBindings.add(mRotationPresenter);
    injectMembersBindings.add(mIRPresenter);
    injectMembersBindings.add(mMicrophonePresenter);
    injectMembersBindings.add(mSpeakerVolumePresenter);
    injectMembersBindings.add(mDeviceNamePresenter);
    injectMembersBindings.add(mIconPresenter);
    injectMembersBindings.add(mAutoAdjustPresenter);
    injectMembersBindings.add(mSizePresenter);
    injectMembersBindings.add(mQualityPresenter);
    injectMembersBindings.add(mFrameRatePresenter);
    injectMembersBindings.add(mFirmwareUpdatePresenter);
    injectMembersBindings.add(mEmailNotificationPresenter);
    injectMembersBindings.add(mSensitivityPresenter);
  }

  @Override
  public CameraSettingsTabFragment get() {
    // Construction and injection are split: the no-argument constructor runs first, then
    // injectMembers fills all fifteen fields, so none of them is set while the constructor runs.
    CameraSettingsTabFragment result = new CameraSettingsTabFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CameraSettingsTabFragment object) {
    // Each field is assigned from a fresh get call on its binding, so whether a presenter is
    // shared or new for each fragment depends on that binding. The three presenters that come from
    // CameraSettingsTabFragmentModule are built anew on every call. Fields are written in
    // declaration order, and an exception from any provider leaves the later fields unset.
    object.mBus = mBus.get();
    object.mDeviceUpdateManager = mDeviceUpdateManager.get();
    object.mRotationPresenter = mRotationPresenter.get();
    object.mIRPresenter = mIRPresenter.get();
    object.mMicrophonePresenter = mMicrophonePresenter.get();
    object.mSpeakerVolumePresenter = mSpeakerVolumePresenter.get();
    object.mDeviceNamePresenter = mDeviceNamePresenter.get();
    object.mIconPresenter = mIconPresenter.get();
    object.mAutoAdjustPresenter = mAutoAdjustPresenter.get();
    object.mSizePresenter = mSizePresenter.get();
    object.mQualityPresenter = mQualityPresenter.get();
    object.mFrameRatePresenter = mFrameRatePresenter.get();
    object.mFirmwareUpdatePresenter = mFirmwareUpdatePresenter.get();
    object.mEmailNotificationPresenter = mEmailNotificationPresenter.get();
    object.mSensitivityPresenter = mSensitivityPresenter.get();
  }
}
