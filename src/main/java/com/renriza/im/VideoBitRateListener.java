/*
 * Callback interface with three methods, each receiving one numeric value.
 */
package com.renriza.im;

public interface VideoBitRateListener {
    public void handleNewVideoQuality(int videoQuality);
    public void handleRealVideoFPS(double realVideoFPS);
    public void handleNewVideoFPS(double newVideoFPS);
}
