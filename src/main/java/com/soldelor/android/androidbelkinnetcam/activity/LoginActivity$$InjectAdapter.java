/*
 * Supplies LoginActivity's DeviceUpdateManager field from the dependency graph. attach asks the
 * linker for the binding keyed by the manager's class name. getDependencies reports that binding
 * as a member-injection dependency. injectMembers copies its instance into mUpdateManager, so
 * attach must run before injectMembers.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> implements MembersInjector<LoginActivity> {
  private Binding<DeviceUpdateManager> mUpdateManager;

  public LoginActivity$$InjectAdapter() {
    // The "members/" key matches the first entry of the module adapter's INJECTS list, and the
    // null first argument means this binding only injects members.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.activity.LoginActivity", false, com.soldelor.android.androidbelkinnetcam.activity.LoginActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mUpdateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", com.soldelor.android.androidbelkinnetcam.activity.LoginActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUpdateManager);
  }

  @Override
  public void injectMembers(LoginActivity object) {
    object.mUpdateManager = mUpdateManager.get();
  }
}
