/*
 * Talks to the events REST API. It builds URLs under the configured base URL, sends
 * session-authenticated Volley requests through a shared queue and reports results through
 * ResponseListener callbacks. Event lists are looked up in an EventCache first; when filtering or
 * a full server page leaves a result short, the client fetches older pages and merges them before
 * caching. Deletions also strip the event from cached lists, and video clips are saved with the
 * system DownloadManager, with a broadcast receiver reporting when that download ends.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.model.VideoCdnInfoModel;
import com.soldelor.android.androidbelkinnetcam.receiver.DownloadCompleteReceiver;
import com.soldelor.android.androidbelkinnetcam.request.ImageSessionAuthRequest;
import com.soldelor.android.androidbelkinnetcam.request.SessionAuthRequest;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.google.common.net.MediaType;
import com.google.gson.Gson;
import com.renriza.mobilesdk.ISO8601DateFormat;
import com.renriza.mobilesdk.SdkConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EventClient {

    /**
     * Callback pair for asynchronous results. A cache hit in getEventsForDevice calls onComplete
     * before that method returns, and downloadVideo passes null to both methods.
     */
    public interface ResponseListener<T> {
        public void onComplete(T response);
        public void onError(VolleyError error);
    }

    /**
     * When a request has no limit, a response of exactly this many events is taken as a full page,
     * and older events are fetched as well.
     */
    public static final int API_EVENTS_LIMIT = 200;

    private static final String EVENT_LIST_RELATIVE_URL = "/events";
    /**
     * The %s in this path and the following media paths is replaced by an event id.
     */
    private static final String THUMBNAIL_RELATIVE_URL =
            EVENT_LIST_RELATIVE_URL + "/%s/media/thumbnail";
    private static final String VIDEO_DOWNLOAD_RELATIVE_URL =
            EVENT_LIST_RELATIVE_URL + "/%s/media/download";
    private static final String CDN_INFO_RELATIVE_URL =
            EVENT_LIST_RELATIVE_URL + "/%s/media/videoCdnInfo";
    private static final String DELETE_MULTIPLE_RELATIVE_URL =
            EVENT_LIST_RELATIVE_URL + "/do/deleteMultiple";

    private Context mContext;
    private RequestQueue mRequestQueue;
    private EventCache mCache;

    public EventClient(Context context) {
        this(context, new EventCache());
    }

    /**
     * Uses the shared request queue that NetworkUtil provides for the given context.
     */
    public EventClient(Context context, EventCache eventCache) {
        mContext = context;
        mCache = eventCache;
        mRequestQueue = NetworkUtil.getRequestQueue(mContext);
    }

    /**
     * Leaves the context null, so downloadVideo, which reads strings and services from the
     * context, needs one of the other constructors.
     */
    public EventClient(RequestQueue requestQueue) {
        mCache = new EventCache();
        mRequestQueue = requestQueue;
    }

    /**
     * A zero limit and null filters mean no limit or filter parameter is sent.
     */
    public void getEventsForDevice(String deviceAlias, ResponseListener<EventModel[]> listener) {
        getEventsForDevice(deviceAlias, null, null, null, 0, listener);
    }

    public void getEventsForDevice(String deviceAlias, String beforeEventId, int limit,
            ResponseListener<EventModel[]> listener) {
        getEventsForDevice(deviceAlias, beforeEventId, null, null, limit, listener);
    }

    public void getEventsForDevice(String deviceAlias, Date startDate, Date endDate,
            ResponseListener<EventModel[]> listener) {
        getEventsForDevice(deviceAlias, null, startDate, endDate, 0, listener);
    }

    public void getEventsForDevice(final String deviceAlias, final String beforeEventId,
            final Date startDate, final Date endDate, final int limit,
            final ResponseListener<EventModel[]> listener) {
        // The key holds the original arguments; paging below fetches under other keys, but the
        // merged result is cached under this one.
        final EventCacheKey key = new EventCacheKey(deviceAlias, beforeEventId, startDate, endDate,
                limit);

        EventModel[] cachedEvents = mCache.getEvents(key);

        if (cachedEvents != null) {
            // A hit answers synchronously, before any network work.
            listener.onComplete(cachedEvents);
            return;
        }

        String url = getEventListUrl(deviceAlias, beforeEventId, startDate, endDate, limit);

        SessionAuthRequest<EventModel[]> request = new SessionAuthRequest<EventModel[]>(url,
                new Response.Listener<EventModel[]>() {
                    @Override
                    public void onResponse(EventModel[] response) {
                        // Only FINALIZED events are kept, so a full page from the server may still
                        // come back short.
                        List<EventModel> events = getFilteredEvents(response);

                        // Example: with limit 50, the server returns 50 events and 45 are
                        // finalized, so 5 more are wanted.
                        boolean moreEventsAvailable =
                                limit > 0 && response.length == limit && events.size() < limit;

                        // A full page from the API without a limit may mean more events remain
                        boolean availableFromApi = limit == 0
                                && response.length == API_EVENTS_LIMIT;

                        if (moreEventsAvailable || availableFromApi) {
                            ResponseListener<EventModel[]> intermediary =
                                    getAppendingListener(key, events, listener);

                            // Reaching here means the response is a full, non-empty page, so index
                            // 0 exists; its id becomes the before-event cursor for the next
                            // request.
                            String lastEventId = response[0].getId();
                            // In the example above this asks for 5 more; with no limit it stays 0,
                            // and the next page is unlimited too.
                            int moreEvents = limit == 0 ? 0 : (limit - events.size());
                            // The recursive call may hit the cache or page again, with each level
                            // wrapping the listener, and the merged events are passed back up.
                            getEventsForDevice(deviceAlias, lastEventId, startDate, endDate,
                                    moreEvents, intermediary);
                        } else {
                            EventModel[] eventArray = events.toArray(
                                    new EventModel[events.size()]);

                            // Single-page results are cached only for queries with an end date.
                            if (endDate != null) {
                                mCache.putEvents(key, eventArray);
                            }

                            listener.onComplete(eventArray);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and parse errors go straight to the caller, and nothing is cached.
                listener.onError(error);
            }
        }, EventModel[].class);

        mRequestQueue.add(request);
    }

    private List<EventModel> getFilteredEvents(EventModel[] response) {
        List<EventModel> events = new ArrayList<EventModel>(response.length);
        for (EventModel event : response) {
            if (event.getStatus() == EventModel.EventStatus.FINALIZED) {
                events.add(event);
            }
        }
        return events;
    }

    /**
     * Wraps the caller's listener so that a later page's events are placed ahead of the current
     * page's, then caches the combined array under the original key and delivers it. An error
     * drops the events gathered so far and only forwards the error.
     */
    private ResponseListener<EventModel[]> getAppendingListener(final EventCacheKey key, final List<EventModel> events,
            final ResponseListener<EventModel[]> listener) {
        return new ResponseListener<EventModel[]>() {
            @Override
            public void onComplete(EventModel[] response) {
                events.addAll(0, Arrays.asList(response));
                EventModel[] eventArray = events.toArray(new EventModel[events.size()]);
                mCache.putEvents(key, eventArray);
                listener.onComplete(eventArray);
            }

            @Override
            public void onError(VolleyError error) {
                listener.onError(error);
            }
        };
    }

    public void getEventThumbnail(String eventId, final ResponseListener<Bitmap> listener) {
        getEventThumbnail(eventId, listener, 0, 0);
    }

    /**
     * width and height are passed to ImageSessionAuthRequest unchanged; the two-argument form
     * passes 0 for both.
     */
    public void getEventThumbnail(String eventId, final ResponseListener<Bitmap> listener,
            int width, int height) {
        String url = getThumbnailUrl(eventId);

        ImageSessionAuthRequest request = new ImageSessionAuthRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        listener.onComplete(response);
                    }
                }, width, height, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });

        mRequestQueue.add(request);
    }

    public void getVideoCdnInfo(String eventId, final ResponseListener<VideoCdnInfoModel> listener) {
        Uri uri = getAbsoluteUri(String.format(CDN_INFO_RELATIVE_URL, eventId));

        SessionAuthRequest<VideoCdnInfoModel> request = new SessionAuthRequest<VideoCdnInfoModel>(
                uri.toString(), new Response.Listener<VideoCdnInfoModel>() {
            @Override
            public void onResponse(VideoCdnInfoModel response) {
                listener.onComplete(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        }, VideoCdnInfoModel.class);

        mRequestQueue.add(request);
    }

    public void deleteEvent(final String id, final ResponseListener<String> listener) {
        DeleteMultipleRequestBody body = new DeleteMultipleRequestBody();
        // The endpoint takes a list of ids; this sends a one-element list, which Gson serializes
        // under the name eventIdList.
        body.eventIdList = new String[]{id};

        Gson gson = new Gson();
        String postBody = gson.toJson(body);

        SessionAuthRequest<String> request = new SessionAuthRequest<String>(
                Request.Method.POST, getAbsoluteUri(DELETE_MULTIPLE_RELATIVE_URL).toString(),
                postBody, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The event leaves the cached lists only after the server accepts the delete, and
                // only lists whose id range may contain it are touched, before the caller is told.
                mCache.removeEvent(id);
                listener.onComplete(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        }, String.class);

        mRequestQueue.add(request);
    }

    public Uri getVideoDownloadUri(String id) {
        return getAbsoluteUri(String.format(VIDEO_DOWNLOAD_RELATIVE_URL, id));
    }

    public void downloadVideo(EventModel event, final ResponseListener<Void> responseListener) {
        Uri uri = getVideoDownloadUri(event.getId());
        // The file name comes from the clip_filename string resource formatted with the event id,
        // and the file is saved in the public DCIM directory.
        String filename = mContext.getString(R.string.clip_filename, event.getId());

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.allowScanningByMediaScanner();
        request.setMimeType(MediaType.MP4_VIDEO.toString());
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DCIM, filename);

        // DownloadManager makes its own HTTP request, so the session auth headers are copied onto
        // it.
        for (Map.Entry<String, String> header :
                NetworkUtil.getSessionAuthHeaders().entrySet()) {
            request.addRequestHeader(header.getKey(), header.getValue());
        }

        DownloadManager downloadManager = (DownloadManager)
                mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        // The listeners are responsible for unregistering themselves
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(
                downloadManager.enqueue(request)) {
            @Override
            public void onDownloadComplete() {
                mContext.unregisterReceiver(this);
                responseListener.onComplete(null);
            }

            @Override
            public void onDownloadFailed() {
                mContext.unregisterReceiver(this);
                responseListener.onError(null);
            }
        };

        mContext.registerReceiver(receiver,
                DownloadCompleteReceiver.getIntentFilter());
    }

    /**
     * Adds only the parameters that are set, formatting dates as ISO 8601 and adding the limit
     * only when it is positive. Example: alias cam1 with limit 20 gives the base URL plus
     * /events?deviceAlias=cam1&limit=20.
     */
    private String getEventListUrl(String deviceAlias, String beforeEventId, Date startDate,
            Date endDate, int limit) {
        Uri.Builder uriBuilder = getAbsoluteUri(EVENT_LIST_RELATIVE_URL).buildUpon();

        if (deviceAlias != null) {
            uriBuilder.appendQueryParameter("deviceAlias", deviceAlias);
        }
        if (beforeEventId != null) {
            uriBuilder.appendQueryParameter("beforeEvent", beforeEventId);
        }
        if (startDate != null) {
            uriBuilder.appendQueryParameter("startDttm", ISO8601DateFormat.format(startDate));
        }
        if (endDate != null) {
            uriBuilder.appendQueryParameter("endDttm", ISO8601DateFormat.format(endDate));
        }
        if (limit > 0) {
            uriBuilder.appendQueryParameter("limit", Integer.toString(limit));
        }

        return uriBuilder.build().toString();
    }

    /**
     * Every relative path in this class starts with a slash and is appended as is to the base URL
     * from SdkConfig.
     */
    protected Uri getAbsoluteUri(String relativeUrl) {
        String baseUrl = SdkConfig.getRestApiBaseUrl();
        return Uri.parse(baseUrl + relativeUrl);
    }

    protected String getThumbnailUrl(String eventId) {
        return getAbsoluteUri(String.format(THUMBNAIL_RELATIVE_URL, eventId)).toString();
    }

    /**
     * Used only as the JSON body of the delete request.
     */
    private class DeleteMultipleRequestBody {
        public String[] eventIdList;
    }

}
