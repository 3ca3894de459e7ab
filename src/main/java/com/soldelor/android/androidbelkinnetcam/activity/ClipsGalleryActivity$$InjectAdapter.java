/*
 * Supplies ClipsGalleryActivity to the Dagger 1 object graph and fills its six @Inject fields. The
 * graph first calls attach, which looks up one Binding per dependency by its class-name key;
 * getDependencies then reports those bindings so the graph can link and check them. Both get and
 * injectMembers read the bindings, so attach must have run before either, or the binding fields
 * are still null. The activity's onCreate asks the application to inject it, which reaches
 * injectMembers rather than get.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.ClipsGalleryPageTransformer;
import com.soldelor.android.androidbelkinnetcam.EventClient;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ClipsGalleryActivity$$InjectAdapter
extends Binding<ClipsGalleryActivity>
implements Provider<ClipsGalleryActivity>, MembersInjector<ClipsGalleryActivity> {
    private Binding<Bus> mBus;
    private Binding<DatePickerPresenter> mDatePickerPresenter;
    private Binding<HourPickerPresenter> mHourPickerPresenter;
    private Binding<ClipScrubberPresenter> mClipScrubberPresenter;
    private Binding<EventClient> mEventClient;
    private Binding<ClipsGalleryPageTransformer> mPageTransformer;

    public ClipsGalleryActivity$$InjectAdapter() {
        // The first key is used when the activity itself is requested and the "members/" key when
        // only its fields are injected. The false flag marks the binding as not a singleton, so
        // each get builds a fresh activity.
        super("com.soldelor.android.androidbelkinnetcam.activity.ClipsGalleryActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.ClipsGalleryActivity", false, ClipsGalleryActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Keys are fully qualified class names and must match the keys other bindings publish; the
        // activity class is passed as the requester for error reports, and this adapter's class
        // loader is used to load the dependency's adapter.
        this.mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", ClipsGalleryActivity.class, this.getClass().getClassLoader());
        this.mDatePickerPresenter = (Binding<DatePickerPresenter>)linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter", ClipsGalleryActivity.class, this.getClass().getClassLoader());
        this.mHourPickerPresenter = (Binding<HourPickerPresenter>)linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter", ClipsGalleryActivity.class, this.getClass().getClassLoader());
        this.mClipScrubberPresenter = (Binding<ClipScrubberPresenter>)linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter", ClipsGalleryActivity.class, this.getClass().getClassLoader());
        this.mEventClient = (Binding<EventClient>)linker.requestBinding("com.soldelor.android.androidbelkinnetcam.EventClient", ClipsGalleryActivity.class, this.getClass().getClassLoader());
        this.mPageTransformer = (Binding<ClipsGalleryPageTransformer>)linker.requestBinding("com.soldelor.android.androidbelkinnetcam.ClipsGalleryPageTransformer", ClipsGalleryActivity.class, this.getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency goes into the members-injection set and none into the get set, because
        // the activity is built with a no-argument constructor and receives all its dependencies
        // through fields.
        injectMembersBindings.add(this.mBus);
        injectMembersBindings.add(this.mDatePickerPresenter);
        injectMembersBindings.add(this.mHourPickerPresenter);
        injectMembersBindings.add(this.mClipScrubberPresenter);
        injectMembersBindings.add(this.mEventClient);
        injectMembersBindings.add(this.mPageTransformer);
    }

    @Override
    public ClipsGalleryActivity get() {
        // Android creates activities itself, so this path only serves callers that ask the graph
        // for a new instance directly.
        ClipsGalleryActivity result = new ClipsGalleryActivity();
        this.injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ClipsGalleryActivity object) {
        // Direct field writes need the activity's fields to be non-private and in this same
        // package.
        object.mBus = this.mBus.get();
        object.mDatePickerPresenter = this.mDatePickerPresenter.get();
        object.mHourPickerPresenter = this.mHourPickerPresenter.get();
        object.mClipScrubberPresenter = this.mClipScrubberPresenter.get();
        object.mEventClient = this.mEventClient.get();
        object.mPageTransformer = this.mPageTransformer.get();
    }
}
