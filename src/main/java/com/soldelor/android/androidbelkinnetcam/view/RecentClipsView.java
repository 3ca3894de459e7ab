/*
 * Holds a grid of clip preview cells and updates one cell at a time by its child index.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;

public class RecentClipsView extends RelativeLayout {

    @Bind(R.id.recent_clips_grid)
    GridLayout mRecentClipsGrid;

    public RecentClipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void updateClipAt(int clipIndex, EventModel event, Bitmap previewImage) {
        // Each grid child is cast to RecentClipPreviewView, so the grid must hold only that type;
        // an index outside the child range makes getChildAt return null and the update is skipped.
        RecentClipPreviewView clipPreview =
                (RecentClipPreviewView) mRecentClipsGrid.getChildAt(clipIndex);

        if (clipPreview != null) {
            clipPreview.updateClip(event, previewImage);
        }
    }

    public int getNumberOfClips() {
        // Capacity is rows times columns: 2 rows by 3 columns gives 6, whatever the number of
        // children present.
        return mRecentClipsGrid.getRowCount() * mRecentClipsGrid.getColumnCount();
    }

    private void init() {
        inflate(getContext(), R.layout.view_recent_clips, this);
        ButterKnife.bind(this);
    }
}
