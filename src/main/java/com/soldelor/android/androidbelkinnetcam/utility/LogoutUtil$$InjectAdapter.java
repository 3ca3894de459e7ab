package com.soldelor.android.androidbelkinnetcam.utility;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.EventCache;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injection only: LogoutUtil builds itself in getInstance and asks the graph to fill its
 * fields. The "members/" key matches SingletonModule's INJECTS.
 */
public final class LogoutUtil$$InjectAdapter extends Binding<LogoutUtil> implements MembersInjector<LogoutUtil> {
  private Binding<EventCache> mEventCache;
  private Binding<DeviceUpdateManager> mDeviceUpdateManager;

  public LogoutUtil$$InjectAdapter() {
    super(null, "members/com.soldelor.android.androidbelkinnetcam.utility.LogoutUtil", false, LogoutUtil.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mEventCache = (Binding<EventCache>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.EventCache", LogoutUtil.class, getClass().getClassLoader());
    mDeviceUpdateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", LogoutUtil.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventCache);
    injectMembersBindings.add(mDeviceUpdateManager);
  }

  @Override
  public void injectMembers(LogoutUtil object) {
    object.mEventCache = mEventCache.get();
    object.mDeviceUpdateManager = mDeviceUpdateManager.get();
  }
}
