/*
 * Shifts values by the minimum so a range maps onto a seek bar starting at zero, e.g. 5–20 becomes
 * 0–15.
 */
package com.soldelor.android.androidbelkinnetcam.utility;

public class SeekbarUtil {

    public static int convertIntToSlider(int currentSelectedValue, int offset) {
        return currentSelectedValue - offset;
    }

    public static int convertSliderToInt(int seekbarValue, int offset) {
        return seekbarValue + offset;
    }

    public static int getSliderMax(int max, int min) {
        return max - min;
    }
}
