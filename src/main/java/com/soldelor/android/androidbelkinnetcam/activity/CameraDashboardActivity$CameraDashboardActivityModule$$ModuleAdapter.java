/*
 * Exposes CameraDashboardActivityModule to Dagger's runtime. It declares which classes the module
 * may inject and which module it includes. It also registers one provides binding for
 * DeviceStatusViewWrapperPresenter. That binding asks the linker for the Bus in attach and passes
 * it to the module's provide method on each get.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.DeviceStatusViewWrapperPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for CameraDashboardActivityModule.
 * Contains: Module(
 includes = SingletonModule.class,
 injects = {
 CameraDashboardActivity.class,
 DashboardActivity.class,
 DeviceStatusViewWrapper.class
 }
 )
 */
public final class CameraDashboardActivity$CameraDashboardActivityModule$$ModuleAdapter extends ModuleAdapter<CameraDashboardActivity.CameraDashboardActivityModule> {
  /**
   * Keys use the "members/" prefix, so these classes are injected into rather than constructed by
   * the graph.
   */
  private static final String[] INJECTS = { "members/com.soldelor.android.androidbelkinnetcam.activity.CameraDashboardActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.DashboardActivity", "members/com.soldelor.android.androidbelkinnetcam.view.DeviceStatusViewWrapper", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  /**
   * Pulling in SingletonModule is what makes the Bus binding available to the presenter provider
   * below.
   */
  private static final Class<?>[] INCLUDES = { SingletonModule.class, };

  public CameraDashboardActivity$CameraDashboardActivityModule$$ModuleAdapter() {
    // Hands the inject list, the empty static-injection list and the includes to the base adapter,
    // along with module flags.
    super(CameraDashboardActivity.CameraDashboardActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public CameraDashboardActivity.CameraDashboardActivityModule newModule() {
    return new CameraDashboardActivity.CameraDashboardActivityModule();
  }

  @Override
  public void getBindings(BindingsGroup map, CameraDashboardActivity.CameraDashboardActivityModule module) {
    // Links the presenter's key to an adapter holding this module instance, so lookups of that
    // type call the module's method.
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.DeviceStatusViewWrapperPresenter", new ProvideDeviceStatusViewWrapperPresenterProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link com.soldelor.android.androidbelkinnetcam.activity.CameraDashboardActivity.CameraDashboardActivityModule#provideDeviceStatusViewWrapperPresenter}.
   */
  public static final class ProvideDeviceStatusViewWrapperPresenterProvidesAdapter extends ProvidesBinding<DeviceStatusViewWrapperPresenter> implements Provider<DeviceStatusViewWrapperPresenter> {
    /**
     * Kept so get can call provideDeviceStatusViewWrapperPresenter on the same module the graph
     * created.
     */
    private final CameraDashboardActivity.CameraDashboardActivityModule module;
    /**
     * Filled by attach; stays null until linking, so get must not run earlier.
     */
    private Binding<Bus> bus;

    public ProvideDeviceStatusViewWrapperPresenterProvidesAdapter(CameraDashboardActivity.CameraDashboardActivityModule module) {
      // Passes the provided type's key, the declaring module and the method name, which Dagger
      // uses when reporting binding problems.
      super("com.soldelor.android.androidbelkinnetcam.presenter.DeviceStatusViewWrapperPresenter", false, "com.soldelor.android.androidbelkinnetcam.activity.CameraDashboardActivity.CameraDashboardActivityModule", "provideDeviceStatusViewWrapperPresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraDashboardActivity.CameraDashboardActivityModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Bus is a method argument, not a field, so it goes in the get set rather than the members
      // set.
      getBindings.add(bus);
    }

    @Override
    public DeviceStatusViewWrapperPresenter get() {
      // Each call runs the module method, which constructs a new presenter around the shared Bus.
      return module.provideDeviceStatusViewWrapperPresenter(bus.get());
    }
  }
}
