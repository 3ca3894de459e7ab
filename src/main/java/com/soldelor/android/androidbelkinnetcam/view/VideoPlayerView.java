package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.BindInt;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.VideoRenderer;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;

/**
 * Hosts the video surface and a loading spinner. The renderer is created once in init and kept for
 * the view's lifetime.
 */
public class VideoPlayerView extends FrameLayout {
    @Bind(R.id.video_surface_view) VideoSurfaceView mSurfaceView;
    @Bind(R.id.video_progress_bar) ProgressBar mProgressBar;
    @BindInt(R.integer.default_video_width) int mDefaultVideoWidth;
    @BindInt(R.integer.default_video_height) int mDefaultVideoHeight;

    private VideoRenderer mRenderer;



    /**
     * Constructs a VideoPlayerView object for the given context.
     *
     * @param context
     */
    public VideoPlayerView(Context context) {
        // the chained constructor already runs init()
        this(context, null);
    }

    /**
     * Constructs a VideoPlayerView object for the given context and AttributeSet (which defines
     * the styleable attributes for this view).
     *
     * @param context
     * @param attrs
     */

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Called when the view is first constructed.
     *
     * @param context
     */
    protected void init(Context context) {
        // The order matters. Binding fills mSurfaceView and the two default size integers, so
        // every later step depends on it.
        DependencyInjector injector = (DependencyInjector) context.getApplicationContext();
        injector.inject(this);
        // A subclass overriding init runs before that subclass's own field initializers, because
        // this is called from the constructor.
        ButterKnife.bind(this, inflate(context, R.layout.view_video_player, this));

        // OpenGL ES version 2
        mSurfaceView.setEGLContextClientVersion(2);

        // The client version is already set by the time the renderer is attached.
        mRenderer = new VideoRenderer(context);
        mSurfaceView.setRenderer(mRenderer);
        // Starts at the default_video_width by default_video_height resources until setVideoSize
        // is called with a real frame size.
        setVideoSize(mDefaultVideoWidth, mDefaultVideoHeight);
    }

    /**
     * Sets the size of Video Frame.
     *
     * @param frameWidth
     * @param frameHeight
     */
    public void setVideoSize(int frameWidth, int frameHeight) {
        mSurfaceView.setVideoSize(frameWidth, frameHeight);
    }

    /**
     * Gets the currently referenced renderer for OpenGL surface.
     *
     * @return
     */
    public VideoRenderer getRenderer() {
        return mRenderer;
    }

    public void showProgressBar(boolean visible) {

        // Each show reloads and restarts loading_animation. Hiding clears it, so it does not keep
        // running on a gone view.
        mProgressBar.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.loading_animation);
            mProgressBar.startAnimation(animation);
        } else {
            mProgressBar.clearAnimation();
        }
    }

    public SurfaceHolder getSurfaceHolder() {

        return mSurfaceView.getHolder();
    }

}
