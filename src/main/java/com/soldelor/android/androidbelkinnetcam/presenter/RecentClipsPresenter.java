/*
 * Loads a device's recent event clips from EventClient into a list and fetches a thumbnail for
 * each one into RecentClipsView. It also opens a chosen clip in a video or gallery activity.
 * attachView must come before loadRecentClips or openClip, since both read mView and mDeviceAlias.
 * Each load replaces the list, and every callback compares the list it captured with the current
 * one, so responses arriving after a newer load or after detachView are dropped.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Intent;
import android.graphics.Bitmap;

import com.android.volley.VolleyError;
import com.soldelor.android.androidbelkinnetcam.EventClient;
import com.soldelor.android.androidbelkinnetcam.activity.ClipVideoActivity;
import com.soldelor.android.androidbelkinnetcam.activity.ClipsGalleryActivity;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.view.RecentClipsView;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Presents the most recent clips and the ability to view them.
 *
 */
public class RecentClipsPresenter {

    private RecentClipsView mView;
    private EventClient mClient;
    private List<EventModel> mRecentClips;
    private String mDeviceAlias;

    @Inject
    public RecentClipsPresenter(EventClient client) {
        mClient = client;
    }

    public void attachView(RecentClipsView view, String deviceAlias) {
        mDeviceAlias = deviceAlias;
        mView = view;
    }

    public void detachView() {
        mView = null;
        mRecentClips = null;
    }

    public EventModel getMostRecentClip() {
        // Index 0 holds the last element of the response array, because events are added in
        // reverse order.
        return mRecentClips != null && mRecentClips.size() > 0 ? mRecentClips.get(0) : null;
    }

    public void openClip(EventModel clip) {
        // Motion MP4 clips play directly; any other type opens the gallery for this device alias
        // with the clip.
        if (clip.getType() == EventModel.EventType.MOTION_MP4) {
            Intent intent = ClipVideoActivity.newActivityIntent(mView.getContext(), clip);
            mView.getContext().startActivity(intent);
        } else {
            Intent intent = ClipsGalleryActivity.newActivityIntent(mView.getContext(), mDeviceAlias, clip, true);
            mView.getContext().startActivity(intent);
        }
    }

    public void loadRecentClips() {
        // A new list identity invalidates callbacks still pending from earlier loads.
        mRecentClips = new LinkedList<>();
        fetchRecentClips(mView.getNumberOfClips(), null);
    }

    private void fetchRecentClips(int numberOfClips, String cursor) {
        // Captured so the callback can tell whether this load is still the current one.
        final List<EventModel> requestClips = mRecentClips;
        mClient.getEventsForDevice(mDeviceAlias, cursor, numberOfClips, new EventClient.ResponseListener<EventModel[]>() {
            @Override
            public void onComplete(EventModel[] events) {
                // Responses after detachView, or for a list replaced by a later load, are ignored.
                if (mView != null && requestClips == mRecentClips) {
                    // Iterates backward so the response's last event lands at position 0; for a
                    // response [A, B, C] the list becomes [C, B, A].
                    for (int i = events.length - 1; i >= 0; i--) {
                        EventModel event = events[i];
                        mRecentClips.add(event);
                        // Passes the index just filled, so the thumbnail goes into the matching
                        // view slot.
                        fetchThumbnail(mRecentClips.size() - 1, event);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Errors are only logged, leaving the list as it was.
                LogUtil.e(getClass().getSimpleName(), error.toString());
            }
        });
    }

    private void fetchThumbnail(final int position, final EventModel event) {
        final List<EventModel> requestClips = mRecentClips;
        mClient.getEventThumbnail(event.getId(), new EventClient.ResponseListener<Bitmap>() {
            @Override
            public void onComplete(Bitmap bitmap) {
                if (mView != null && requestClips == mRecentClips) {
                    // position was fixed when the request was made, so the view slot matches the
                    // list index.
                    mView.updateClipAt(position, event, bitmap);
                }
            }

            @Override
            public void onError(VolleyError error) {
                LogUtil.e(getClass().getSimpleName(), error.toString());
            }
        });
    }

}
