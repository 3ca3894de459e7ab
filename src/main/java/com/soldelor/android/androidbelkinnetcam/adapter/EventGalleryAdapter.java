/*
 * Feeds a ViewPager of event previews, one EventPreviewView per EventModel, and lets callers
 * delete events by position or id. The events are copied into a private list, so removals leave
 * the caller's array untouched. Each removal calls notifyDataSetChanged, and getItemPosition then
 * tells the pager which pages to rebuild. The listener is handed to every preview and is also told
 * when the primary page changes.
 */
package com.soldelor.android.androidbelkinnetcam.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.soldelor.android.androidbelkinnetcam.GalleryUpdateListener;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.view.EventPreviewView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Adapter used for the Event Preview Gallery
 */
public class EventGalleryAdapter extends PagerAdapter {
    private ArrayList<EventModel> mEvents;
    private GalleryUpdateListener mGalleryUpdateListener;
    /**
     * Tag sent with each selection change so the listener knows the change came from the preview
     * gallery.
     */
    private static GalleryUpdateListener.GalleryWidget TYPE = GalleryUpdateListener.GalleryWidget.PREVIEW_IMAGES;
    private Context mContext;

    public EventGalleryAdapter(Context context, EventModel[] events, GalleryUpdateListener listener) {
        mContext = context;
        mEvents = new ArrayList<EventModel>(Arrays.asList(events));
        mGalleryUpdateListener = listener;
    }

    public void removeItemAt(int position) {
        // Out-of-range positions are ignored, with no error and no redraw.
        if (position >= 0 && position < mEvents.size()) {
            mEvents.remove(position);
            notifyDataSetChanged();        // remove item in ViewPager
        }
    }

    /**
     * Removes only the first event whose id matches and returns its former index, or -1 if none
     * matched. id must be non-null, since equals is called on it.
     */
    public int removeEventId(String id) {
        for (int i = 0; i < mEvents.size(); i++) {
            if (id.equals(mEvents.get(i).getId())) {
                removeItemAt(i);
                return i;
            }
        }

        return -1;      // nothing removed
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // ViewPager calls this on its update passes, not only on swipes, so the listener can
        // receive the same position more than once.
        mGalleryUpdateListener.selectedClipChanged(position, TYPE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Create a preview view for the event
        EventPreviewView eventView = new EventPreviewView(mContext, mEvents.get(position), mGalleryUpdateListener);
        container.addView(eventView);
        return eventView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mEvents.get(position).getId();
    }

    @Override
    public int getCount() {
        return mEvents.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The object passed here is the view returned by instantiateItem. Anything not found in
        // the list gets POSITION_NONE, which makes the pager destroy and recreate that page.
        if (mEvents.contains(object)) {
            return mEvents.indexOf(object);
        }
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
