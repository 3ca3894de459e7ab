package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GL surface for the live video. Its surface buffer is fixed to the frame size, so the renderer's
 * viewport of the frame's pixel size covers the whole surface, and the view keeps the frame's
 * aspect ratio inside the space its parent gives it.
 */
public class VideoSurfaceView extends GLSurfaceView {

    /**
     * Written by setVideoSize on the player's thread and read on the UI thread.
     */
    private volatile int mVideoWidth;
    private volatile int mVideoHeight;

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called for every frame, from the thread that delivers it. Only a new size does any work: the
     * surface and the layout are changed on the UI thread through post, which also holds the call
     * until the view is attached.
     */
    public void setVideoSize(final int frameWidth, final int frameHeight) {
        if (frameWidth == mVideoWidth && frameHeight == mVideoHeight) {
            return;
        }
        mVideoWidth = frameWidth;
        mVideoHeight = frameHeight;
        post(new Runnable() {
            @Override
            public void run() {
                getHolder().setFixedSize(frameWidth, frameHeight);
                requestLayout();
            }
        });
    }

    /**
     * Fills the space given and then shrinks one side to the frame's aspect ratio. For example a
     * 640x480 frame in 1080x1920 measures 1080x810. Before a size is known the space is filled.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int videoWidth = mVideoWidth;
        int videoHeight = mVideoHeight;
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
