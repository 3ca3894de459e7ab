/*
 * Drives the preview of a single recorded camera event: it loads the thumbnail, shows the start
 * time and, for motion video events, the duration, and it handles the play, delete and save
 * actions. attachView must be called before any action method, since each one reads the view,
 * event and gallery listener it stores. Network work goes through EventClient, whose callbacks
 * update the view or show an alert. Snapshot saving goes through PhotoCaptureManager, which
 * reports back through onComplete. A successful delete is announced by posting the event on the
 * Otto bus.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.format.DateFormat;

import com.android.volley.VolleyError;
import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.EventClient;
import com.soldelor.android.androidbelkinnetcam.GalleryUpdateListener;
import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.activity.ClipVideoActivity;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.model.NetCamDate;
import com.soldelor.android.androidbelkinnetcam.utility.AppInfoUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.view.EventPreviewView;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class EventPreviewPresenter implements PhotoCaptureManager.OnSaveCompleteListener
{

    private EventClient mEventClient;
    private Bus mBus;
    private EventPreviewView mView;
    private EventModel mEvent;

    /**
     * Set only when the thumbnail request succeeds; downloadClip saves this bitmap for non-video
     * events.
     */
    private Bitmap mThumbnail;
    private PhotoCaptureManager mPhotoCaptureManager;
    /**
     * Told when a save starts and when it ends; each save path in downloadClip calls saveClipEnded
     * once its result arrives.
     */
    private GalleryUpdateListener mGalleryUpdateListener;

    @Inject public EventPreviewPresenter(final Bus bus,
                                         final EventClient eventClient,
                                         final PhotoCaptureManager photoCaptureManager) {

        mBus = bus;
        mEventClient = eventClient;
        mPhotoCaptureManager = photoCaptureManager;

    }

    public void attachView(EventPreviewView view, EventModel event, GalleryUpdateListener galleryUpdateListener)
    {
        mView = view;
        mEvent = event;
        mGalleryUpdateListener = galleryUpdateListener;

        // The thumbnail request is asynchronous, so the method goes on to fill in the text fields
        // without waiting for the image.
        setImage();

        NetCamDate time = new NetCamDate(mEvent.getStartTime());
        // The start time follows the device's 12/24-hour preference, read through the view's
        // Context.
        if (DateFormat.is24HourFormat(mView.getContext()))
        {
            mView.setClipStartTime(time.getTwentyFourHourTimeOfDay());
        }
        else
        {
            mView.setClipStartTime(time.getTimeOfDay());
        }

        // Only MOTION_MP4 events get a duration and the video UI; every other type hides it.
        if (mEvent.getType() == EventModel.EventType.MOTION_MP4)
        {
            mView.setClipDuration(NetCamDate.getFormattedTime((int) mEvent.getDuration()));
            mView.showVideoUI();
        }
        else
        {
            mView.hideVideoUI();
        }
    }

    private void setImage()
    {
        mEventClient.getEventThumbnail(mEvent.getId(), new EventClient.ResponseListener<Bitmap>()
        {
            @Override
            public void onComplete(Bitmap bitmap)
            {
                mThumbnail = bitmap;
                mView.setImageBitmap(bitmap);
            }

            @Override
            public void onError(VolleyError error)
            {
                // A failed thumbnail load is only logged, and mThumbnail keeps whatever value it
                // already had.
                LogUtil.e(getClass().getSimpleName(), error.toString());
            }
        });
    }

    public void playClip()
    {
        Intent intent = ClipVideoActivity.newActivityIntent(mView.getContext(), mEvent);
        mView.getContext().startActivity(intent);
    }

    public void deleteClip()
    {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int button)
            {
                // The dialog is dismissed for either button; only the positive button goes on to
                // the delete request.
                dialog.dismiss();

                if (button == DialogInterface.BUTTON_POSITIVE)
                {
                    mEventClient.deleteEvent(mEvent.getId(), new EventClient.ResponseListener<String>()
                    {
                        @Override
                        public void onComplete(String result)
                        {
                            // Posts the EventModel itself, so bus subscribers for that type learn
                            // which event was deleted.
                            mBus.post(mEvent);
                        }

                        @Override
                        public void onError(VolleyError error)
                        {
                            AlertDialogProvider.DELETE_CLIP_FAILED.show(mView.getContext());
                        }
                    });
                }
            }
        };

        AlertDialogProvider.DELETE_CLIP_WARNING.createOptionDialog(mView.getContext(), listener).show();
    }


    /**
     * Checks storage first; if it is not accessible, only the storage alert is shown and
     * saveClipBegan is not called, so no end call is left unmatched.
     */
    public void downloadClip()
    {
        if (AppInfoUtil.isStorageAccessible(mView.getContext()))
        {
            mGalleryUpdateListener.saveClipBegan();
            if (mEvent.getType() == EventModel.EventType.MOTION_MP4)
            {
                mEventClient.downloadVideo(mEvent, new EventClient.ResponseListener<Void>()
                {
                    @Override
                    public void onComplete(Void result)
                    {
                        mGalleryUpdateListener.saveClipEnded();
                        AlertDialogProvider.CLIP_SAVE_COMPLETE.show(mView.getContext());
                    }

                    @Override
                    public void onError(VolleyError error)
                    {
                        mGalleryUpdateListener.saveClipEnded();
                        AlertDialogProvider.CLIP_SAVE_FAILED.show(mView.getContext());
                    }
                });
            }
            else
            {
                // Snapshot is saved from the loaded thumbnail
                // instead of making a new download request.
                mPhotoCaptureManager.saveBitmapAsPhoto(mThumbnail, this);
            }
        }
        else
        {
            AlertDialogProvider.STORAGE_DISABLED.show(mView.getContext());
        }

    }

    /**
     * Callback from saveBitmapAsPhoto on the snapshot path: it closes the save begun in
     * downloadClip and uses the flag to pick either the success alert or the snapshot-failure
     * alert.
     */
    @Override
    public void onComplete(boolean success)
    {
        mGalleryUpdateListener.saveClipEnded();
        if (success)
        {
            AlertDialogProvider.CLIP_SAVE_COMPLETE.show(mView.getContext());
        }
        else
        {
            AlertDialogProvider.SNAPSHOT_SAVE_FAILED.show(mView.getContext());
        }
    }

}
