/*
 * Describes CameraTabFragmentModule to Dagger 1. It declares which types the module may inject and
 * which module it includes, creates the module instance, and registers a single provider, for
 * FirmwareUpdatePresenter. That provider asks the Linker for the Bus binding in attach and lists
 * it as a dependency so it is linked first. On each get it then calls the module's provide method
 * with the current Bus.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class CameraTabFragment$CameraTabFragmentModule$$ModuleAdapter extends ModuleAdapter<CameraTabFragment.CameraTabFragmentModule> {
  /**
   * Members keys for the classes this module is allowed to inject, matching the injects list on
   * the module annotation.
   */
  private static final String[] INJECTS = { "members/com.soldelor.android.androidbelkinnetcam.fragment.CameraTabFragment", "members/com.soldelor.android.androidbelkinnetcam.view.ISecurityPromoView", "members/com.soldelor.android.androidbelkinnetcam.view.CameraDetailView", "members/com.soldelor.android.androidbelkinnetcam.view.FriendView", "members/com.soldelor.android.androidbelkinnetcam.view.FriendItemView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { SingletonModule.class, };

  public CameraTabFragment$CameraTabFragmentModule$$ModuleAdapter() {
    // After the includes come the complete flag (true) and the library flag (false). overrides is
    // false, so these bindings may not replace others for the same key.
    super(CameraTabFragment.CameraTabFragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public CameraTabFragment.CameraTabFragmentModule newModule() {
    return new CameraTabFragment.CameraTabFragmentModule();
  }

  @Override
  public void getBindings(BindingsGroup map,
        CameraTabFragment.CameraTabFragmentModule module) {
    // The key is the presenter's fully qualified class name, the same key the fragment's adapter
    // requests for mFirmwareUpdatePresenter.
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter", new ProvideFirmwareUpdatePresenterProvidesAdapter(module));
  }

  public static final class ProvideFirmwareUpdatePresenterProvidesAdapter extends ProvidesBinding<FirmwareUpdatePresenter> implements Provider<FirmwareUpdatePresenter> {
    private final CameraTabFragment.CameraTabFragmentModule module;
    private Binding<Bus> bus;

    public ProvideFirmwareUpdatePresenterProvidesAdapter(CameraTabFragment.CameraTabFragmentModule module) {
      // false marks the result as not a singleton. The module class name and method name identify
      // where this binding comes from.
      super("com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter", false, "com.soldelor.android.androidbelkinnetcam.fragment.CameraTabFragment.CameraTabFragmentModule", "provideFirmwareUpdatePresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraTabFragment.CameraTabFragmentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Bus is needed to produce the value, so it goes into getBindings rather than the members
      // set.
      getBindings.add(bus);
    }

    @Override
    public FirmwareUpdatePresenter get() {
      // Nothing is cached here: each call runs the provide method, which constructs a new
      // FirmwareUpdatePresenter.
      FirmwareUpdatePresenter result = module.provideFirmwareUpdatePresenter(bus.get());
      return result;
    }
  }
}
