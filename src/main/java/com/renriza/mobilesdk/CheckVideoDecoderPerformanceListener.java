/*
 * Callback that receives both frame-rate results from CheckVideoDecoderPerformance.run.
 */
package com.renriza.mobilesdk;

public interface CheckVideoDecoderPerformanceListener {
    void OnVideoDecoderMaxFPS(int maxFps720p, int maxFpsVga);
}
