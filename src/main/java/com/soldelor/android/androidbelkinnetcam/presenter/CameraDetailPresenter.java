/*
 * Shows a camera's name, preview image and online state in a detail view. The presenter is on the
 * bus only between attachView and detachView. DeviceModel events update the view and load a cached
 * placeholder image, while CameraImageBitmap events replace the preview when they match the
 * current device. playVideoFeed opens the video screen and needs a device event first.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.CameraImageBitmap;
import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.CameraDetailView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class CameraDetailPresenter {

    private Bus mBus;
    private CameraDetailView mView;
    private DeviceModel mDevice;

    @Inject
    public CameraDetailPresenter(Bus bus) {
        mBus = bus;
    }

    public void attachView(CameraDetailView view) {
        mView = view;
        // Binds any ButterKnife-annotated members of this presenter to views inside mView before
        // events start arriving.
        ButterKnife.bind(this, mView);
        mBus.register(this);

    }

    public void detachView() {
        mBus.unregister(this);
        mView = null;
    }

    public void playVideoFeed() {
        mView.getContext().startActivity(CameraVideoActivity.newActivityIntent(mView.getContext(),
            mDevice.getDeviceAlias()));
    }

    private void onlineStatusUpdated(boolean deviceOnline) {
        mView.setVisibilityForDeviceOnline(deviceOnline);
    }

    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mDevice = device;
        // Visibility follows live-video availability rather than the plain online flag.
        onlineStatusUpdated(mDevice.isLiveVideoAvailable());
        CameraImageBitmap updatedImage =
            PhotoCaptureManager.getPlaceholderImage(mView.getContext(),
                mDevice.getDeviceAlias());
        mView.setDeviceName(mDevice.getDisplayName());
        // The placeholder passes through the same alias and type filter as images that arrive on
        // the bus.
        if (updatedImage != null) {
            updatePlaceholderImage(updatedImage);
        }
    }

    @Subscribe
    public void updatePlaceholderImage(CameraImageBitmap image) {
        // Images are dropped before any device is known, when they belong to another alias, when
        // they have no bitmap, or when they are not PREVIEW_IMAGE.
        if (mDevice != null &&
            mDevice.getDeviceAlias().equals(
                image.getDeviceAlias()) && image.getBitmap() != null &&
            image.getImageType() == CameraImageBitmap.ImageBitmapType.PREVIEW_IMAGE) {

            mView.setCameraPreview(image.getBitmap());
        }
    }
}
