/*
 * Shows the clip-related panels for one camera device, named by the alias passed in newInstance's
 * arguments. onCreateView inflates the layout, injects dependencies through the application, binds
 * the views, and attaches each presenter to its view; the gallery and recent clips presenters also
 * receive the alias. It then registers on the Otto bus and asks DeviceUpdateManager to fetch the
 * device, and deviceUpdated switches between the iSecurity panels and NoISecurityView.
 * onDestroyView undoes the registration and presenter attachment, and recent clips reload on every
 * resume and whenever an EventModel is posted.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.ISecurityExpirationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter;
import com.soldelor.android.androidbelkinnetcam.view.ClipsGalleryView;
import com.soldelor.android.androidbelkinnetcam.view.EmailNotificationView;
import com.soldelor.android.androidbelkinnetcam.view.ISecurityExpirationView;
import com.soldelor.android.androidbelkinnetcam.view.NoISecurityView;
import com.soldelor.android.androidbelkinnetcam.view.PushNotificationView;
import com.soldelor.android.androidbelkinnetcam.view.RecentClipPreviewView;
import com.soldelor.android.androidbelkinnetcam.view.RecentClipsView;
import com.soldelor.android.androidbelkinnetcam.view.SaveClipsView;
import com.soldelor.android.androidbelkinnetcam.view.SensitivityView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Parent fragment containing views to manage monitored clips for a single device
 */
public class CameraClipsTabFragment extends Fragment {

    @Bind(R.id.save_clips_view)
    SaveClipsView mSaveClipsView;

    @Bind(R.id.clips_library_view)
    ClipsGalleryView mClipsGalleryView;

    @Bind(R.id.recent_clips_view)
    RecentClipsView mRecentClipsView;

    @Bind(R.id.iSecurity_expiration_view)
    ISecurityExpirationView mISecurityExpirationView;

    @Bind(R.id.push_notification_view)
    PushNotificationView mPushNotificationView;

    @Bind(R.id.unavailable_text)
    TextView mUnavailableTextView;

    @Bind(R.id.iSecurity_container)
    LinearLayout mISecurityViewsContainer;

    @Inject
    Bus mBus;

    @Inject
    ClipsGalleryPresenter mClipsGalleryPresenter;

    @Inject
    RecentClipsPresenter mRecentClipsPresenter;

    @Inject
    SaveClipsPresenter mSaveClipsPresenter;

    @Inject
    PushNotificationPresenter mPushNotificationPresenter;

    @Inject
    ISecurityExpirationPresenter mISecurityExpirationPresenter;

    @Inject
    NoISecurityPresenter mNoISecurityPresenter;

    @Bind(R.id.no_iSecurity_view)
    NoISecurityView mNoISecurityView;

    @Inject
    DeviceUpdateManager mDeviceUpdateManager;

    /**
     * Set in onCreate from the arguments; it stays null when the fragment has no arguments and is
     * then passed as null to the presenters and to fetchDeviceModel.
     */
    private String mDeviceAlias;


    /**
     * The argument key is a string resource, and onCreate reads it back with the same resource; a
     * null alias is stored as is.
     */
    public static CameraClipsTabFragment newInstance(Context context, String deviceAlias) {
        CameraClipsTabFragment fragment = new CameraClipsTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString(context.getString(R.string.device_alias_key), deviceAlias);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key is read through getActivity(), which is available here because onCreate runs
            // after the fragment is attached to its activity.
            mDeviceAlias = getArguments().getString(getActivity().getString(R.string.device_alias_key));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without adding to the container, as a fragment layout must be. Injection
        // through the application must come before the presenter calls below, because they use the
        // injected fields; if the application does not implement DependencyInjector, the cast
        // throws.
        View rootView = inflater.inflate(R.layout.fragment_camera_clips_tab, container, false);

        ((DependencyInjector) getActivity().getApplication()).inject(this);
        ButterKnife.bind(this, rootView);

        // Each presenter gets its view only after injection and binding are both done;
        // onDestroyView undoes each of these attachments.
        mPushNotificationPresenter.attachView(mPushNotificationView);
        mSaveClipsPresenter.attachView(mSaveClipsView);
        mClipsGalleryPresenter.attachView(mClipsGalleryView, mDeviceAlias);
        mRecentClipsPresenter.attachView(mRecentClipsView, mDeviceAlias);
        mISecurityExpirationPresenter.attachView(mISecurityExpirationView);
        mNoISecurityPresenter.attachView(mNoISecurityView);

        // Registration comes before the fetch below so that the DeviceModel the fetch leads to can
        // reach deviceUpdated.
        mBus.register(this);

        // This ensures that the fragment will have the most recent device state on load.
        // The returned device is handled in the deviceUpdated() subscriber below
        mDeviceUpdateManager.fetchDeviceModel(mDeviceAlias);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops deviceUpdated and eventDeleted from running against presenters
        // that have lost their views; the detach calls mirror the attach calls in onCreateView.
        mBus.unregister(this);
        mPushNotificationPresenter.detachView();
        mSaveClipsPresenter.detachView();
        mClipsGalleryPresenter.detachView();
        mRecentClipsPresenter.detachView();
        mISecurityExpirationPresenter.detachView();
        mNoISecurityPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // The recent clips list is refreshed each time the fragment returns to the foreground, not
        // only on first display.
        super.onResume();
        mRecentClipsPresenter.loadRecentClips();
    }

    @Subscribe
    public void deviceUpdated(DeviceModel deviceModel) {
        if (deviceModel.isISecurityEnabled()) {
            showISecurityClipsFeatures();
            setVisibilityForDeviceStatus(deviceModel.isOnline());
        } else {
            hideISecurityClipsFeatures();
        }
    }

    @Subscribe
    public void eventDeleted(EventModel eventModel) {
        mRecentClipsPresenter.loadRecentClips();
    }

    /**
     * This method and hideISecurityClipsFeatures always give the container and NoISecurityView
     * opposite visibilities, so exactly one of them shows.
     */
    private void showISecurityClipsFeatures() {
        mISecurityViewsContainer.setVisibility(View.VISIBLE);
        mNoISecurityView.setVisibility(View.GONE);
    }

    private void hideISecurityClipsFeatures() {
        mISecurityViewsContainer.setVisibility(View.GONE);
        mNoISecurityView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the text takes no space while the device is online.
     */
    private void setVisibilityForDeviceStatus(boolean online) {
        if (online) {
            mUnavailableTextView.setVisibility(View.GONE);
        } else {
            mUnavailableTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is the same click the view binder wires up; what opening the gallery does is left to
     * the presenter.
     */
    @OnClick(R.id.clips_library_view)
    public void openClipsGallery() {
        mClipsGalleryPresenter.launchClipsGallery();
    }

    /**
     * Lists the fragment and the eight view classes this module's graph may inject and includes
     * SingletonModule for their bindings; the class body is empty because the module provides
     * nothing itself.
     */
    @dagger.Module(injects = {
            CameraClipsTabFragment.class,
            EmailNotificationView.class,
            SaveClipsView.class,
            PushNotificationView.class,
            SensitivityView.class,
            ClipsGalleryView.class,
            RecentClipPreviewView.class,
            ISecurityExpirationView.class,
            NoISecurityView.class
    },
            includes = {SingletonModule.class})
    public static class CameraClipsTabFragmentModule {
    }
}
