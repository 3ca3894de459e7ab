/*
 * Exposes the application-context module to the dependency graph. getBindings receives the module
 * instance and registers one provider under the Context key. That provider calls the module's
 * provideContext each time a Context is requested.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for NetCamApplication.ApplicationContextModule.
 */
public final class NetCamApplication$ApplicationContextModule$$ModuleAdapter extends ModuleAdapter<NetCamApplication.ApplicationContextModule> {
  /**
   * The module lists no injectable entry points, static injections or included modules.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NetCamApplication$ApplicationContextModule$$ModuleAdapter() {
    // Marked complete and library, so Dagger expects no other module to fill its dependencies and
    // does not report the Context binding if nothing uses it.
    super(NetCamApplication.ApplicationContextModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, NetCamApplication.ApplicationContextModule module) {
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} binding with a simple name of "provideContext()".
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final NetCamApplication.ApplicationContextModule module;

    public ProvideContextProvidesAdapter(NetCamApplication.ApplicationContextModule module) {
      // The false flag leaves the binding unscoped, so get runs on every request; it still returns
      // the same stored Context each time.
      super("android.content.Context", false, "com.soldelor.android.androidbelkinnetcam.NetCamApplication.ApplicationContextModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }
}
