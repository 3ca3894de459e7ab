/*
 * Checks the six-page flashcard guide: the pager's page count, the dot row, which dot is selected
 * as the page changes, and the close icon. The pager is moved without animation, and the main
 * looper is idled so the page-change work runs before the dots are read. shownTitle finds the page
 * on screen by comparing each child's left edge with the pager's scroll offset.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelor.android.androidbelkinnetcam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashcardsActivityTest {

    /** Six cards with a dot each; the selected dot follows the page shown; close finishes the guide. */
    @Test
    public void sixCardsDotFollowsPageCloseFinishes() {
        FlashcardsActivity activity = Robolectric.setupActivity(FlashcardsActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        LinearLayout dots = activity.findViewById(R.id.indicator_views);
        String[] titles = activity.getResources().getStringArray(R.array.flashcard_titles);

        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(6, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        assertEquals(titles[0], shownTitle(pager));

        // Passing false jumps straight to page 4 with no smooth scroll, so scrollX equals that
        // page's left edge as soon as the looper is idled.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dots.getChildAt(0).isSelected());
        assertTrue(dots.getChildAt(4).isSelected());
        assertEquals(titles[4], shownTitle(pager));

        activity.findViewById(R.id.cancel_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again on the next pass
        assertTrue(activity.isFinishing());
    }

    /** The title on the page lying where the pager has scrolled to. */
    private static String shownTitle(ViewPager pager) {
        // The pager also keeps neighbouring pages as children, so child order does not tell which
        // page is shown. Only the child whose left edge equals scrollX is the one on screen; null
        // comes back when no child lines up.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return ((TextView) pager.getChildAt(i).findViewById(R.id.footer_title)).getText().toString();
            }
        }
        return null;
    }
}
