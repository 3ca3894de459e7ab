/*
 * Callbacks for gallery changes: a new selected date, a new selected clip along with the widget
 * that caused it, and the start and end of saving a clip.
 */
package com.soldelor.android.androidbelkinnetcam;

public interface GalleryUpdateListener {

    public static enum GalleryWidget {
        PREVIEW_IMAGES, SCRUBBER
    };
    
    public void selectedDateChanged();
    
    public void selectedClipChanged(int newPosition, GalleryWidget widget);
    
    public void saveClipBegan();

    public void saveClipEnded();

}
