/*
 * Describes FeedDashboardModule to Dagger by naming the members-injection keys for
 * FeedDashboardActivity and DashboardActivity, pulling in SingletonModule and declaring no static
 * injections.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code FeedDashboardActivity.FeedDashboardModule}.
 */
public final class FeedDashboardActivity$FeedDashboardModule$$ModuleAdapter extends ModuleAdapter<FeedDashboardActivity.FeedDashboardModule> {
  private static final String[] INJECTS = { "members/com.soldelor.android.androidbelkinnetcam.activity.FeedDashboardActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.DashboardActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
      SingletonModule.class,
  };

  public FeedDashboardActivity$FeedDashboardModule$$ModuleAdapter() {
    super(com.soldelor.android.androidbelkinnetcam.activity.FeedDashboardActivity.FeedDashboardModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public FeedDashboardActivity.FeedDashboardModule newModule() {
    // The module has only a no-argument constructor and no provider methods, so each instance made
    // here carries no state of its own.
    return new FeedDashboardActivity.FeedDashboardModule();
  }
}
