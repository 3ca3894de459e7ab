/*
 * Dagger binding that fills LogoutUtil's one injected field. The linker calls attach to resolve
 * the EventCache binding by its class-name key, and getDependencies reports that binding for graph
 * checks. injectMembers then sets the field, so attach must run before injectMembers.
 */
package com.soldelor.android.androidbelkinnetcam.utility;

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

  public LogoutUtil$$InjectAdapter() {
    super(null, "members/com.soldelor.android.androidbelkinnetcam.utility.LogoutUtil", false, LogoutUtil.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mEventCache = (Binding<EventCache>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.EventCache", LogoutUtil.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventCache);
  }

  @Override
  public void injectMembers(LogoutUtil object) {
    // Writes the package-private field directly, so this adapter must stay in LogoutUtil's
    // package.
    object.mEventCache = mEventCache.get();
  }
}
