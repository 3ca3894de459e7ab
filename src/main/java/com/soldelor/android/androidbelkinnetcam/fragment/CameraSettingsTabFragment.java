/*
 * Shows and drives the settings tab for one camera, identified by a device alias stored in the
 * fragment's arguments. In onCreateView the fragment gets its bus, update manager and thirteen
 * presenters injected, binds the layout's views, and attaches each presenter to its view. It then
 * registers on the bus and asks the update manager to fetch the device model. Each DeviceModel
 * that arrives on the bus decides which cards and controls are visible, and onDestroyView
 * unregisters and detaches the presenters. Activity results are routed to either the firmware
 * presenter or the icon presenter.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.ActivityResultListener;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter;
import com.soldelor.android.androidbelkinnetcam.view.AutoAdjustView;
import com.soldelor.android.androidbelkinnetcam.view.DeviceNameView;
import com.soldelor.android.androidbelkinnetcam.view.EmailNotificationView;
import com.soldelor.android.androidbelkinnetcam.view.FirmwareUpdateView;
import com.soldelor.android.androidbelkinnetcam.view.FrameRateView;
import com.soldelor.android.androidbelkinnetcam.view.IRView;
import com.soldelor.android.androidbelkinnetcam.view.IconView;
import com.soldelor.android.androidbelkinnetcam.view.MicrophoneView;
import com.soldelor.android.androidbelkinnetcam.view.QualityView;
import com.soldelor.android.androidbelkinnetcam.view.RotationView;
import com.soldelor.android.androidbelkinnetcam.view.SensitivityView;
import com.soldelor.android.androidbelkinnetcam.view.SizeView;
import com.soldelor.android.androidbelkinnetcam.view.SpeakerVolumeView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import javax.inject.Inject;

public class CameraSettingsTabFragment extends Fragment implements ActivityResultListener {

	/**
	 * Module used to inject this fragment and seven of its custom views. It builds only the
	 * frame-rate, quality and size presenters itself, each from a Bus and a DeviceUpdateManager,
	 * and it includes SingletonModule.
	 */
	@dagger.Module(
		includes = SingletonModule.class,
		injects = {
			CameraSettingsTabFragment.class, RotationView.class, IRView.class, MicrophoneView.class, SpeakerVolumeView.class, DeviceNameView.class, IconView.class, AutoAdjustView.class
		}
	)
	public static class CameraSettingsTabFragmentModule {
		@Provides
		FrameRatePresenter provideFrameRatePresenter(Bus bus, DeviceUpdateManager updateManager) {
			// These provider methods carry no scope annotation, so each injection gets a new
			// presenter.
			return new FrameRatePresenter(bus, updateManager);
		}

		@Provides
		QualityPresenter provideQualityPresenter(Bus bus, DeviceUpdateManager updateManager) {
			return new QualityPresenter(bus, updateManager);
		}

		@Provides
		SizePresenter provideSizePresenter(Bus bus, DeviceUpdateManager updateManager) {
			return new SizePresenter(bus, updateManager);
		}
	}

	/**
	 * Create a new instance of CameraSettingsTabFragment
	 * @param context    The context used to resolve the argument key
	 * @param deviceAlias The device alias
	 */
	public static CameraSettingsTabFragment newInstance(Context context, String deviceAlias) {
		// The argument key comes from a string resource, so onCreate must read the alias with that
		// same resource; a null alias is stored as it is.
		CameraSettingsTabFragment cameraSettingsTabFragment = new CameraSettingsTabFragment();
		Bundle args = new Bundle();
		args.putString(context.getString(R.string.device_alias_key), deviceAlias);
		cameraSettingsTabFragment.setArguments(args);
		return cameraSettingsTabFragment;
	}

    /**
     * Injected fields are filled only when the application injects this fragment in onCreateView,
     * so they are null in onCreate and earlier.
     */
    @Inject
    Bus mBus;

	@Inject
	DeviceUpdateManager mDeviceUpdateManager;

    /**
     * Set in onCreate from the arguments. It stays null when the fragment was created without
     * arguments, and that null is still passed to fetchDeviceModel.
     */
    private String mDeviceAlias;

	@Inject
	RotationPresenter mRotationPresenter;
	@Inject
	IRPresenter mIRPresenter;
	@Inject
	MicrophonePresenter mMicrophonePresenter;
	@Inject
	SpeakerVolumePresenter mSpeakerVolumePresenter;
	@Inject
	DeviceNamePresenter mDeviceNamePresenter;
	@Inject
	IconPresenter mIconPresenter;
	@Inject
	AutoAdjustPresenter mAutoAdjustPresenter;
	@Inject
	SizePresenter mSizePresenter;
	@Inject
	QualityPresenter mQualityPresenter;
	@Inject
	FrameRatePresenter mFrameRatePresenter;
	@Inject
	FirmwareUpdatePresenter mFirmwareUpdatePresenter;
	@Inject
	EmailNotificationPresenter mEmailNotificationPresenter;
	@Inject
	SensitivityPresenter mSensitivityPresenter;

    /**
     * Views bound by ButterKnife from the inflated layout; every one of them must exist there, or
     * bind fails.
     */
    @Bind(R.id.rotation_view)
    RotationView mRotationView;

    @Bind(R.id.ir_view)
    IRView mIRView;

    @Bind(R.id.mic_view)
    MicrophoneView mMicrophoneView;

    @Bind(R.id.speaker_volume_view)
    SpeakerVolumeView mSpeakerVolumeView;

    @Bind(R.id.device_name_view)
    DeviceNameView mDeviceNameView;

    @Bind(R.id.icon_view)
    IconView mIconView;

    @Bind(R.id.stream_quality_view)
    AutoAdjustView mAutoAdjustView;

    @Bind(R.id.firmware_update_view)
    FirmwareUpdateView mFirmwareUpdateView;

	@Bind(R.id.firmware_update_card)
    FrameLayout mFirmwareUpdateCardView;

    @Bind(R.id.speaker_volume_container)
    LinearLayout mSpeakerVolumeContainer;

    @Bind(R.id.frame_rate_view)
    FrameRateView mFrameRateView;

    @Bind(R.id.quality_view)
    QualityView mQualityView;

    @Bind(R.id.size_view)
    SizeView mSizeView;

    @Bind(R.id.quality_divider)
    View mQualityDivider;

    @Bind(R.id.auto_adjust_divider)
    View mAutoAdjustDivider;

    @Bind(R.id.unavailable_text)
    TextView mUnavailableTextView;

	@Bind(R.id.email_notification_view)
	EmailNotificationView mEmailNotificationView;

	@Bind(R.id.camera_sensitivity_view)
	SensitivityView mSensitivityView;

	/**
	 * Android recreates fragments through this public no-argument constructor, which is why the
	 * alias travels in the arguments bundle rather than as a constructor parameter.
	 */
	public CameraSettingsTabFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // getActivity is used to resolve the key string, so this relies on the fragment already
	    // being attached, which holds during onCreate.
	    if (getArguments() != null) {
	        mDeviceAlias = getArguments().getString(getActivity().getString(R.string.device_alias_key));
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
	    // Inflating with attachToRoot set to false lets the container add the view itself.
	    View view = inflater.inflate(R.layout.fragment_camera_settings_tab, container, false);
		((DependencyInjector)getActivity().getApplication()).inject(this);
	    // Injection has just run on the line above, and the views are bound here; both must happen
	    // before the attach calls below, which read the presenter fields and the view fields.
	    ButterKnife.bind(this, view);

        mSpeakerVolumePresenter.attachView(mSpeakerVolumeView);
        mMicrophonePresenter.attachView(mMicrophoneView);
        mIRPresenter.attachView(mIRView);
        mRotationPresenter.attachView(mRotationView);
        mDeviceNamePresenter.attachView(mDeviceNameView);
        // The icon and firmware presenters also get this fragment as their ActivityResultListener,
        // so they start activities through startIntentForResult and receive the results through
        // onActivityResult.
        mIconPresenter.attachView(mIconView, this);
        mAutoAdjustPresenter.attachView(mAutoAdjustView);
        mFirmwareUpdatePresenter.attachView(mFirmwareUpdateView, this);
        mSizePresenter.attachView(mSizeView);
        mQualityPresenter.attachView(mQualityView);
        mFrameRatePresenter.attachView(mFrameRateView);
	    mEmailNotificationPresenter.attachView(mEmailNotificationView);
        mSensitivityPresenter.attachView(mSensitivityView);

	    // Registering before the fetch means that a DeviceModel posted on the bus in answer to the
	    // fetch reaches deviceUpdated, even one posted during the fetch call itself.
	    mBus.register(this);
	    mDeviceUpdateManager.fetchDeviceModel(mDeviceAlias);

	    return view;
	}

    @Override
    public void onDestroyView() {
        // Unregistering first stops deviceUpdated from touching views while the presenters are
        // detached and the view hierarchy is torn down.
        mBus.unregister(this);
        mRotationPresenter.detachView();
        mIRPresenter.detachView();
        mMicrophonePresenter.detachView();
        mSpeakerVolumePresenter.detachView();
        mDeviceNamePresenter.detachView();
        mIconPresenter.detachView();
        mAutoAdjustPresenter.detachView();
        mFirmwareUpdatePresenter.detachView();
        mFrameRatePresenter.detachView();
        mQualityPresenter.detachView();
        mSizePresenter.detachView();
		mEmailNotificationPresenter.detachView();
        mSensitivityPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code: FirmwareUpdatePresenter.FIRMWARE_UPDATE goes to the
        // firmware presenter, and every other code, whatever started it, goes to the icon
        // presenter.
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the firmware update request code
        if (requestCode == FirmwareUpdatePresenter.FIRMWARE_UPDATE) {
	        mFirmwareUpdatePresenter.onFirmwareActivityResult(requestCode, resultCode);
        } else {
            mIconPresenter.processOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts an activity for result on behalf of the presenters
     * @param intent the intent to start
     * @param requestCode the request code passed back to onActivityResult
     */
    @Override
    public void startIntentForResult(Intent intent, int requestCode) {
        // Starting the activity from the fragment rather than the activity makes the result come
        // back to this fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Example: auto-adjust is supported, frame rate and quality are not auto-adjustable, and size
     * is. Frame rate and quality are then disabled in the auto-adjust presenter and their views
     * shown, size is left as it was, and both dividers become visible. With only size manual, the
     * size view is shown and neither divider changes. Views are only ever made visible here, never
     * hidden.
     */
    private void setupAutoAdjustViews(DeviceModel deviceModel) {
		if (deviceModel.isAutoAdjustSupported()) {
	        boolean isFpsManuallyAdjustable = !deviceModel.isFpsAutoAdjustable();
	        boolean isResolutionManuallyAdjustable = !deviceModel.isSizeAutoAdjustable();
	        boolean isQualityManuallyAdjustable = !deviceModel.isQualityAutoAdjustable();

	        if (isFpsManuallyAdjustable) {
	            mAutoAdjustPresenter.disableFrameRate();
	           	enableFrameRate();
	        }

	        if (isResolutionManuallyAdjustable) {
	            mAutoAdjustPresenter.disableSize();
	            enableSize();
	        }

	        if (isQualityManuallyAdjustable) {
	            mAutoAdjustPresenter.disableQuality();
	            enableQuality();
	        }

	        // The quality divider needs both the frame-rate view and the quality view showing; the
	        // size view plays no part in either divider.
	        if (isFpsManuallyAdjustable && isQualityManuallyAdjustable) {
	        	mQualityDivider.setVisibility(View.VISIBLE);
	        }
	        
	        if (isFpsManuallyAdjustable || isQualityManuallyAdjustable) {
	        	mAutoAdjustDivider.setVisibility(View.VISIBLE);
	        }
		} else { //cam doesn't support auto adjust so we show quality, fps and size
            // A camera without auto-adjust gets all three manual controls and the quality divider;
            // mAutoAdjustDivider is left untouched in this branch.
            disableAutoAdjust();

            enableQuality();
			enableFrameRate();
            enableSize();

            mQualityDivider.setVisibility(View.VISIBLE);
		}
    }

    private void disableAutoAdjust() {
        mAutoAdjustPresenter.disableAutoAdjust();
    }

    private void enableQuality() {
    	mQualityView.setVisibility(View.VISIBLE);
    }

    private void enableFrameRate() {
    	mFrameRateView.setVisibility(View.VISIBLE);
    }

    private void enableSize() {
        mSizeView.setVisibility(View.VISIBLE);
    }

    /**
     * Otto calls this for each DeviceModel posted while the fragment is registered; the model's
     * alias is not compared with mDeviceAlias.
     */
    @Subscribe
    public void deviceUpdated(DeviceModel newDeviceModel) {
        boolean isDeviceOnline = newDeviceModel.isOnline();
        if (isDeviceOnline) {
            mUnavailableTextView.setVisibility(View.GONE);
            boolean isUpdateAvailable = newDeviceModel.isNewFirmwareAvailable();
            showFirmwareUpdateCard(isUpdateAvailable);
            mSpeakerVolumeContainer.setVisibility(newDeviceModel.hasSpeakers() ? View.VISIBLE : View.GONE);
            setupAutoAdjustViews(newDeviceModel);
        } else {
            // When the device is offline, only the unavailable text and the firmware card change.
            // The speaker, auto-adjust and manual controls keep whatever visibility an earlier
            // online update gave them.
            mUnavailableTextView.setVisibility(View.VISIBLE);
            mFirmwareUpdateCardView.setVisibility(View.GONE);
        }
    }

	private void showFirmwareUpdateCard(boolean isUpdateAvailable) {
		// GONE rather than INVISIBLE, so the card takes no space when no update is available.
		mFirmwareUpdateCardView.setVisibility(isUpdateAvailable ? View.VISIBLE : View.GONE);
	}
}
