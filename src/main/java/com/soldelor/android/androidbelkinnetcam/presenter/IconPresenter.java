/*
 * Lets the user replace a camera's icon with a gallery image or a new photo, or restore the
 * built-in default, and shows the result in an IconView. attachView must be called first: it binds
 * the size resource, loads the dialog labels and registers on the bus. The current DeviceModel
 * arrives through the deviceUpdated subscription. Returned images pass through
 * processOnActivityResult, are cropped to a square and saved under the device alias, and setBitmap
 * then shows them and posts them on the bus.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import butterknife.BindInt;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.CameraImageBitmap;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.ActivityResultListener;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.soldelor.android.androidbelkinnetcam.utility.BitmapUtil;
import com.soldelor.android.androidbelkinnetcam.view.IconView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;

import javax.inject.Inject;

public class IconPresenter {

    private static final int SELECT_PHOTO = 100;
    private static final int CAPTURE_PHOTO = 101;

    /**
     * Edge length in pixels of the square icon. ButterKnife.bind fills it in attachView.
     */
    @BindInt(R.integer.icon_max_size) int mIconMaxSize;

    private IconView mView;
    private Bus mBus;
    private String[] mIconSelectorButtons;
    private ActivityResultListener mIconHelper;
    private DeviceModel mDevice;

    @Inject
    public IconPresenter(Bus bus) {
        mBus = bus;
    }

    public void attachView(IconView view, ActivityResultListener iconHelper) {
        mView = view;
        mIconHelper = iconHelper;
        ButterKnife.bind(this, mView);
        mIconSelectorButtons = mView.getResources().getStringArray(R.array.icon_selection_buttons);
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        mView = null;
        mIconHelper = null;
    }

    public void showCameraIconDialog() {
        mView.requestFocus();

        // Without a device there is no alias to save the icon under, so no dialog opens.
        if(mDevice != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mView.getContext());
            builder.setItems(mIconSelectorButtons, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which is the position of the tapped label in the icon_selection_buttons
                    // array, so that array's order must match these cases.
                    switch (which) {
                        // Select Photo
                        case 0: {
                            // Sets the session flag before the picker activity is started.
                            overrideBackgroundBehavior();
                            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            photoPickerIntent.setType("image/*");
                            mIconHelper.startIntentForResult(photoPickerIntent, SELECT_PHOTO);
                            break;
                        }
                        // Capture Photo
                        case 1: {
                            overrideBackgroundBehavior();
                            Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            mIconHelper.startIntentForResult(captureImageIntent, CAPTURE_PHOTO);
                            break;
                        }
                        // Restore Default Icon
                        case 2: {
                            restoreDefaultIcon();
                            break;
                        }
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.setCancelable(true);
            alert.show();
        }
    }

    /**
     * Ignores any result other than RESULT_OK, including a cancelled picker. For SELECT_PHOTO the
     * image is decoded from the returned Uri, with mIconMaxSize passed as a size argument. For
     * CAPTURE_PHOTO the camera's "data" extra bitmap is used. Any other request code leaves bitmap
     * null, and nothing is saved or shown.
     */
    public void processOnActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = null;
            Bitmap user_bitmap;
            File cameraIconFolder = new File(mView.getContext().getFilesDir(), mDevice.getDeviceAlias());

            switch(requestCode) {
                case SELECT_PHOTO: {
                    Uri selectedImage = data.getData();
                    bitmap = BitmapUtil.uriToBitmap(mView.getContext(), selectedImage, mIconMaxSize);
                    break;
                }
                case CAPTURE_PHOTO: {
                    bitmap = (Bitmap) data.getExtras().get("data");
                    break;
                }
            }

            if(bitmap != null) {
                // extractThumbnail crops around the center and scales to a square. If the size
                // were 128, a 640x480 photo would keep its middle 480x480 and be scaled to
                // 128x128. OPTIONS_RECYCLE_INPUT recycles the source bitmap, so only user_bitmap
                // may be used after this line.
                user_bitmap = ThumbnailUtils.extractThumbnail(bitmap, mIconMaxSize, mIconMaxSize, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                BitmapUtil.saveBitmap(mView.getContext(), user_bitmap, cameraIconFolder, mDevice.getDeviceAlias());
                setBitmap(user_bitmap);
            }
        }
    }

    /**
     * Removes the stored icon for the alias, then shows and posts the bundled netcam_hd_icon
     * drawable.
     */
    private void restoreDefaultIcon() {
        BitmapUtil.removeBitmap(mView.getContext(), mDevice.getDeviceAlias());
        Bitmap bitmap = BitmapFactory.decodeResource(mView.getContext().getResources(), R.drawable.netcam_hd_icon);
        setBitmap(bitmap);
    }

    /**
     * Updates the view and posts a CAMERA_ICON CameraImageBitmap, so other bus subscribers see the
     * new icon for this device alias.
     */
    private void setBitmap(Bitmap bitmap) {
        mView.setImageBitmap(bitmap);
        mBus.post(new CameraImageBitmap(mDevice.getDeviceAlias(), bitmap, CameraImageBitmap.ImageBitmapType.CAMERA_ICON));
    }

    /** Sets the session flag that overrides the background behavior. */
    private void overrideBackgroundBehavior() {
        SessionInfo.setOverrideBackgroundBehavior(true);
    }

    /**
     * Otto calls this for each posted DeviceModel while the presenter is registered. It keeps the
     * device for the dialog and for results, and shows the icon stored for its alias.
     */
    @Subscribe
    public void deviceUpdated(DeviceModel dm) {
        mDevice = dm;
        mView.setImageBitmap(BitmapUtil.getBitmap(mView.getContext(), mDevice.getDeviceAlias()));
    }
}
