package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code com.soldelor.android.androidbelkinnetcam.activity.FeedDashboardActivity}.
 */
public final class FeedDashboardActivity$$InjectAdapter extends Binding<FeedDashboardActivity> implements Provider<FeedDashboardActivity>, MembersInjector<FeedDashboardActivity> {
  private Binding<Bus> mBus;
  private Binding<DeviceUpdateManager> mUpdateManager;
  private Binding<com.soldelor.android.androidbelkinnetcam.activity.DashboardActivity> supertype;

  public FeedDashboardActivity$$InjectAdapter() {
    // Registers the provide key and the "members/" key for this class. The false marks the binding
    // as not a singleton.
    super("com.soldelor.android.androidbelkinnetcam.activity.FeedDashboardActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.FeedDashboardActivity", false, FeedDashboardActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", FeedDashboardActivity.class, getClass().getClassLoader());
    mUpdateManager = (Binding<DeviceUpdateManager>)linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", FeedDashboardActivity.class, getClass().getClassLoader());
    // The last two flags mean DashboardActivity is not required to have injectable fields of its
    // own. It is also treated as library code, so it is not reported if unused.
    supertype = (Binding<com.soldelor.android.androidbelkinnetcam.activity.DashboardActivity>)linker.requestBinding("members/com.soldelor.android.androidbelkinnetcam.activity.DashboardActivity", FeedDashboardActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Each dependency is needed only for member injection; none are constructor arguments.
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mUpdateManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public FeedDashboardActivity get() {
    // Builds a new instance with the no-argument constructor, then fills its fields.
    FeedDashboardActivity result = new FeedDashboardActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * optionally including fields on the supertypes of the given instance.
   */
  @Override
  public void injectMembers(FeedDashboardActivity object) {
    // This relies on attach having run first; until then the bindings are null. Own fields are
    // filled before the supertype's.
    object.mBus = mBus.get();
    object.mUpdateManager = mUpdateManager.get();
    supertype.injectMembers(object);
  }

}
