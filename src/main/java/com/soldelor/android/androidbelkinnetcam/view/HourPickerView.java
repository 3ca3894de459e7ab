/*
 * Turns a TabLayout into a scrolling hour picker with one tab per entry of a 12- or 24-hour string
 * array, padded so the first and last tabs can reach the screen centre. Scrolling snaps: lifting
 * the finger schedules mScrollEnd, which selects the tab nearest the centre, and a fling jumps by
 * a velocity-scaled count of tabs. Each selection goes through setTab, whose posted runnable
 * selects and smooth-scrolls to the tab; the injected presenter, as tab-selected listener, learns
 * each chosen hour.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter;
import com.soldelor.android.androidbelkinnetcam.utility.DisplayUtil;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.inject.Inject;

public class HourPickerView extends TabLayout {
    /**
     * Flings at or below this speed just snap to the centred tab.
     */
    private static final int MIN_FLING_VELOCITY = 700;
    /**
     * Velocity over this gives the tab offset, truncated, e.g. 4500 gives 2 tabs ahead and -4500
     * gives 2 back.
     */
    private static final int FLING_DIVISOR = 2000;
    @Inject
    HourPickerPresenter mPresenter;
    private Runnable mScrollEnd = new Runnable() {
        @Override
        public void run() {
            int tab = getCenteredTab();
            setTab(tab);
        }
    };
    private Runnable mSelectAndScrollToTab = new Runnable() {
        @Override
        public void run() {
            getTabAt(mTabToSelect).select();
            setScrollPosition(mTabToSelect, 0f, true);
        }
    };
    private int mTabToSelect;
    private int xPos;

    public HourPickerView(Context context) {
        super(context);
        init();
    }

    public HourPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setTab(int tab) {
        // Dropping any pending post first makes rapid requests collapse to the last tab.
        removeCallbacks(mSelectAndScrollToTab);
        mTabToSelect = tab;
        post(mSelectAndScrollToTab);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Any scroll cancels a pending snap, so the snap queued on ACTION_UP runs only if 20 ms
        // pass without movement.
        removeCallbacks(mScrollEnd);
        super.onScrollChanged(x, y, oldx, oldy);
        xPos = x;
    }

    @Override
    public void fling(int velocityX) {
        // super.fling is never called, so there is no momentum scroll; the view moves only by
        // setTab's smooth scroll.
        removeCallbacks(mScrollEnd);
        if (Math.abs(velocityX) > MIN_FLING_VELOCITY) {
            int scroll = velocityX / FLING_DIVISOR;
            setTab(fitTabInBounds(getCenteredTab() + scroll));
        } else {
            setTab(getCenteredTab());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
            unselectTab();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            postDelayed(mScrollEnd, 20);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Gets the position of the tab that is nearest to the center of the view
     */
    private int getCenteredTab() {
        // All tabs are taken to be as wide as the first, whose left margin setEdgeTabMargins set.
        LinearLayout container = (LinearLayout) this.getChildAt(0);
        int halfWidth = DisplayUtil.getScreenWidth(getContext()) / 2;
        int tabWidth = container.getChildAt(0).getWidth();
        int scrollX = xPos;
        int leftPadding = ((LinearLayout.LayoutParams) container.getChildAt(0).getLayoutParams()).leftMargin;
        // E.g. a 1080 px screen gives halfWidth 540; with scrollX 300, a 500 px first-tab margin
        // and 120 px tabs, pos is (540 + 300 - 500) / 120 = 2.
        int pos = (halfWidth + scrollX - leftPadding) / (tabWidth);
        return fitTabInBounds(pos);
    }

    private int fitTabInBounds(int tab) {
        // E.g. with 24 tabs, -3 becomes 0 and 30 becomes 23.
        return Math.max(0, Math.min(tab, getTabCount() - 1));
    }

    private void unselectTab() {
        ((LinearLayout) ((LinearLayout) getChildAt(0)).getChildAt(getSelectedTabPosition()))
                .setSelected(false);
    }

    /**
     * Set the margins that allow the first and last tabs to be centered in the view.
     */
    private void setEdgeTabMargins() {
        int width = DisplayUtil.getScreenWidth(getContext());
        LinearLayout container = (LinearLayout) getChildAt(0);
        LinearLayout firstChild = (LinearLayout) container.getChildAt(0);
        LinearLayout lastChild = (LinearLayout) container.getChildAt(container.getChildCount() - 1);
        int topPadding = firstChild.getScrollBarSize() + firstChild.getPaddingLeft();
        // Half the screen width less the first tab's scroll bar size and left padding; used as the
        // first tab's left margin and the last tab's right margin.
        int horizontalMargin = width / 2 - topPadding;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstChild.getLayoutParams();
        params.setMargins(horizontalMargin, params.topMargin, params.rightMargin, params.bottomMargin);
        firstChild.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) lastChild.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, horizontalMargin, params.bottomMargin);
        lastChild.setLayoutParams(params);
    }

    private void setupHourTabs() {
        boolean twelveHour = !DateFormat.is24HourFormat(getContext());
        String amSuffix = DateFormatSymbols.getInstance().getAmPmStrings()[Calendar.AM].toLowerCase();
        String pmSuffix = DateFormatSymbols.getInstance().getAmPmStrings()[Calendar.PM].toLowerCase();
        int timesOfTheDayRez = twelveHour ? R.array.times_of_the_day_twelve_hour : R.array.times_of_the_day_twenty_four_hour;
        String[] hours = getContext().getResources().getStringArray(timesOfTheDayRez);
        float suffixSize = getResources().getFraction(R.fraction.hour_suffix_text_proportion, 1, 1);
        for (int i = 0; i < hours.length; i++) {
            String hour = hours[i];
            Tab tab = newTab();
            if (twelveHour) {
                // The first 12 entries take the default locale's lowercase am string and the rest
                // the pm string.
                String suffix = i < 12 ? amSuffix : pmSuffix;
                int suffixStartIndex = hour.length();
                String textHour = hour + suffix;
                SpannableString spannable = new SpannableString(textHour);
                RelativeSizeSpan span = new RelativeSizeSpan(suffixSize);
                // The span shrinks only the appended suffix, e.g. hour text 9 plus suffix am
                // covers indices 1 to 3.
                spannable.setSpan(span, suffixStartIndex, textHour.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tab.setText(spannable);
            } else {
                tab.setText(hour);
            }
            addTab(tab);
        }
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        setupHourTabs();
        setEdgeTabMargins();
        // Registered last, so the first tab being selected while tabs are added does not notify
        // the presenter.
        setOnTabSelectedListener(mPresenter);
    }
}
