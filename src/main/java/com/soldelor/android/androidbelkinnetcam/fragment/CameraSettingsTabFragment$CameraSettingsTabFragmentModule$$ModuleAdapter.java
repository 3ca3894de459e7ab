/*
 * Describes CameraSettingsTabFragmentModule to a Dagger 1 object graph: which module it includes,
 * which types it may inject, and how to build the three presenters it provides. getBindings
 * registers one provides adapter for each presenter under its class-name key. Each adapter
 * resolves a Bus binding and a DeviceUpdateManager binding in attach, reports them in
 * getDependencies, and in get calls the matching module method with their current values, so
 * attach has to run before get.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment.CameraSettingsTabFragmentModule;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class CameraSettingsTabFragment$CameraSettingsTabFragmentModule$$ModuleAdapter extends ModuleAdapter<CameraSettingsTabFragmentModule> {
  /**
   * SingletonModule is pulled into any graph built from this module, so its bindings are visible
   * to the provides adapters below.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
      SingletonModule.class
  };
  /**
   * Keys starting with members/ name members-injection entry points: the fragment and seven custom
   * views can be injected through this graph. The first key matches the one used by
   * CameraSettingsTabFragment$$InjectAdapter.
   */
  private static final String[] INJECTS = new String[] {
      "members/com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment",
      "members/com.soldelor.android.androidbelkinnetcam.view.RotationView",
      "members/com.soldelor.android.androidbelkinnetcam.view.IRView",
      "members/com.soldelor.android.androidbelkinnetcam.view.MicrophoneView",
      "members/com.soldelor.android.androidbelkinnetcam.view.SpeakerVolumeView",
      "members/com.soldelor.android.androidbelkinnetcam.view.DeviceNameView",
      "members/com.soldelor.android.androidbelkinnetcam.view.IconView",
      "members/com.soldelor.android.androidbelkinnetcam.view.AutoAdjustView",
  };
  /**
   * This list is empty, so no static fields are injected when the graph is built.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  public CameraSettingsTabFragment$CameraSettingsTabFragmentModule$$ModuleAdapter() {
    // Of the arguments after the lists, false means the module does not override other bindings,
    // and true marks it complete, so every dependency must resolve within the graph. The last
    // false means it is not a library module.
    super(com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment.CameraSettingsTabFragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public CameraSettingsTabFragmentModule newModule() {
    return new CameraSettingsTabFragmentModule();
  }

  @Override
  public void getBindings(BindingsGroup map, CameraSettingsTabFragmentModule module) {
    // Keys are plain class names with no qualifier, so another binding for the same type in the
    // graph would collide with these.
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter", new ProvideFrameRatePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter", new ProvideQualityPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter", new ProvideSizePresenterProvidesAdapter(module));
  }

  /**
   * Builds a SizePresenter through provideSizePresenter; the two adapters below follow the same
   * pattern for QualityPresenter and FrameRatePresenter.
   */
  public static final class ProvideSizePresenterProvidesAdapter extends ProvidesBinding<SizePresenter> implements Provider<SizePresenter> {
    private final CameraSettingsTabFragmentModule module;

    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideSizePresenterProvidesAdapter(CameraSettingsTabFragmentModule module) {
      // The false argument makes this a non-singleton binding, so each get call returns a new
      // presenter. The module class name and method name identify the provider method in the
      // binding's description.
      super("com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter", false, "com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment.CameraSettingsTabFragmentModule", "provideSizePresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraSettingsTabFragmentModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", CameraSettingsTabFragmentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both bindings go into getBindings rather than the members set, because their values are
      // passed as method arguments when the presenter is built.
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override
    public SizePresenter get() {
      // Values are read from the bindings on every call, so each new presenter receives whatever
      // Bus and DeviceUpdateManager those bindings give at that moment.
      return module.provideSizePresenter(bus.get(), updateManager.get());
    }

  }

  public static final class ProvideQualityPresenterProvidesAdapter extends ProvidesBinding<QualityPresenter> implements Provider<QualityPresenter> {
    private final CameraSettingsTabFragmentModule module;

    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideQualityPresenterProvidesAdapter(CameraSettingsTabFragmentModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter", false, "com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment.CameraSettingsTabFragmentModule", "provideQualityPresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraSettingsTabFragmentModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", CameraSettingsTabFragmentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override
    public QualityPresenter get() {
      // Same shape as the SizePresenter adapter: builds a new QualityPresenter from the current
      // Bus and DeviceUpdateManager values.
      return module.provideQualityPresenter(bus.get(), updateManager.get());
    }

  }

  public static final class ProvideFrameRatePresenterProvidesAdapter extends ProvidesBinding<FrameRatePresenter> implements Provider<FrameRatePresenter> {
    private final CameraSettingsTabFragmentModule module;

    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideFrameRatePresenterProvidesAdapter(CameraSettingsTabFragmentModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter", false, "com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment.CameraSettingsTabFragmentModule", "provideFrameRatePresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraSettingsTabFragmentModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", CameraSettingsTabFragmentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override
    public FrameRatePresenter get() {
      // Calls provideFrameRatePresenter, which builds a new FrameRatePresenter each time from the
      // bus and the update manager.
      return module.provideFrameRatePresenter(bus.get(), updateManager.get());
    }

  }
}
