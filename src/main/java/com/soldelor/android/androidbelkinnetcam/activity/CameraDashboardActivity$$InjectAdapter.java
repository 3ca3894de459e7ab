/*
 * Builds CameraDashboardActivity instances for Dagger and fills their injected fields. The linker
 * first resolves the Bus, DeviceUpdateManager and parent-class member bindings in attach.
 * getDependencies then reports them, and get or injectMembers reads them. attach must run before
 * get or injectMembers, because those methods dereference the bindings it stores.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger binding that creates CameraDashboardActivity and injects its members.
 */
public final class CameraDashboardActivity$$InjectAdapter extends Binding<CameraDashboardActivity>
    implements Provider<CameraDashboardActivity>, MembersInjector<CameraDashboardActivity> {
  private Binding<Bus> mBus;
  private Binding<DeviceUpdateManager> mDeviceUpdateManager;
  private Binding<DashboardActivity> supertype;

  /**
   * Registers under both the provide key and the "members/" key, so the activity can be built or
   * have an existing instance injected.
   */
  public CameraDashboardActivity$$InjectAdapter() {
    super("com.soldelor.android.androidbelkinnetcam.activity.CameraDashboardActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.CameraDashboardActivity", false, CameraDashboardActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraDashboardActivity.class, getClass().getClassLoader());
    mDeviceUpdateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", CameraDashboardActivity.class, getClass().getClassLoader());
    // Requests DashboardActivity's members binding so the inherited @Inject fields are filled
    // through the parent class's own adapter.
    supertype = (Binding<DashboardActivity>) linker.requestBinding("members/com.soldelor.android.androidbelkinnetcam.activity.DashboardActivity", CameraDashboardActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go to the members set because they are field injections; the no-argument
    // constructor takes no dependencies.
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mDeviceUpdateManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CameraDashboardActivity get() {
    // Uses the plain constructor and then injects fields, matching how Android creates activities
    // before injection.
    CameraDashboardActivity result = new CameraDashboardActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CameraDashboardActivity object) {
    object.mBus = mBus.get();
    object.mDeviceUpdateManager = mDeviceUpdateManager.get();
    // Fills the subclass's own fields first, then delegates to the parent class to fill the
    // inherited ones.
    supertype.injectMembers(object);
  }
}
