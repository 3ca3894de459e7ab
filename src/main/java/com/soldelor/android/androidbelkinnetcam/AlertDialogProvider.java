/*
 * Enumerates the app's predefined alert dialogs. Each constant binds a title and a message string
 * resource, plus positive and negative button labels. build() starts an AlertDialog.Builder from
 * those resources, and the public create and show methods finish it. The plain variants add a
 * single neutral OK button, and the formatted variant fills placeholders in the message.
 * createOptionDialog adds the two labeled buttons and blocks cancelling. Two constants override
 * build() so that even their OK-only dialogs cannot be dismissed with back or an outside touch.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public enum AlertDialogProvider {
    FIRMWARE_COMPLETE(R.string.firmware_update_completed, R.string.firmware_update_completed_message),
    CLIP_SAVE_COMPLETE(R.string.clip_saved_title, R.string.clip_saved_message),
    CLIP_SAVE_FAILED(R.string.clip_save_failed_title, R.string.clip_save_failed_message),
    SNAPSHOT_SAVE_FAILED(R.string.snapshot_save_failed_title, R.string.snapshot_save_failed_message),
    STORAGE_DISABLED(R.string.storage_disabled_title, R.string.storage_disabled_description),
    MICROPHONE_DISABLED(R.string.mic_disabled_title, R.string.mic_disabled_description),
    MICROPHONE_OFF(R.string.mic_off_title, R.string.mic_off_message),
    DEVICE_UPDATE_FAILED(R.string.device_update_failed_title, R.string.device_update_failed_message),
    EMAIL_OFF_WARNING(R.string.email_off_title, R.string.email_off_body),
    DELETE_CLIP_WARNING(R.string.delete_dialog_title, R.string.delete_dialog_message),
    DELETE_CLIP_FAILED(R.string.delete_failed_title, R.string.delete_failed),
    FIRMWARE_UPDATE_FAILED(R.string.firmware_update_failed, R.string.firmware_update_try_again_later),
    CAMERA_ADDED(R.string.device_added_title, R.string.camera_added_message),
    FEED_ADDED(R.string.device_added_title, R.string.feed_added_message),
    /**
     * DEVICE_DETECTED and NETCAM_EOL supply their own button labels. These labels appear only
     * through createOptionDialog, because the neutral-button variants always use the fixed OK
     * label.
     */
    DEVICE_DETECTED(R.string.device_detected_title, R.string.device_detected_message, R.string.yes_button, R.string.no_button),
    NETCAM_EOL(R.string.netcam_eol_title, R.string.netcam_eol_message, R.string.learn_more, R.string.ok_button_title),
    DEVICE_DISCONNECTED(R.string.device_disconnected_title, R.string.device_disconnected_message),
    /**
     * A title resource of 0 means no title: build() skips setTitle, so this dialog shows only the
     * message.
     */
    SDK_CRASH(0, R.string.sdk_crash) {
        @Override
        AlertDialog.Builder build(Context context) {
            return super.build(context).setCancelable(false);
        }
    },
    VIDEO_ERROR(R.string.video_error_title, R.string.video_error_description) {
        @Override
        AlertDialog.Builder build(Context context) {
            return super.build(context).setCancelable(false);
        }
    };

    private int mTitleResource;
    private int mMessageResource;
    private int mPositiveButtonResource;
    private int mNegativeButtonResource;


    /**
     * The two-argument form defaults the option buttons to OK and Cancel.
     */
    AlertDialogProvider(int titleResource, int messageResource) {
        this(titleResource, messageResource, R.string.ok_button_title, R.string.cancel);
    }

    AlertDialogProvider(int titleResource, int messageResource,
                        int positiveButtonResource, int negativeButtonResource) {
        mTitleResource = titleResource;
        mMessageResource = messageResource;
        mPositiveButtonResource = positiveButtonResource;
        mNegativeButtonResource = negativeButtonResource;
    }

    public void show(Context context) {
        create(context).show();
    }

    public void show(Context context, DialogInterface.OnClickListener listener) {
        create(context, listener).show();
    }

    /**
     * The default listener just dismisses the dialog when OK is pressed.
     */
    public AlertDialog create(Context context) {
        return create(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    public AlertDialog create(Context context, String... messageArgs) {
        AlertDialog.Builder builder = build(context);

        builder.setNeutralButton(R.string.ok_button_title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Replaces the unformatted message set by build() with the resource text used as a
        // String.format pattern. Each argument fills the next placeholder, so a pattern "%s is
        // offline" with argument "Porch" reads "Porch is offline".
        builder.setMessage(String.format(context.getString(mMessageResource), (Object[]) messageArgs));

        return builder.create();
    }

    public AlertDialog create(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = build(context);

        builder.setNeutralButton(R.string.ok_button_title, listener);

        return builder.create();
    }

    public AlertDialog createOptionDialog(Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = build(context);

        // The same listener receives both buttons and must tell them apart by its which argument,
        // DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
        builder.setPositiveButton(mPositiveButtonResource, listener);
        builder.setNegativeButton(mNegativeButtonResource, listener);
        // Not cancelable, so the user has to pick one of the two buttons.
        builder.setCancelable(false);

        return builder.create();
    }

    /**
     * Package-private hook that the constant bodies above override. Resource IDs of zero are
     * treated as absent and skipped.
     */
    AlertDialog.Builder build(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (mTitleResource != 0) {
            builder.setTitle(mTitleResource);
        }

        if (mMessageResource != 0) {
            builder.setMessage(mMessageResource);
        }

        return builder;
    }
}
