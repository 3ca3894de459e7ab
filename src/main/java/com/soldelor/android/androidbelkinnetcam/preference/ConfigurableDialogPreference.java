package com.soldelor.android.androidbelkinnetcam.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * A DialogPreference whose button clicks go to a listener set in code. Title, message and button
 * texts come from the usual dialog attributes in the preference XML; the preference stores no
 * value.
 */
public class ConfigurableDialogPreference extends DialogPreference {

    private DialogInterface.OnClickListener mOnClickListener;

    public ConfigurableDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any listener set before. With null, clicks only close the dialog.
     */
    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Called for each dialog button with its BUTTON_* constant; the dialog is dismissed after.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        if (mOnClickListener != null) {
            mOnClickListener.onClick(dialog, which);
        }
    }
}
