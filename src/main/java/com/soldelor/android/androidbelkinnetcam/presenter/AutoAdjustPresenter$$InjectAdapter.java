/*
 * Builds AutoAdjustPresenter instances for the Dagger 1 runtime. attach looks up five bindings by
 * key: the bus, the device update manager and the size, frame-rate and quality presenters.
 * getDependencies reports all five as get bindings. get passes them to the presenter's constructor
 * in that order. The class has no member-injection step and no supertype binding, so construction
 * is all it does. attach must run before get, or the binding fields are null.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AutoAdjustPresenter$$InjectAdapter extends Binding<AutoAdjustPresenter> implements Provider<AutoAdjustPresenter> {
  private Binding<Bus> bus;
  private Binding<DeviceUpdateManager> updateManager;
  private Binding<SizePresenter> sizePresenter;
  private Binding<FrameRatePresenter> fpsPresenter;
  private Binding<QualityPresenter> qualityPresenter;

  public AutoAdjustPresenter$$InjectAdapter() {
    // The false argument marks this binding as not scoped to a single instance, so each get() call
    // builds a new presenter unless the graph wraps the binding.
    super("com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter", false, AutoAdjustPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AutoAdjustPresenter.class, getClass().getClassLoader());
    updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", AutoAdjustPresenter.class, getClass().getClassLoader());
    // The three child presenters are also resolved through the graph, so each comes from its own
    // binding rather than being created here.
    sizePresenter = (Binding<SizePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter", AutoAdjustPresenter.class, getClass().getClassLoader());
    fpsPresenter = (Binding<FrameRatePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter", AutoAdjustPresenter.class, getClass().getClassLoader());
    qualityPresenter = (Binding<QualityPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter", AutoAdjustPresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(updateManager);
    getBindings.add(sizePresenter);
    getBindings.add(fpsPresenter);
    getBindings.add(qualityPresenter);
  }

  @Override
  public AutoAdjustPresenter get() {
    // The argument order must match the constructor: bus, update manager, size, frame rate,
    // quality.
    AutoAdjustPresenter result = new AutoAdjustPresenter(bus.get(), updateManager.get(), sizePresenter.get(), fpsPresenter.get(), qualityPresenter.get());
    return result;
  }
}
