/*
 * Callbacks for changes in video quality, frame rate, picture size and the connection types used
 * for video and audio.
 */
package com.soldelor.android.androidbelkinnetcam;

public interface InfoListener {
    int CONNECTION_TYPE_P2P_LOCAL = 255;
    
    /**
     * Shared do-nothing implementation for places where a listener is required but no updates are
     * wanted.
     */
    InfoListener NoOpInfoListener = new InfoListener() {
        @Override
        public void vbrQualityUpdated(int newQuality) {}

        @Override
        public void vbrFPSUpdated(double newFps) {}

        @Override
        public void vbrRealFPSChanged(double realFps, double expectedMinFps) {}

        @Override
        public void videoSizeUpdated(int videoWidth, int videoHeight) {}

        @Override
        public void videoConnTypeUpdated(int connTypeEnum) {}

        @Override
        public void audioConnTypeUpdate(int connTypeEnum) {}
    };
    
    public void vbrQualityUpdated(int newQuality);

    public void vbrFPSUpdated(double newFps);

    public void vbrRealFPSChanged(double realFps, double expectedMinFps);

    public void videoSizeUpdated(int videoWidth, int videoHeight);

    public void videoConnTypeUpdated(int connTypeEnum);

    public void audioConnTypeUpdate(int connTypeEnum);
}
