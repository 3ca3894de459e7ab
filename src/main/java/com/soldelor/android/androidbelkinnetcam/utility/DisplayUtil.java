package com.soldelor.android.androidbelkinnetcam.utility;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen and view geometry.
 */
public class DisplayUtil {

    /**
     * Sets the view's height from its laid-out width. The ratio is height over width, so 0.5625
     * gives a 16:9 view.
     */
    public static void setAspectRatio(View view, float aspectRatio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Math.round(view.getWidth() * aspectRatio);
        view.setLayoutParams(params);
    }

    /**
     * The event's coordinates are relative to the view, as a touch listener on it receives them.
     */
    public static boolean isMotionEventInBounds(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        return x >= 0 && x <= view.getWidth() && y >= 0 && y <= view.getHeight();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
