/*
 * Displays recording time text in a horizontal row whose top padding can be changed at run time.
 * Each of the three constructors runs the same setup: set horizontal orientation, inflate the
 * layout into this view, then bind the text view.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class RecordingIndicatorView extends LinearLayout {

    @Bind(R.id.recording_time_textview)
    TextView mRecordingTimeTextView;

    public RecordingIndicatorView(Context context) {
        super(context);
        init(context);
    }

    public RecordingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_recording_indicator, this);
        ButterKnife.bind(this);
    }

    public void setRecordingTimeText(String text) {
        mRecordingTimeTextView.setText(text);
    }

    public void setTopPadding(int topPadding) {
        // Only the top padding changes; left, right and bottom keep their current values.
        setPadding(getPaddingLeft(), topPadding, getPaddingRight(), getPaddingBottom());
    }
}
