/*
 * Shows a device's recorded clips as a swipeable gallery with a date picker, an hour picker and a
 * scrubber. onCreate injects dependencies, binds views and reads the intent. Only when a device
 * alias is present does it attach the presenters and set the day and hour, either from the event
 * passed in or from the device's newest event fetched from the server. When a picker reports a
 * change, selectedDateChanged fetches that hour's events, which fill the scrubber ticks and the
 * ViewPager adapter. Pager and scrubber keep each other in step through selectedClipChanged. Event
 * deletions posted on the Otto bus remove the clip from both.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.soldelor.android.androidbelkinnetcam.ClipsGalleryPageTransformer;
import com.soldelor.android.androidbelkinnetcam.EventClient;
import com.soldelor.android.androidbelkinnetcam.GalleryUpdateListener;
import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.ScaleViewLayoutListener;
import com.soldelor.android.androidbelkinnetcam.ToolbarController;
import com.soldelor.android.androidbelkinnetcam.adapter.EventGalleryAdapter;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.model.EventRange;
import com.soldelor.android.androidbelkinnetcam.model.NetCamDate;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.EventPreviewPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.view.ClipScrubberView;
import com.soldelor.android.androidbelkinnetcam.view.DatePickerView;
import com.soldelor.android.androidbelkinnetcam.view.EventPreviewView;
import com.soldelor.android.androidbelkinnetcam.view.HourPickerView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Module;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity allowing a user to view a device's clips in a gallery, with a
 * date and hour picker to select which clips are shown.
 */
public class ClipsGalleryActivity extends AppCompatActivity
        implements ToolbarController,
        GalleryUpdateListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Inject
    Bus mBus;
    @Inject
    DatePickerPresenter mDatePickerPresenter;
    @Inject
    HourPickerPresenter mHourPickerPresenter;
    @Inject
    ClipScrubberPresenter mClipScrubberPresenter;
    @Inject
    EventClient mEventClient;
    @Inject
    ClipsGalleryPageTransformer mPageTransformer;

    @Bind(R.id.hour_picker)
    HourPickerView mHourPickerView;
    @Bind(R.id.date_picker)
    DatePickerView mDatePickerView;
    @Bind(R.id.clip_scrubber_view)
    ClipScrubberView mClipScrubberView;
    @Bind(R.id.preview_images)
    ViewPager mPreviewImages;
    @Bind(R.id.no_clips)
    TextView mNoClips;

    @Bind(R.id.saving_video_popup)
    View mSavingVideoPopup;
    @Bind(R.id.save_progress_bar)
    ProgressBar mSavingProgressBar;
    @Bind(R.id.progress_text)
    TextView mSavingVideoText;

    @BindString(R.string.device_alias_key)
    String mDeviceAliasKey;
    @BindString(R.string.event_key)
    String mGivenEventKey;
    @BindString(R.string.clip_open_to_key)
    String mOpenToGivenClipKey;
    @BindString(R.string.saving_clip)
    String mSavingClipMessage;

    /**
     * Required: without it processIntent returns false and no presenter is attached or fetch
     * started.
     */
    private String mDeviceAlias;
    /**
     * Comes from the intent or, failing that, is set to the newest event found in onCreate.
     */
    private EventModel mGivenEvent;
    /**
     * Both flags are one-shot: the first non-empty fetch reads and clears them.
     */
    private boolean mOpenToGivenClip;
    private boolean mStartOnRight;

    /**
     * Replaced on each non-empty fetch; removeEvent expects it to be set.
     */
    private EventGalleryAdapter mAdapter;

    /**
     * Extras are keyed by the same string resources the activity binds and reads back in
     * processIntent. The event extra is added only when non-null, so processIntent's hasExtra
     * check then leaves mGivenEvent unset.
     */
    public static Intent newActivityIntent(Context context,
                                           String deviceAlias,
                                           EventModel event,
                                           Boolean openToEventMedia) {
        Intent intent = new Intent(context, ClipsGalleryActivity.class);
        intent.putExtra(context.getString(R.string.device_alias_key), deviceAlias);
        intent.putExtra(context.getString(R.string.clip_open_to_key), openToEventMedia);
        if (event != null) {
            intent.putExtra(context.getString(R.string.event_key), event);
        }
        return intent;
    }

    /**
     * Lists every type the graph may field-inject while this activity's module is in use; the
     * helper method builds an EventPreviewPresenter from a bus, an event client and a photo
     * capture manager.
     */
    @Module(
            includes = SingletonModule.class,
            injects = {
                    ClipsGalleryActivity.class,
                    DatePickerView.class,
                    HourPickerView.class,
                    EventPreviewView.class,
                    EventPreviewPresenter.class,
                    ClipScrubberView.class
            }
    )
    public static class ClipsGalleryActivityModule {
        public EventPreviewPresenter provideEventPreviewPresenter(Bus bus,
                                                                  EventClient eventClient,
                                                                  PhotoCaptureManager photoCaptureManager) {
            return new EventPreviewPresenter(bus,
                    eventClient,
                    photoCaptureManager);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((DependencyInjector) getApplication()).inject(this);
        // The injection just above must precede any use of an @Inject field, and the layout must
        // be set before ButterKnife.bind, which throws if a required view id is missing.
        setContentView(R.layout.activity_clips_gallery);

        ButterKnife.bind(this);
        // Needs mToolbar, so it must follow bind.
        setupToolbar();

        mSavingVideoText.setText(mSavingClipMessage);

        // With no device alias, the presenters stay unattached and nothing is fetched, but the bus
        // registration and layout listener below still run.
        if (processIntent()) {
            mHourPickerPresenter.attachView(mHourPickerView, this);
            mDatePickerPresenter.attachView(mDatePickerView, this, this);
            mClipScrubberPresenter.attachView(mClipScrubberView, this);

            // Makes the first loaded page the last one, which is the newest clip when the response
            // is in time order.
            mStartOnRight = true;

            if (mGivenEvent != null) {
                NetCamDate clipDate = new NetCamDate(mGivenEvent.getStartTime());
                mDatePickerPresenter.setCurrentDay(clipDate);
                mHourPickerPresenter.setCurrentHour(clipDate.getHour());
            } else {
                // No event given: open to the device's most recent event
                mEventClient.getEventsForDevice(mDeviceAlias,
                        null,
                        1,
                        new EventClient.ResponseListener<EventModel[]>() {
                            @Override
                            public void onComplete(EventModel[] response) {
                                // An empty response leaves the pickers as they are.
                                if (response.length > 0) {
                                    // Storing the newest event lets findGivenClipPosition match it
                                    // if the intent asked to open on a given clip.
                                    mGivenEvent = response[0];
                                    NetCamDate clipDate = new NetCamDate(mGivenEvent.getStartTime());
                                    mDatePickerPresenter.setCurrentDay(clipDate);
                                    mHourPickerPresenter.setCurrentHour(clipDate.getHour());
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // Errors are only logged, so the pickers keep their defaults.
                                LogUtil.e(getClass().getSimpleName(), error.toString());
                            }
                        });
            }
        }

        // From here until onDestroy, EventModel objects posted on the bus reach eventDeleted.
        mBus.register(this);

        // Keeps the "no clips" view sized to the camera preview aspect ratio; getFraction with
        // base 1 returns the raw fraction value.
        ScaleViewLayoutListener scaleLayoutListener = new ScaleViewLayoutListener(
                mNoClips,
                getResources().getFraction(R.fraction.camera_preview_aspect_ratio, 1, 1));
        mNoClips.getViewTreeObserver().addOnGlobalLayoutListener(scaleLayoutListener);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops deletion events from reaching presenters that are about to be
        // detached.
        mBus.unregister(this);
        mHourPickerPresenter.detachView();
        mDatePickerPresenter.detachView();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set in setupToolbar acts as back; the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void hideToolbar() {
        // Toolbar and scrubber hide and show together, which gives the gallery the full screen.
        mToolbar.setVisibility(View.GONE);
        mClipScrubberView.setVisibility(View.GONE);
    }

    @Override
    public void showToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        mClipScrubberView.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectedClipChanged(int clipPosition, GalleryWidget galleryWidget) {
        // The argument says which widget moved, and only the other one is updated. For example,
        // swiping the pager to page 3 moves the scrubber to 3, while dragging the scrubber to 3
        // sets pager item 3.
        switch (galleryWidget) {
            case PREVIEW_IMAGES:
                mClipScrubberPresenter.setScrubberPosition(clipPosition);
                break;
            case SCRUBBER:
                mPreviewImages.setCurrentItem(clipPosition);
                break;
        }
    }

    @Override
    public void selectedDateChanged() {
        Date startDate = mDatePickerPresenter.getCurrentDay();
        int hour = mHourPickerPresenter.getCurrentHour();

        // The range is built from the chosen day and hour; old ticks are cleared first so they are
        // not mixed with the new fetch's ticks.
        EventRange range = new EventRange(startDate, hour);
        mClipScrubberPresenter.clearTicks();
        fetchEvents(range.getStartTime(), range.getEndTime());
    }

    @Override
    public void saveClipBegan() {
        mSavingVideoPopup.setVisibility(View.VISIBLE);
        // saveClipEnded undoes both steps: it hides the popup and stops the spinner animation.
        mSavingProgressBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_animation));

    }

    @Override
    public void saveClipEnded() {
        mSavingVideoPopup.setVisibility(View.GONE);
        mSavingProgressBar.clearAnimation();

    }

    private void  fetchEvents(Date startTime, Date endTime) {
        // Captured because, inside the anonymous listener, this refers to the listener rather than
        // the activity.
        final Context context = this;
        mEventClient.getEventsForDevice(mDeviceAlias,
                startTime,
                endTime,
                new EventClient.ResponseListener<EventModel[]>() {
                    @Override
                    public void onComplete(EventModel[] response) {
                        if (response.length > 0) {
                            // One tick per event, in response order, taken from the event start
                            // time's getNumberOfSecond value; the tick index therefore matches the
                            // adapter page index.
                            List<Integer> tickList = new LinkedList<>();
                            for (EventModel event : response) {
                                tickList.add(new NetCamDate(event.getStartTime()).getNumberOfSecond());
                            }
                            mClipScrubberPresenter.setIntervals(tickList);
                            showPreviewImages();
                            // A new adapter is built on each fetch, replacing the previous hour's
                            // pages.
                            mAdapter = new EventGalleryAdapter(context,
                                    response,
                                    ClipsGalleryActivity.this);
                            mPreviewImages.setAdapter(mAdapter);
                            mPreviewImages.setPageTransformer(false, mPageTransformer);

                            // A given clip takes precedence. In that case mStartOnRight stays set,
                            // so a later fetch still opens on the last clip. Otherwise, with five
                            // events, the pager opens on item 4.
                            if (mOpenToGivenClip) {
                                mPreviewImages.setCurrentItem(findGivenClipPosition(response));
                                mOpenToGivenClip = false;
                            } else if (mStartOnRight) {
                                mPreviewImages.setCurrentItem(response.length - 1);
                                mStartOnRight = false;
                            }
                        } else {
                            // An empty hour shows the "no clips" text and hides the scrubber.
                            hidePreviewImages();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        LogUtil.e(getClass().getSimpleName(), error.toString());
                        // A failed fetch is shown the same way as an empty one.
                        hidePreviewImages();
                    }
                });
    }

    /**
     * Linear match on event id. If none matches, it falls back to the last index; for example,
     * three events with no match give 2.
     */
    private int findGivenClipPosition(EventModel[] events) {
        for (int i = 0; i < events.length; i++) {
            if (events[i].getId().equals(mGivenEvent.getId())) {
                return i;
            }
        }
        return events.length - 1;
    }

    private void removeEvent(String eventId) {
        // The adapter returns the removed index, or a negative value when the id is not in the
        // current hour, in which case the scrubber is left alone.
        int eventIndex = mAdapter.removeEventId(eventId);
        if (eventIndex >= 0) {
            mClipScrubberPresenter.removeTickAtPosition(eventIndex,
                    mPreviewImages.getCurrentItem());
        }
        // Removing the last clip switches to the "no clips" state.
        if (mAdapter.getCount() == 0) {
            hidePreviewImages();
        }
    }

    private void showPreviewImages() {
        // The pager and the "no clips" text are always swapped as a pair, with the scrubber
        // following the pager.
        mPreviewImages.setVisibility(View.VISIBLE);
        mNoClips.setVisibility(View.GONE);
        mClipScrubberPresenter.setScrubberVisibility(true);
    }

    private void hidePreviewImages() {
        mPreviewImages.setVisibility(View.GONE);
        mNoClips.setVisibility(View.VISIBLE);
        mClipScrubberPresenter.setScrubberVisibility(false);
    }

    /**
     * Returns true only when a device alias is present. The event is optional, and the
     * open-to-clip flag defaults to false.
     */
    private boolean processIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if(getIntent().hasExtra(mGivenEventKey)) {
                mGivenEvent = (EventModel) getIntent().getSerializableExtra(mGivenEventKey);
            }
            mDeviceAlias = intent.getStringExtra(mDeviceAliasKey);
            mOpenToGivenClip = intent.getBooleanExtra(mOpenToGivenClipKey, false);
            if (mDeviceAlias != null) {
                return true;
            }
        }
        return false;
    }

    private void setupToolbar() {
        // Once setSupportActionBar runs, getSupportActionBar returns this toolbar's action bar, so
        // the calls below act on it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_chevron_left);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Otto calls this for each EventModel posted on the bus while the activity is registered; the
     * event is treated as deleted and removed by id.
     */
    @Subscribe
    public void eventDeleted(EventModel eventDeleted) {
        removeEvent(eventDeleted.getId());
    }
}
