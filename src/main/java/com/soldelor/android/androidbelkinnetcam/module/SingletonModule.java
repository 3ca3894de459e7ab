/*
 * Declares how the app's shared objects are built for a Dagger 1 graph. Each provider constructs
 * one object from the values passed in, and the graph resolves those parameters first from other
 * providers here, from the included NetCamApplication.ApplicationContextModule, or from elsewhere
 * in the graph. Every provider is @Singleton, so each runs at most once per graph and its result
 * is handed to every requester. Bus takes no input and sits at the root. DeviceUpdateManager, the
 * two players and most presenters are built on Bus, while the clip presenters follow a separate
 * chain that starts at EventCache and runs through EventClient.
 */
package com.soldelor.android.androidbelkinnetcam.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.soldelor.android.androidbelkinnetcam.AudioPlayer;
import com.soldelor.android.androidbelkinnetcam.ClipsGalleryPageTransformer;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.EventCache;
import com.soldelor.android.androidbelkinnetcam.EventClient;
import com.soldelor.android.androidbelkinnetcam.MainThreadBus;
import com.soldelor.android.androidbelkinnetcam.NetCamApplication;
import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FirmwareVersionPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.ISecurityExpirationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.ISecurityPromoPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.RecordingIndicatorPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.TalkbackIndicatorPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.VideoPlayerPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter;
import com.soldelor.android.androidbelkinnetcam.utility.LogoutUtil;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * library = true keeps Dagger from reporting providers that nothing injects. includes adds the
 * module that supplies Context, and injects lets the graph inject LogoutUtil's members.
 */
@Module(
        library = true,
        includes = {
                NetCamApplication.ApplicationContextModule.class
        },
        injects = {
                LogoutUtil.class
        })
public class SingletonModule {


    // Has no parameters, so the Bus can be built before anything else; every other Bus parameter
    // in this class receives this one instance.
    @Provides
    @Singleton
    Bus provideEventBus() {
        // The declared type is Bus while the object is a MainThreadBus, so injection sites see
        // only the Bus type.
        return new MainThreadBus();
    }

    // Eleven providers here take this manager, and all of them receive the same instance, which
    // was itself given the shared Bus.
    @Provides
    @Singleton
    DeviceUpdateManager provideDeviceUpdateManager(Bus bus) {
        return new DeviceUpdateManager(bus);
    }

    @Provides
    @Singleton
    RotationPresenter provideRotationPresenter(Bus bus, DeviceUpdateManager updateManager) {
        return new RotationPresenter(bus, updateManager);
    }

    @Provides
    @Singleton
    IRPresenter provideIRPresenter(Bus bus, DeviceUpdateManager updateManager) {
        return new IRPresenter(bus, updateManager);
    }

    @Provides
    @Singleton
    MicrophonePresenter provideMicrophonePresenter(Bus bus, DeviceUpdateManager updateManager) {
        return new MicrophonePresenter(bus, updateManager);
    }

    @Provides
    @Singleton
    SpeakerVolumePresenter provideSpeakerVolumePresenter(Bus bus, DeviceUpdateManager updateManager) {
        return new SpeakerVolumePresenter(bus, updateManager);
    }

    @Provides
    @Singleton
    DeviceNamePresenter provideDeviceNamePresenter(Bus bus, DeviceUpdateManager updateManager) {
        return new DeviceNamePresenter(bus, updateManager);
    }

    @Provides
    @Singleton
    IconPresenter provideIconPresenter(Bus bus) {
        return new IconPresenter(bus);
    }

    @Provides
    @Singleton
    EmailNotificationPresenter provideEmailNotificationPresenter(Bus bus, DeviceUpdateManager updateManager) {
        return new EmailNotificationPresenter(bus, updateManager);
    }

    @Provides
    @Singleton
    PushNotificationPresenter providePushNotificationPresenter(Bus bus, DeviceUpdateManager updateManager) {
        return new PushNotificationPresenter(bus, updateManager);
    }

    @Provides
    @Singleton
    SaveClipsPresenter provideSaveClipsPresenter(Bus bus, DeviceUpdateManager updateManager) {
        return new SaveClipsPresenter(bus, updateManager);
    }

    @Provides
    @Singleton
    SensitivityPresenter provideSensitivityPresenter(Bus bus, DeviceUpdateManager updateManager) {
        return new SensitivityPresenter(bus, updateManager);
    }

    @Provides
    @Singleton
    FirmwareVersionPresenter provideFirmwareVersionPresenter(Bus bus) {
        return new FirmwareVersionPresenter(bus);
    }

    @Provides
    @Singleton
    VideoPlayer provideVideoPlayer(Bus bus) {
        return new VideoPlayer(bus);
    }

    @Provides
    @Singleton
    AudioPlayer provideAudioPlayer(Bus bus) {
        return new AudioPlayer(bus);
    }

    @Provides
    @Singleton
    SharedPreferences provideDefaultSharedPreferences (Context context) {
        // Returns the application's default preferences for the given Context. Because the method
        // is @Singleton, the object built from the first Context passed in is the one every later
        // requester gets.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Takes the same SharedPreferences and Bus singletons used elsewhere, so preference reads here
    // match what the audio and recorder presenters see.
    @Provides
    @Singleton
    PhotoCaptureManager providePhotoCaptureManager (Context context, SharedPreferences prefs, Bus bus) {
        return new PhotoCaptureManager(context, prefs, bus);
    }

    // The method name differs from the returned type. Dagger keys the binding by the return type,
    // so requests for VideoPlayerPresenter land here.
    @Provides
    @Singleton
    VideoPlayerPresenter provideVideoPresenter(Bus bus, VideoPlayer videoPlayer) {
        return new VideoPlayerPresenter(bus, videoPlayer);
    }

    @Provides
    @Singleton
    PhotoButtonPresenter providePhotoButtonPresenter(Bus bus, VideoPlayer videoPlayer, PhotoCaptureManager photoCaptureManager) {
        return new PhotoButtonPresenter(bus, videoPlayer, photoCaptureManager);
    }

    @Provides
    @Singleton
    VideoRecorderPresenter provideVideoRecorderPresenter(Context context, Bus bus, VideoPlayer videoPlayer, AudioPlayer audioPlayer, SharedPreferences prefs) {
        return new VideoRecorderPresenter(context, bus, videoPlayer, audioPlayer, prefs);
    }

    @Provides
    @Singleton
    RecordingIndicatorPresenter provideRecordingIndicatorPresenter(Bus bus) {
        return new RecordingIndicatorPresenter(bus);
    }

    @Provides
    @Singleton
    AudioPresenter provideAudioPresenter(Bus bus, AudioPlayer audioPlayer, SharedPreferences prefs) {
        return new AudioPresenter(bus, audioPlayer, prefs);
    }

    @Provides
    @Singleton
    TalkbackPresenter provideTalkbackPresenter(Bus bus) {
        return new TalkbackPresenter(bus);
    }

    @Provides
    @Singleton
    InfoBoxPresenter provideInfoBoxPresenter(Bus bus, VideoPlayer videoPlayer, AudioPlayer audioPlayer) {
        return new InfoBoxPresenter(bus, videoPlayer, audioPlayer);
    }

    @Provides
    @Singleton
    ISecurityPromoPresenter provideISecurityPromoPresenter(Bus bus) {
        return new ISecurityPromoPresenter(bus);
    }

    @Provides
    @Singleton
    CameraDetailPresenter provideCameraDetailPresenter(Bus bus) {
        return new CameraDetailPresenter(bus);
    }

    @Provides
    @Singleton
    FriendPresenter provideFriendPresenter(Bus bus, DeviceUpdateManager updateManager) {
        return new FriendPresenter(bus, updateManager);
    }

    // Three of its inputs have no provider in this class. The graph must supply SizePresenter,
    // FrameRatePresenter and QualityPresenter from elsewhere, or linking fails when this presenter
    // is first requested.
    @Provides
    @Singleton
    AutoAdjustPresenter provideAutoAdjustPresenter(Bus bus,
                                                          DeviceUpdateManager updateManager,
                                                          SizePresenter sizePresenter,
                                                          FrameRatePresenter fpsPresenter,
                                                          QualityPresenter qPresenter) {
        return new AutoAdjustPresenter(bus, updateManager, sizePresenter, fpsPresenter, qPresenter);
    }

    // Receives the RecentClipsPresenter singleton, so it wraps the same instance that any other
    // RecentClipsPresenter injection site gets.
    @Provides
    @Singleton
    ClipsGalleryPresenter provideClipsGalleryPresenter(RecentClipsPresenter presenter) {
        return new ClipsGalleryPresenter(presenter);
    }

    // HourPicker, DatePicker, ClipScrubber and the page transformer take no inputs; @Singleton
    // still makes each one a single shared instance.
    @Provides
    @Singleton
    HourPickerPresenter provideHourPickerPresenter() {
        return new HourPickerPresenter();
    }

    @Provides
    @Singleton
    DatePickerPresenter provideDatePickerPresenter() {
        return new DatePickerPresenter();
    }

    // Takes no inputs; its one instance is passed to provideEventClient as the cache.
    @Provides
    @Singleton
    EventCache provideEventCache() {
        return new EventCache();
    }

    // Pairs Context with the shared cache. RecentClipsPresenter depends on this client and
    // ClipsGalleryPresenter depends on that presenter, so requesting the gallery presenter builds
    // this chain from the bottom up.
    @Provides
    @Singleton
    EventClient provideEventClient(Context context, EventCache cache) {
        return new EventClient(context, cache);
    }

    @Provides
    @Singleton
    RecentClipsPresenter provideRecentClipsPresenter(EventClient eventClient) {
        return new RecentClipsPresenter(eventClient);
    }

    @Provides
    @Singleton
    ClipScrubberPresenter provideClipScrubberPresenter() {
        return new ClipScrubberPresenter();
    }

    @Provides
    @Singleton
    ISecurityExpirationPresenter provideISecurityExpirationPresenter(Bus bus) {
        return new ISecurityExpirationPresenter(bus);
    }

    @Provides
    @Singleton
    NoISecurityPresenter provideNoISecurityPresenter(Bus bus) {
        return new NoISecurityPresenter(bus);
    }

    @Provides
    @Singleton
    ClipsGalleryPageTransformer provideClipsGalleryPageTransformer() {
        return new ClipsGalleryPageTransformer();
    }

    @Provides
    @Singleton
    TalkbackIndicatorPresenter provideTalkbackIndicatorPresenter(Bus bus) {
        return new TalkbackIndicatorPresenter(bus);
    }
}
