/*
 * Shows one camera's dashboard as three tabs in a ViewPager, with the toolbar title kept in sync
 * with the camera's name. onCreate reads the device alias from the launch intent, asks
 * DeviceUpdateManager to fetch that device, and builds the page adapter. While resumed, the
 * activity is registered on the Otto bus. Its @Subscribe methods then update the title, show a
 * firmware dialog, react to device list changes and rebuild the tabs when a new camera icon
 * arrives. Tabs are rebuilt on every resume from the cached bitmap for the alias.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.CameraImageBitmap;
import com.soldelor.android.androidbelkinnetcam.CameraName;
import com.soldelor.android.androidbelkinnetcam.DeviceListUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.FirmwareUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.FirmwareUpdateStatus;
import com.soldelor.android.androidbelkinnetcam.LifecycleState;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.adapter.CameraDashboardPageAdapter;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.DeviceStatusViewWrapperPresenter;
import com.soldelor.android.androidbelkinnetcam.utility.BitmapUtil;
import com.soldelor.android.androidbelkinnetcam.utility.RateMe;
import com.soldelor.android.androidbelkinnetcam.view.DeviceStatusViewWrapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import javax.inject.Inject;

/**
 * The activity class for controlling the actual camera display.
 */
public class CameraDashboardActivity extends DashboardActivity implements ViewPager.OnPageChangeListener {
  @Bind(R.id.toolbar) Toolbar mToolbar;
  @Bind(R.id.toolbar_title) TextView mToolbarTitle;
  @Bind(R.id.viewpager) ViewPager mViewPager;
  @Bind(R.id.sliding_tabs) TabLayout mTabLayout;
  /**
   * Filled from resources by ButterKnife; it is the extra key shared with newActivityIntent.
   */
  @BindString(R.string.device_alias_key) String mDeviceAliasKey;

  @Inject Bus mBus;
  @Inject DeviceUpdateManager mDeviceUpdateManager;

  /**
   * Created only when the intent carries an alias, so a launch without one leaves it null.
   */
  private CameraDashboardPageAdapter mCameraDashboardPageAdapter;
  /**
   * Lets bus handlers show dialogs only while the screen is in the foreground.
   */
  private LifecycleState mCurrentState;

  public static Intent newActivityIntent(Context context, String deviceAlias) {
    Intent intent = new Intent(context, CameraDashboardActivity.class);
    // The extra key is the same device_alias_key resource that processIntent reads back.
    intent.putExtra(context.getString(R.string.device_alias_key), deviceAlias);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_camera_dashboard);
    // Must run before processIntent, since it sets mDeviceAliasKey used to read the extra.
    ButterKnife.bind(this);

    initializeToolbar(mToolbar);

    if(this.processIntent()) {
      mDeviceUpdateManager.fetchDeviceModel(mDeviceAlias);
      mDeviceUpdateManager.retrieveDeviceServiceInfo();
      mCameraDashboardPageAdapter = new CameraDashboardPageAdapter(this, getFragmentManager(), mDeviceAlias);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Registered on resume and unregistered on pause, so bus events reach this screen only while
    // visible.
    mBus.register(this);
    mCurrentState = LifecycleState.RESUMED;
    Bitmap deviceBitmap = BitmapUtil.getBitmap(this, mDeviceAlias);
    // Passes the current page so a resume keeps the user on the tab they were viewing.
    setupTabs(deviceBitmap, mViewPager.getCurrentItem());

    mDeviceUpdateManager.updateDeviceModel();
    RateMe.handleRateMePopup(this);
  }

  @Override
  protected void onPause() {
    mBus.unregister(this);
    mCurrentState = LifecycleState.PAUSED;
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // Posted before super.onDestroy so subscribers learn of the teardown while the activity still
    // exists.
    mBus.post(LifecycleState.DESTROYED);

    super.onDestroy();
  }

  /**
   * Attaches the tabs to the view pager, sets their icons and selects the given page.
   * @param bitmap the camera image shown on the first tab, or null for the default icon.
   * @param pageToLoad the page number to display first
   */
  private void setupTabs(Bitmap bitmap, int pageToLoad) {
    setupViewPager();
    mTabLayout.setupWithViewPager(mViewPager);
    if(bitmap != null) {
      ImageView imageView = new ImageView(this);
      imageView.setLayoutParams(
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT));
      imageView.setImageBitmap(bitmap);
      // Tabs 0 to 2 are addressed directly, so the adapter must supply at least three pages.
      mTabLayout.getTabAt(0)
          .setCustomView(imageView);
    } else {
      // Falls back to the default camera icon when no bitmap is cached for this alias.
      mTabLayout.getTabAt(0)
          .setIcon(R.drawable.netcam_hd_icon);
    }

    mTabLayout.getTabAt(1)
        .setIcon(R.drawable.clips_icon_tab);

    mTabLayout.getTabAt(2)
        .setIcon(R.drawable.camera_settings_tab);

    mViewPager.setCurrentItem(pageToLoad);
  }

  /**
   * Sets the adapter for the viewpager, sets the offscreenPageLimit, and adds this class as
   * a listener for page changes.
   */
  private void setupViewPager() {
    mViewPager.setAdapter(mCameraDashboardPageAdapter);
    // A limit of 2 keeps two pages on each side alive, so with three pages none are destroyed when
    // swiping.
    mViewPager.setOffscreenPageLimit(2);
    mViewPager.addOnPageChangeListener(this);
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) { requestFocusOfChild(i); }
  @Override
  public void onPageScrollStateChanged(int i) { }

  @Override
  public void onPageSelected(int i) {
    requestFocusOfChild(i);
  }

  /**
   * Request the focus of the visible child page.
   * @param childId The index of the child view in the view pager.
   */
  private void requestFocusOfChild(int childId) {
    // Request the focus of the visible child fragment.
    View child = mViewPager.getChildAt(childId);
    // The child may not exist yet before layout, in which case the request is skipped.
    if(child != null) { child.requestFocus(); }
  }

  @Subscribe
  public void onDeviceUpdated(DeviceModel deviceModel) {
    mToolbarTitle.setText(deviceModel.getDisplayName());
  }

  @Subscribe
  public void deviceListUpdated(DeviceListUpdateNotice deviceListUpdateNotice) {
    // Hands the notice to the parent class with the CAMERA_ADDED dialog as the one to use.
    deviceListChanged(deviceListUpdateNotice, AlertDialogProvider.CAMERA_ADDED);
  }

  @Subscribe
  public void onFirmwareUpdateComplete(FirmwareUpdateNotice updateNotice) {
    // Only a SUCCESS status while resumed shows the dialog; any other status is ignored.
    if(mCurrentState == LifecycleState.RESUMED) {
      if (updateNotice.getStatus() == FirmwareUpdateStatus.SUCCESS) {
          AlertDialogProvider.FIRMWARE_COMPLETE.show(this);
      }
    }
  }

  @Subscribe
  public void onCameraIconUpdated(CameraImageBitmap cameraImageBitmap) {
    // Ignores icons for other cameras, since the bus carries events for every device.
    if(mDeviceAlias.equals(cameraImageBitmap.getDeviceAlias())) {
      if(cameraImageBitmap.getBitmap() != null) {
        if (cameraImageBitmap.getImageType() == CameraImageBitmap.ImageBitmapType.CAMERA_ICON) {
          // Rebuilds the tabs with the new icon and lands on page 2, the camera settings tab.
          setupTabs(cameraImageBitmap.getBitmap(), 2);
        }
      }
    }
  }

  @Subscribe
  public void onCameraNameChange(CameraName cameraName) {
    mToolbarTitle.setText(cameraName.getName());
  }

  /**
   * Returns true only if there is an intent and it holds a non-null alias extra. For example, an
   * intent built by newActivityIntent with alias "cam1" sets mDeviceAlias to "cam1" and returns
   * true.
   */
  private boolean processIntent() {
    boolean success = false;
    Intent intent = getIntent();
    if(intent != null) {
      mDeviceAlias = intent.getStringExtra(mDeviceAliasKey);
      if(mDeviceAlias != null) {
        success = true;
      }
    }

    return success;
  }

  /**
   * Declares the graph scope for this screen, reusing SingletonModule for shared objects such as
   * the Bus.
   */
  @dagger.Module(
    includes = SingletonModule.class,
    injects = {
        CameraDashboardActivity.class,
        DashboardActivity.class,
        DeviceStatusViewWrapper.class
    }
  )
  public static class CameraDashboardActivityModule {
    @Provides
    public DeviceStatusViewWrapperPresenter provideDeviceStatusViewWrapperPresenter(Bus bus) {
      // Not annotated as a singleton, so each injection point gets its own presenter sharing one
      // Bus.
      return new DeviceStatusViewWrapperPresenter(bus);
    }
  }
}
