/*
 * An ImageView that every constructor sets to the talkback indicator drawable; callers can change
 * its bottom padding alone.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldelor.android.androidbelkinnetcam.R;

public class TalkbackIndicatorView extends ImageView {


    public TalkbackIndicatorView(Context context) {
        super(context);
        init();
    }

    public TalkbackIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public TalkbackIndicatorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
        setImageResource(R.drawable.talkback_indicator);
    }

    /**
     * Keeps the current left, top and right padding and replaces only the bottom value, which is
     * given in pixels.
     */
    public void setBottomPadding(int paddingBottom) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), paddingBottom);
    }
}
