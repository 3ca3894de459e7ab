/*
 * Fills FlashcardsActivity's pager, indicator container and two pixel dimensions, and sends taps
 * on the cancel icon to closeFlashcards.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class FlashcardsActivity$$ViewBinder<T extends FlashcardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.indicator_views, "field 'mIndicatorViews'");
    target.mIndicatorViews = finder.castView(view, R.id.indicator_views, "field 'mIndicatorViews'");
    // The cancel icon has no field and is looked up only to attach the debounced listener, yet it
    // is still required in the layout.
    view = finder.findRequiredView(source, R.id.cancel_icon, "method 'closeFlashcards'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeFlashcards();
      }
    });

    Resources res = finder.getContext(source).getResources();
    // getDimensionPixelSize turns each dimension resource into a whole pixel count, used for the
    // indicator size and its right margin.
    target.mIndicatorSize = res.getDimensionPixelSize(R.dimen.flashcards_indicator_dimen);
    target.mIndicatorMargin = res.getDimensionPixelSize(R.dimen.flashcards_indicator_margin);
  }

  /**
   * Only the two view fields are cleared; the dimension ints keep their values.
   */
  @Override public void unbind(T target) {
    target.mPager = null;
    target.mIndicatorViews = null;
  }
}
