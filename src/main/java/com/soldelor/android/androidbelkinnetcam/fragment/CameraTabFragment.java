/*
 * Shows one camera device, identified by an alias passed in the fragment's arguments. onCreateView
 * injects dependencies, binds views, registers on the Otto bus, attaches each presenter to its
 * view and requests the device model. onDestroyView undoes the registration and detaches the
 * presenters. Between those two calls, DeviceModel and FirmwareUpdateNotice events from the bus
 * toggle the link text, the unavailable message and the firmware update card. The fragment also
 * acts as ActivityResultListener, so the firmware presenter can start an activity and receive its
 * result here.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.FirmwareUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.ActivityResultListener;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.ISecurityPromoPresenter;
import com.soldelor.android.androidbelkinnetcam.view.CameraDetailView;
import com.soldelor.android.androidbelkinnetcam.view.FirmwareUpdateView;
import com.soldelor.android.androidbelkinnetcam.view.FriendItemView;
import com.soldelor.android.androidbelkinnetcam.view.FriendView;
import com.soldelor.android.androidbelkinnetcam.view.ISecurityPromoView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import javax.inject.Inject;

public class CameraTabFragment extends Fragment implements ActivityResultListener {

    @Bind(R.id.camera_detail_view) CameraDetailView mCameraDetailView;
    @Bind(R.id.friend_view) FriendView mFriendView;
    @Bind(R.id.firmware_update_view) FirmwareUpdateView mFirmwareUpdateView;
    @Bind(R.id.firmware_update_card) FrameLayout mFirmwareUpdateCardView;
    @BindString(R.string.netcam_link) String mNetcamLinkString;
    @Bind(R.id.netcam_link_text) TextView mLinkTextView;
    @Bind(R.id.camera_unavailable_message) TextView mUnavailableMessage;
    @Bind(R.id.iSecurity_promo_view) ISecurityPromoView mISecurityPromoView;

    @Inject Bus mBus;
    @Inject CameraDetailPresenter mCameraDetailPresenter;
    @Inject DeviceUpdateManager mDeviceUpdateManager;
    @Inject FriendPresenter mFriendPresenter;
    @Inject ISecurityPromoPresenter mISecurityPromoPresenter;
    @Inject FirmwareUpdatePresenter mFirmwareUpdatePresenter;

    /**
     * Set from the arguments in onCreate. It stays null when no arguments were given, which skips
     * the device fetch and means no FirmwareUpdateNotice ever matches.
     */
    private String mDeviceAlias;

    /**
     * Create a CameraTabFragment for the given device alias
     *
     * @param c The context
     * @param deviceAlias The alias of the device to show
     */
    public static CameraTabFragment newInstance(Context c, String deviceAlias) {
        CameraTabFragment fragment = new CameraTabFragment();

        Bundle args = new Bundle();
        // The argument key is a string resource, so onCreate must read it back through the same
        // resource id.
        args.putString(c.getString(R.string.device_alias_key), deviceAlias);
        fragment.setArguments(args);

        return fragment;
    }

    @OnClick(R.id.netcam_link_text) public void openLink() {
        Context context = getActivity();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.belkin_url))));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must implement DependencyInjector, or this cast throws
        // ClassCastException.
        DependencyInjector injector = (DependencyInjector)this.getActivity().getApplication();
        injector.inject(this);

        if (getArguments() != null) {
            mDeviceAlias = getArguments().getString(getActivity().getString(R.string.device_alias_key));
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_camera_tab, container, false);

        DependencyInjector injector = (DependencyInjector)this.getActivity().getApplication();
        injector.inject(this);
        // Binding must come before the views and mNetcamLinkString are used below, since it fills
        // those fields from the inflated view.
        ButterKnife.bind(this, view);

        // Html.fromHtml turns the markup in the link string resource into styled text.
        mLinkTextView.setText(Html.fromHtml(mNetcamLinkString));

        // Registering before fetchDeviceModel means a DeviceModel posted synchronously during the
        // fetch still reaches deviceUpdated.
        mBus.register(this);
        mCameraDetailPresenter.attachView(mCameraDetailView);
        mFriendPresenter.attachView(mFriendView);
        // Passing this gives the presenter the ActivityResultListener through which it starts
        // activities for results.
        mFirmwareUpdatePresenter.attachView(mFirmwareUpdateView, this);
        mISecurityPromoPresenter.attachView(mISecurityPromoView);

        if (mDeviceAlias != null) {
            mDeviceUpdateManager.fetchDeviceModel(mDeviceAlias);
        }

        return view;
    }

    @Override public void onDestroyView() {
        // This pairs with the register in onCreateView, so bus events never reach a fragment whose
        // view fields point at a destroyed layout.
        mBus.unregister(this);
        mISecurityPromoPresenter.detachView();
        mCameraDetailPresenter.detachView();
        mFriendPresenter.detachView();
        mFirmwareUpdatePresenter.detachView();
        super.onDestroyView();
    }

    @Subscribe public void deviceUpdated(DeviceModel event) {
        // The online check runs first because the offline branch hides the firmware card, and the
        // rule below may then show it again. Example: offline with isFirmwareUpdated true first
        // hides the card, then showFirmwareUpdate is true and the card becomes visible.
        setVisibilityForDeviceOnline(event.isOnline());

        // Only show the firmware update view if the device is online, and a firmware update is available. Or, if there
        // was a firmware update and we've just updated.
        boolean showFirmwareUpdate = (event.isOnline() && event.isNewFirmwareAvailable()) || event.isFirmwareUpdated();
        setVisibilityForFirmwareUpdate(showFirmwareUpdate);
    }

    @Subscribe public void onFirmwareUpdateComplete(FirmwareUpdateNotice event) {
        // Only notices for this fragment's device count. When mDeviceAlias is null, equals returns
        // false and nothing changes.
        if (event.getDeviceAlias().equals(mDeviceAlias)) {
            setVisibilityForFirmwareUpdate(true);
        }
    }

    private void setVisibilityForFirmwareUpdate(boolean showFirmwareUpdate) {
        mFirmwareUpdateCardView.setVisibility(showFirmwareUpdate ? View.VISIBLE : View.GONE);
    }

    private void setVisibilityForDeviceOnline(boolean online) {
        if (online) {
            mLinkTextView.setVisibility(View.VISIBLE);
            mUnavailableMessage.setVisibility(View.GONE);
        } else {
            mFirmwareUpdateCardView.setVisibility(View.GONE);
            mLinkTextView.setVisibility(View.GONE);
            mUnavailableMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override public void startIntentForResult(Intent i, int requestCode) {
        // Starting the activity from the fragment makes its result arrive in this fragment's
        // onActivityResult.
        startActivityForResult(i, requestCode);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the firmware request code is forwarded; other codes stop after the superclass call.
        if (requestCode == FirmwareUpdatePresenter.FIRMWARE_UPDATE) {
            mFirmwareUpdatePresenter.onFirmwareActivityResult(requestCode, resultCode);
        }
    }

    /**
     * Lists the classes this module may inject, includes SingletonModule, and adds only the
     * FirmwareUpdatePresenter provider.
     */
    @dagger.Module(includes = SingletonModule.class,
            injects = { CameraTabFragment.class, ISecurityPromoView.class, CameraDetailView.class, FriendView.class, FriendItemView.class })
    public static class CameraTabFragmentModule {

        // Not marked as a singleton, so each request constructs a new presenter around the given
        // Bus.
        @Provides FirmwareUpdatePresenter provideFirmwareUpdatePresenter(Bus bus) {
            return new FirmwareUpdatePresenter(bus);
        }
    }
}
