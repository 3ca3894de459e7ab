/*
 * Drives a clip scrubber view: a list of clip time offsets becomes tick marks, and scrubbing input
 * is snapped to the nearest offset. attachView must come first, because the other methods use the
 * view, and setIntervals then stores the offsets that positioning and tick removal read. A snap
 * reports the chosen clip index to the gallery listener, tagged as coming from the scrubber, and
 * detachView drops the view, listener and offsets.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.GalleryUpdateListener;
import com.soldelor.android.androidbelkinnetcam.utility.SearchUtil;
import com.soldelor.android.androidbelkinnetcam.view.ClipScrubberView;

import java.util.List;

import javax.inject.Inject;

public class ClipScrubberPresenter {

    /**
     * Sent with every selection change so the listener can tell the scrubber was the source.
     */
    private static GalleryUpdateListener.GalleryWidget TYPE = GalleryUpdateListener.GalleryWidget.SCRUBBER;

    private ClipScrubberView mView;
    private GalleryUpdateListener mGalleryUpdateListener;
    /**
     * Kept by reference, not copied, so removeTickAtPosition removes the entry from the caller's
     * list as well.
     */
    private List<Integer> mClipTimes;

    @Inject
    public ClipScrubberPresenter() {

    }

    public void attachView(ClipScrubberView view, GalleryUpdateListener updateListener) {
        mView = view;
        mGalleryUpdateListener = updateListener;
    }

    public void detachView() {
        mView = null;
        mGalleryUpdateListener = null;
        mClipTimes = null;
    }

    /**
     * Snaps the scrubber to the clip time closest to the given progress value
     * and notifies the gallery listener of the selected clip.
     */
    public void getNearestInterval(int progressValue) {
        if (mClipTimes != null && mClipTimes.size() > 0) {
            int clipIdx = SearchUtil.findIndexOfClosestMatch(mClipTimes, progressValue);
            mView.setPosition(mClipTimes.get(clipIdx));
            if(mGalleryUpdateListener != null) {
                mGalleryUpdateListener.selectedClipChanged(clipIdx, TYPE);
            }
        }
    }

    public void setScrubberPosition(int idx) {
        if (mClipTimes.size() > idx) {
            int pos = mClipTimes.get(idx);
            mView.setPosition(pos);
        }
    }

    public void clearTicks() {
        mView.removeTicks();
    }

    public void setIntervals(List<Integer> offsets) {
        setIntervals(offsets, 0);
    }

    private void setIntervals(List<Integer> offsets, int selected) {
        mClipTimes = offsets;
        mView.setTicks(mClipTimes);
        setScrubberPosition(selected);
    }

    public void removeTickAtPosition(int clipIdx, int selectedClip) {
//        Ignore out-of-range indices
        if(clipIdx < 0 || clipIdx >= mClipTimes.size()) {
            return;
        }

        clearTicks();
        mClipTimes.remove(clipIdx);

        // The selection keeps pointing at the same clip, or at the one before it if the selected
        // clip itself was removed. Example: for offsets [0,10,20] with clip 2 selected, removing
        // clip 1 makes the selection 1, which is still the clip at 20. Removing clip 0 while clip
        // 0 is selected gives -1, which Math.max raises to 0.
        if(selectedClip >= clipIdx) {
            selectedClip--;
        }

        setIntervals(mClipTimes, Math.max(selectedClip, 0));

    }

    public void setScrubberVisibility(boolean isVisible) {
        mView.setScrubberVisibility(isVisible);
    }
}
