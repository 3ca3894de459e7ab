/*
 * Tests whether a double is whole by subtracting it from its int truncation.
 */
package com.renriza.im;

public class CameraInfoUtils {

    public static boolean isZeroAfterDecimal(double d) {
        return ((int)d) - d == 0;
    }

}
