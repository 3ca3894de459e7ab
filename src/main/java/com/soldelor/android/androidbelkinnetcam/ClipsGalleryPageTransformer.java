/*
 * ViewPager transformer that shrinks pages vertically and fades them as they move off centre,
 * reaching 90% height and 80% opacity one page away.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ClipsGalleryPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        // For example, position -0.5 gives a factor of 0.5, so scaleY is 0.95 and alpha is 0.9.
        // Beyond one page, the factor stays 1.
        float scaleFactor = Math.min(1, Math.abs(position));

        page.setScaleY(1 - (1 - MIN_SCALE) * scaleFactor);
        page.setAlpha(1 - (1 - MIN_ALPHA) * scaleFactor);
    }
}
