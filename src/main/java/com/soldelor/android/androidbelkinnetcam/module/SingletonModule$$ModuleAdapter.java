/*
 * Wires SingletonModule into a Dagger 1 object graph by turning each of its @Provides methods into
 * a ProvidesBinding keyed by the fully qualified name of the type that method returns. getBindings
 * registers one adapter per key, and all of them hold the same module instance. The linker then
 * calls attach on each adapter to look up, by key, the bindings it depends on, and reads
 * getDependencies to check the graph. Only later does it call get, which reads each dependency and
 * forwards it to the matching module method. Every binding is flagged singleton, so each module
 * method runs at most once per graph and one Bus instance is shared by every adapter that asks for
 * it. Dependency fields stay null until attach has run, so get must only be called on a linked
 * binding.
 */
package com.soldelor.android.androidbelkinnetcam.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldelor.android.androidbelkinnetcam.AudioPlayer;
import com.soldelor.android.androidbelkinnetcam.ClipsGalleryPageTransformer;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.EventCache;
import com.soldelor.android.androidbelkinnetcam.EventClient;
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
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Describes SingletonModule to the Dagger 1 runtime: the injectable keys, included modules and
 * flags go to the ModuleAdapter constructor, newModule builds a default instance, and getBindings
 * contributes the per-type adapters declared as nested classes below.
 */
public final class SingletonModule$$ModuleAdapter extends ModuleAdapter<SingletonModule> {
  /**
   * The members/ prefix marks a members-injection key rather than a provided type, matching
   * injects = LogoutUtil on the module, so the graph can check and perform injection of
   * LogoutUtil's members.
   */
  private static final String[] INJECTS = new String[] { "members/com.soldelor.android.androidbelkinnetcam.utility.LogoutUtil", };
  /**
   * Empty because the module declares no staticInjections, so no static fields are filled when the
   * graph is created.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {  };
  /**
   * Included modules are installed along with this one. This is how the Context key requested by
   * several adapters below can resolve even though this module contributes no Context binding.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] { NetCamApplication.ApplicationContextModule.class, };

  public SingletonModule$$ModuleAdapter() {
    // Arguments follow the ModuleAdapter order: module class, injectable keys, static injections,
    // overrides false, includes, complete true and library true. Library mirrors the @Module
    // attribute, so unused bindings from this module are not reported as errors, and overrides
    // false means these bindings do not replace others with the same key.
    super(com.soldelor.android.androidbelkinnetcam.module.SingletonModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Used when the graph is built from the module class rather than from an instance. The module
   * holds no fields, so a fresh instance behaves the same as any other.
   */
  @Override public SingletonModule newModule() {
    return new SingletonModule();
  }

  /**
   * Each adapter gets the module instance passed here, so all provider methods run on one object.
   * Registration order carries no meaning: objects are built lazily in get, in whatever order the
   * dependency chain demands. Each key string must match the key the adapter passes to its super
   * constructor and the names other adapters pass to requestBinding, or lookups fail at link time.
   */
  @Override public void getBindings(BindingsGroup map, SingletonModule module) {
    // Bus is the root of the graph: it has no dependencies of its own, and most of the adapters
    // registered after it request it.
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideEventBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", new ProvideDeviceUpdateManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter", new ProvideRotationPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter", new ProvideIRPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter", new ProvideMicrophonePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter", new ProvideSpeakerVolumePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter", new ProvideDeviceNamePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter", new ProvideIconPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter", new ProvideEmailNotificationPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter", new ProvidePushNotificationPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter", new ProvideSaveClipsPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter", new ProvideSensitivityPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.FirmwareVersionPresenter", new ProvideFirmwareVersionPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.VideoPlayer", new ProvideVideoPlayerProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.AudioPlayer", new ProvideAudioPlayerProvidesAdapter(module));
    // The key is the plain platform type, so any injection point in the graph that asks for
    // SharedPreferences receives the default preferences built by this module.
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideDefaultSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager", new ProvidePhotoCaptureManagerProvidesAdapter(module));
    // The key names VideoPlayerPresenter while the adapter and module method are called
    // provideVideoPresenter; only the key string decides which requests this binding answers.
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.VideoPlayerPresenter", new ProvideVideoPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter", new ProvidePhotoButtonPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter", new ProvideVideoRecorderPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.RecordingIndicatorPresenter", new ProvideRecordingIndicatorPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter", new ProvideAudioPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter", new ProvideTalkbackPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter", new ProvideInfoBoxPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.ISecurityPromoPresenter", new ProvideISecurityPromoPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter", new ProvideCameraDetailPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter", new ProvideFriendPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter", new ProvideAutoAdjustPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter", new ProvideClipsGalleryPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter", new ProvideHourPickerPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter", new ProvideDatePickerPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.EventCache", new ProvideEventCacheProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.EventClient", new ProvideEventClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter", new ProvideRecentClipsPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter", new ProvideClipScrubberPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.ISecurityExpirationPresenter", new ProvideISecurityExpirationPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter", new ProvideNoISecurityPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.ClipsGalleryPageTransformer", new ProvideClipsGalleryPageTransformerProvidesAdapter(module));
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.TalkbackIndicatorPresenter", new ProvideTalkbackIndicatorPresenterProvidesAdapter(module));
  }

  /**
   * Supplies TalkbackIndicatorPresenter from the Bus alone. Like the other Bus-only adapters
   * below, it holds the module for use in get and a Bus binding that starts null and is filled
   * when the linker calls attach.
   */
  public static final class ProvideTalkbackIndicatorPresenterProvidesAdapter extends ProvidesBinding<TalkbackIndicatorPresenter> implements Provider<TalkbackIndicatorPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideTalkbackIndicatorPresenterProvidesAdapter(SingletonModule module) {
      // The super arguments are the key this binding answers, true to make it a singleton so the
      // linker caches the first result, and the module class and method name Dagger uses when it
      // reports a problem with this binding.
      super("com.soldelor.android.androidbelkinnetcam.presenter.TalkbackIndicatorPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideTalkbackIndicatorPresenter");
      this.module = module;
      // Marks the binding as library, so a graph that never injects TalkbackIndicatorPresenter
      // does not fail its unused-binding check; every adapter in this file sets the same flag.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // requestBinding looks the key up in the graph, names SingletonModule as the requester in
      // any error, and uses this class loader to find an adapter for keys no module provides. The
      // cast is unchecked, so the key string must name Bus exactly; a mismatch would surface as a
      // ClassCastException inside get.
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the Bus binding so Dagger can check the graph for unresolved keys and cycles.
      // Nothing is member-injected, so the second set is left untouched, as in every adapter here.
      getBindings.add(bus);
    }

    @Override public TalkbackIndicatorPresenter get() {
      // bus.get() returns the one cached Bus. Because this binding is itself a singleton,
      // provideTalkbackIndicatorPresenter runs once and later requests reuse the same presenter.
      return module.provideTalkbackIndicatorPresenter(bus.get());
    }
  }

  /**
   * Has no dependencies, so attach and getDependencies keep the base-class behaviour of requesting
   * and reporting nothing, and get can run as soon as the binding is registered.
   */
  public static final class ProvideClipsGalleryPageTransformerProvidesAdapter extends ProvidesBinding<ClipsGalleryPageTransformer> implements Provider<ClipsGalleryPageTransformer> {
    private final SingletonModule module;

    public ProvideClipsGalleryPageTransformerProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.ClipsGalleryPageTransformer", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideClipsGalleryPageTransformer");
      this.module = module;
      setLibrary(true);
    }

    @Override public ClipsGalleryPageTransformer get() {
      // Calls the no-argument provider; the singleton flag means one transformer instance is
      // shared by every place that injects it.
      return module.provideClipsGalleryPageTransformer();
    }
  }

  /**
   * Same Bus-only shape as the talkback indicator adapter, producing NoISecurityPresenter from the
   * shared Bus.
   */
  public static final class ProvideNoISecurityPresenterProvidesAdapter extends ProvidesBinding<NoISecurityPresenter> implements Provider<NoISecurityPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideNoISecurityPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideNoISecurityPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public NoISecurityPresenter get() {
      return module.provideNoISecurityPresenter(bus.get());
    }
  }

  /**
   * Produces ISecurityExpirationPresenter from the shared Bus. Attach must run before get, because
   * the bus field is null until then.
   */
  public static final class ProvideISecurityExpirationPresenterProvidesAdapter extends ProvidesBinding<ISecurityExpirationPresenter> implements Provider<ISecurityExpirationPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideISecurityExpirationPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.ISecurityExpirationPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideISecurityExpirationPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public ISecurityExpirationPresenter get() {
      return module.provideISecurityExpirationPresenter(bus.get());
    }
  }

  /**
   * Dependency-free like the page transformer adapter, so get simply calls
   * provideClipScrubberPresenter.
   */
  public static final class ProvideClipScrubberPresenterProvidesAdapter extends ProvidesBinding<ClipScrubberPresenter> implements Provider<ClipScrubberPresenter> {
    private final SingletonModule module;

    public ProvideClipScrubberPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideClipScrubberPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public ClipScrubberPresenter get() {
      return module.provideClipScrubberPresenter();
    }
  }

  /**
   * Unlike most presenters here, it takes no Bus. Its only input is the EventClient binding, which
   * places it in the middle of the chain EventCache, EventClient, RecentClipsPresenter,
   * ClipsGalleryPresenter.
   */
  public static final class ProvideRecentClipsPresenterProvidesAdapter extends ProvidesBinding<RecentClipsPresenter> implements Provider<RecentClipsPresenter> {
    private final SingletonModule module;
    private Binding<EventClient> eventClient;

    public ProvideRecentClipsPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideRecentClipsPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requesting EventClient also brings that adapter into linking, and its own attach then asks
      // for Context and EventCache, so one request here pulls in two further keys.
      eventClient = (Binding<EventClient>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.EventClient", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(eventClient);
    }

    @Override public RecentClipsPresenter get() {
      // For example, the first get here calls eventClient.get(), which builds EventCache, obtains
      // Context and then constructs EventClient; only after that does provideRecentClipsPresenter
      // run. A later request for the presenter skips all of this and returns the cached instance.
      return module.provideRecentClipsPresenter(eventClient.get());
    }
  }

  /**
   * Builds EventClient from two bindings: Context, which this module does not provide, and the
   * EventCache singleton, so the client and anything else injecting EventCache share one cache.
   */
  public static final class ProvideEventClientProvidesAdapter extends ProvidesBinding<EventClient> implements Provider<EventClient> {
    private final SingletonModule module;
    private Binding<Context> context;
    private Binding<EventCache> cache;

    public ProvideEventClientProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.EventClient", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideEventClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context resolves from the graph, which includes
      // NetCamApplication.ApplicationContextModule. If no binding for it exists, linking fails and
      // names SingletonModule as the requester.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", SingletonModule.class, getClass().getClassLoader());
      cache = (Binding<EventCache>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.EventCache", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(cache);
    }

    @Override public EventClient get() {
      // Argument order must follow provideEventClient(Context, EventCache); the two types differ,
      // so a swap would not compile.
      return module.provideEventClient(context.get(), cache.get());
    }
  }

  /**
   * Leaf binding with no inputs; its single instance is what provideEventClient receives as its
   * cache.
   */
  public static final class ProvideEventCacheProvidesAdapter extends ProvidesBinding<EventCache> implements Provider<EventCache> {
    private final SingletonModule module;

    public ProvideEventCacheProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.EventCache", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideEventCache");
      this.module = module;
      setLibrary(true);
    }

    @Override public EventCache get() {
      return module.provideEventCache();
    }
  }

  /**
   * No dependencies; every request after the first receives the same DatePickerPresenter.
   */
  public static final class ProvideDatePickerPresenterProvidesAdapter extends ProvidesBinding<DatePickerPresenter> implements Provider<DatePickerPresenter> {
    private final SingletonModule module;

    public ProvideDatePickerPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideDatePickerPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public DatePickerPresenter get() {
      return module.provideDatePickerPresenter();
    }
  }

  /**
   * No dependencies, mirroring the date picker adapter, for HourPickerPresenter.
   */
  public static final class ProvideHourPickerPresenterProvidesAdapter extends ProvidesBinding<HourPickerPresenter> implements Provider<HourPickerPresenter> {
    private final SingletonModule module;

    public ProvideHourPickerPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideHourPickerPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public HourPickerPresenter get() {
      return module.provideHourPickerPresenter();
    }
  }

  /**
   * Wraps the RecentClipsPresenter singleton, so the gallery and any other injection site of
   * RecentClipsPresenter work on one shared instance.
   */
  public static final class ProvideClipsGalleryPresenterProvidesAdapter extends ProvidesBinding<ClipsGalleryPresenter> implements Provider<ClipsGalleryPresenter> {
    private final SingletonModule module;
    private Binding<RecentClipsPresenter> presenter;

    public ProvideClipsGalleryPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideClipsGalleryPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The field is named presenter, but the key it requests is RecentClipsPresenter. Asking for
      // this gallery presenter therefore links the whole clip chain down to EventCache.
      presenter = (Binding<RecentClipsPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override public ClipsGalleryPresenter get() {
      // Worked trace of a first request: presenter.get() builds RecentClipsPresenter, which needs
      // EventClient, which needs Context and EventCache. That is four bindings resolved in turn
      // before provideClipsGalleryPresenter runs, and none of the built objects is built again
      // later.
      return module.provideClipsGalleryPresenter(presenter.get());
    }
  }

  /**
   * The widest adapter here, with five inputs. Bus and DeviceUpdateManager come from this module,
   * while the size, frame-rate and quality presenters are looked up in the graph under their own
   * keys, because this module registers no binding for them.
   */
  public static final class ProvideAutoAdjustPresenterProvidesAdapter extends ProvidesBinding<AutoAdjustPresenter> implements Provider<AutoAdjustPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;
    private Binding<SizePresenter> sPresenter;
    private Binding<FrameRatePresenter> fpsPresenter;
    private Binding<QualityPresenter> qPresenter;

    public ProvideAutoAdjustPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.AutoAdjustPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideAutoAdjustPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
      // No adapter in this file answers this key, so the linker relies on the rest of the graph or
      // on the class loader passed here to find one. If none is found, linking reports
      // SingletonModule as the requester.
      sPresenter = (Binding<SizePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter", SingletonModule.class, getClass().getClassLoader());
      fpsPresenter = (Binding<FrameRatePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter", SingletonModule.class, getClass().getClassLoader());
      qPresenter = (Binding<QualityPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
      getBindings.add(sPresenter);
      getBindings.add(fpsPresenter);
      getBindings.add(qPresenter);
    }

    @Override public AutoAdjustPresenter get() {
      // Arguments are read in the order provideAutoAdjustPresenter declares them. sPresenter,
      // fpsPresenter and qPresenter are distinct types, so misordering them would fail to compile
      // rather than mix them up.
      return module.provideAutoAdjustPresenter(bus.get(), updateManager.get(), sPresenter.get(), fpsPresenter.get(), qPresenter.get());
    }
  }

  /**
   * Takes Bus and DeviceUpdateManager, the same pair used by the rotation, IR, microphone and
   * other adapters below. Both are singletons, so this presenter receives the same manager as all
   * of them.
   */
  public static final class ProvideFriendPresenterProvidesAdapter extends ProvidesBinding<FriendPresenter> implements Provider<FriendPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideFriendPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideFriendPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override public FriendPresenter get() {
      return module.provideFriendPresenter(bus.get(), updateManager.get());
    }
  }

  /**
   * Bus-only; produces CameraDetailPresenter once per graph.
   */
  public static final class ProvideCameraDetailPresenterProvidesAdapter extends ProvidesBinding<CameraDetailPresenter> implements Provider<CameraDetailPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideCameraDetailPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideCameraDetailPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public CameraDetailPresenter get() {
      return module.provideCameraDetailPresenter(bus.get());
    }
  }

  /**
   * Bus-only; produces ISecurityPromoPresenter from the shared Bus.
   */
  public static final class ProvideISecurityPromoPresenterProvidesAdapter extends ProvidesBinding<ISecurityPromoPresenter> implements Provider<ISecurityPromoPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideISecurityPromoPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.ISecurityPromoPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideISecurityPromoPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public ISecurityPromoPresenter get() {
      return module.provideISecurityPromoPresenter(bus.get());
    }
  }

  /**
   * Combines the Bus with both players, so it sees the same VideoPlayer and AudioPlayer instances
   * that the video recorder, photo button, video player and audio presenter adapters receive.
   */
  public static final class ProvideInfoBoxPresenterProvidesAdapter extends ProvidesBinding<InfoBoxPresenter> implements Provider<InfoBoxPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<VideoPlayer> videoPlayer;
    private Binding<AudioPlayer> audioPlayer;

    public ProvideInfoBoxPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideInfoBoxPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      // Requesting VideoPlayer links its adapter, which needs only Bus, so the Bus key here and
      // the one inside VideoPlayer resolve to the same binding.
      videoPlayer = (Binding<VideoPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.VideoPlayer", SingletonModule.class, getClass().getClassLoader());
      audioPlayer = (Binding<AudioPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.AudioPlayer", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(videoPlayer);
      getBindings.add(audioPlayer);
    }

    @Override public InfoBoxPresenter get() {
      // Order must follow provideInfoBoxPresenter(Bus, VideoPlayer, AudioPlayer).
      return module.provideInfoBoxPresenter(bus.get(), videoPlayer.get(), audioPlayer.get());
    }
  }

  /**
   * Bus-only; produces TalkbackPresenter.
   */
  public static final class ProvideTalkbackPresenterProvidesAdapter extends ProvidesBinding<TalkbackPresenter> implements Provider<TalkbackPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideTalkbackPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideTalkbackPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public TalkbackPresenter get() {
      return module.provideTalkbackPresenter(bus.get());
    }
  }

  /**
   * Combines Bus, the shared AudioPlayer and the default SharedPreferences. The preferences
   * binding depends on Context, so this adapter indirectly needs Context as well.
   */
  public static final class ProvideAudioPresenterProvidesAdapter extends ProvidesBinding<AudioPresenter> implements Provider<AudioPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<AudioPlayer> audioPlayer;
    private Binding<SharedPreferences> prefs;

    public ProvideAudioPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideAudioPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      audioPlayer = (Binding<AudioPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.AudioPlayer", SingletonModule.class, getClass().getClassLoader());
      // The key is the platform SharedPreferences type, answered in this module by
      // provideDefaultSharedPreferences.
      prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(audioPlayer);
      getBindings.add(prefs);
    }

    @Override public AudioPresenter get() {
      return module.provideAudioPresenter(bus.get(), audioPlayer.get(), prefs.get());
    }
  }

  /**
   * Bus-only; produces RecordingIndicatorPresenter.
   */
  public static final class ProvideRecordingIndicatorPresenterProvidesAdapter extends ProvidesBinding<RecordingIndicatorPresenter> implements Provider<RecordingIndicatorPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideRecordingIndicatorPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.RecordingIndicatorPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideRecordingIndicatorPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public RecordingIndicatorPresenter get() {
      return module.provideRecordingIndicatorPresenter(bus.get());
    }
  }

  /**
   * Ties with AutoAdjust for the largest direct dependency set: Context, Bus, both players and
   * SharedPreferences. Bus, the players and the preferences are singletons, so the recorder shares
   * them with the other presenters.
   */
  public static final class ProvideVideoRecorderPresenterProvidesAdapter extends ProvidesBinding<VideoRecorderPresenter> implements Provider<VideoRecorderPresenter> {
    private final SingletonModule module;
    private Binding<Context> context;
    private Binding<Bus> bus;
    private Binding<VideoPlayer> videoPlayer;
    private Binding<AudioPlayer> audioPlayer;
    private Binding<SharedPreferences> prefs;

    public ProvideVideoRecorderPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideVideoRecorderPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context is requested directly here and again indirectly through SharedPreferences; both
      // requests resolve to the same Context binding.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", SingletonModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      videoPlayer = (Binding<VideoPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.VideoPlayer", SingletonModule.class, getClass().getClassLoader());
      audioPlayer = (Binding<AudioPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.AudioPlayer", SingletonModule.class, getClass().getClassLoader());
      prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(bus);
      getBindings.add(videoPlayer);
      getBindings.add(audioPlayer);
      getBindings.add(prefs);
    }

    @Override public VideoRecorderPresenter get() {
      // Trace of a first request in a fresh graph: Bus is built, VideoPlayer and AudioPlayer are
      // built from it, and SharedPreferences is built from Context. Only then is
      // provideVideoRecorderPresenter called with all five values in its declared order.
      return module.provideVideoRecorderPresenter(context.get(), bus.get(), videoPlayer.get(), audioPlayer.get(), prefs.get());
    }
  }

  /**
   * Needs Bus, VideoPlayer and PhotoCaptureManager. The manager itself needs Context,
   * SharedPreferences and Bus, so Bus reaches this presenter both directly and through the
   * manager, always as the same instance.
   */
  public static final class ProvidePhotoButtonPresenterProvidesAdapter extends ProvidesBinding<PhotoButtonPresenter> implements Provider<PhotoButtonPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<VideoPlayer> videoPlayer;
    private Binding<PhotoCaptureManager> photoManager;

    public ProvidePhotoButtonPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "providePhotoButtonPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      videoPlayer = (Binding<VideoPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.VideoPlayer", SingletonModule.class, getClass().getClassLoader());
      photoManager = (Binding<PhotoCaptureManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(videoPlayer);
      getBindings.add(photoManager);
    }

    @Override public PhotoButtonPresenter get() {
      // Example: if PhotoButtonPresenter is the first object requested, get builds Bus once, then
      // VideoPlayer from it, then SharedPreferences and PhotoCaptureManager, which receives that
      // same Bus. The presenter then gets three arguments that share one Bus.
      return module.providePhotoButtonPresenter(bus.get(), videoPlayer.get(), photoManager.get());
    }
  }

  /**
   * Builds VideoPlayerPresenter from Bus and the shared VideoPlayer, under a key that differs from
   * the method name provideVideoPresenter.
   */
  public static final class ProvideVideoPresenterProvidesAdapter extends ProvidesBinding<VideoPlayerPresenter> implements Provider<VideoPlayerPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<VideoPlayer> videoPlayer;

    public ProvideVideoPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.VideoPlayerPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideVideoPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      videoPlayer = (Binding<VideoPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.VideoPlayer", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(videoPlayer);
    }

    @Override public VideoPlayerPresenter get() {
      return module.provideVideoPresenter(bus.get(), videoPlayer.get());
    }
  }

  /**
   * Builds PhotoCaptureManager from Context, the default preferences and Bus; the photo button
   * adapter is the only one here that requests it.
   */
  public static final class ProvidePhotoCaptureManagerProvidesAdapter extends ProvidesBinding<PhotoCaptureManager> implements Provider<PhotoCaptureManager> {
    private final SingletonModule module;
    private Binding<Context> context;
    private Binding<SharedPreferences> prefs;
    private Binding<Bus> bus;

    public ProvidePhotoCaptureManagerProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "providePhotoCaptureManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", SingletonModule.class, getClass().getClassLoader());
      prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", SingletonModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(prefs);
      getBindings.add(bus);
    }

    @Override public PhotoCaptureManager get() {
      // Attach, getDependencies and get all list context, prefs and bus in the same order as the
      // parameters of providePhotoCaptureManager.
      return module.providePhotoCaptureManager(context.get(), prefs.get(), bus.get());
    }
  }

  /**
   * Turns Context into the default SharedPreferences. The audio, recorder and photo capture
   * adapters all request this key, so they read and write the same preferences object.
   */
  public static final class ProvideDefaultSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences> implements Provider<SharedPreferences> {
    private final SingletonModule module;
    private Binding<Context> context;

    public ProvideDefaultSharedPreferencesProvidesAdapter(SingletonModule module) {
      super("android.content.SharedPreferences", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideDefaultSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public SharedPreferences get() {
      // Context is fetched on the first request, and the preferences object returned then is
      // cached because the binding is a singleton.
      return module.provideDefaultSharedPreferences(context.get());
    }
  }

  /**
   * Builds AudioPlayer from Bus only; its single instance goes to the info box, audio and video
   * recorder presenters.
   */
  public static final class ProvideAudioPlayerProvidesAdapter extends ProvidesBinding<AudioPlayer> implements Provider<AudioPlayer> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideAudioPlayerProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.AudioPlayer", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideAudioPlayer");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public AudioPlayer get() {
      return module.provideAudioPlayer(bus.get());
    }
  }

  /**
   * Builds VideoPlayer from Bus only; its single instance goes to the info box, photo button,
   * video player and video recorder presenters.
   */
  public static final class ProvideVideoPlayerProvidesAdapter extends ProvidesBinding<VideoPlayer> implements Provider<VideoPlayer> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideVideoPlayerProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.VideoPlayer", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideVideoPlayer");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public VideoPlayer get() {
      return module.provideVideoPlayer(bus.get());
    }
  }

  /**
   * Bus-only; produces FirmwareVersionPresenter.
   */
  public static final class ProvideFirmwareVersionPresenterProvidesAdapter extends ProvidesBinding<FirmwareVersionPresenter> implements Provider<FirmwareVersionPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideFirmwareVersionPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.FirmwareVersionPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideFirmwareVersionPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public FirmwareVersionPresenter get() {
      return module.provideFirmwareVersionPresenter(bus.get());
    }
  }

  /**
   * Pairs Bus with DeviceUpdateManager. Requesting it links the manager's adapter, which in turn
   * needs only Bus.
   */
  public static final class ProvideSensitivityPresenterProvidesAdapter extends ProvidesBinding<SensitivityPresenter> implements Provider<SensitivityPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideSensitivityPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideSensitivityPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override public SensitivityPresenter get() {
      return module.provideSensitivityPresenter(bus.get(), updateManager.get());
    }
  }

  /**
   * Bus plus DeviceUpdateManager, for SaveClipsPresenter.
   */
  public static final class ProvideSaveClipsPresenterProvidesAdapter extends ProvidesBinding<SaveClipsPresenter> implements Provider<SaveClipsPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideSaveClipsPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideSaveClipsPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override public SaveClipsPresenter get() {
      return module.provideSaveClipsPresenter(bus.get(), updateManager.get());
    }
  }

  /**
   * Bus plus DeviceUpdateManager, for PushNotificationPresenter.
   */
  public static final class ProvidePushNotificationPresenterProvidesAdapter extends ProvidesBinding<PushNotificationPresenter> implements Provider<PushNotificationPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvidePushNotificationPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "providePushNotificationPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override public PushNotificationPresenter get() {
      return module.providePushNotificationPresenter(bus.get(), updateManager.get());
    }
  }

  /**
   * Bus plus DeviceUpdateManager, for EmailNotificationPresenter.
   */
  public static final class ProvideEmailNotificationPresenterProvidesAdapter extends ProvidesBinding<EmailNotificationPresenter> implements Provider<EmailNotificationPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideEmailNotificationPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideEmailNotificationPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override public EmailNotificationPresenter get() {
      return module.provideEmailNotificationPresenter(bus.get(), updateManager.get());
    }
  }

  /**
   * Bus-only; produces IconPresenter.
   */
  public static final class ProvideIconPresenterProvidesAdapter extends ProvidesBinding<IconPresenter> implements Provider<IconPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideIconPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideIconPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public IconPresenter get() {
      return module.provideIconPresenter(bus.get());
    }
  }

  /**
   * Bus plus DeviceUpdateManager, for DeviceNamePresenter.
   */
  public static final class ProvideDeviceNamePresenterProvidesAdapter extends ProvidesBinding<DeviceNamePresenter> implements Provider<DeviceNamePresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideDeviceNamePresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideDeviceNamePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override public DeviceNamePresenter get() {
      return module.provideDeviceNamePresenter(bus.get(), updateManager.get());
    }
  }

  /**
   * Bus plus DeviceUpdateManager, for SpeakerVolumePresenter.
   */
  public static final class ProvideSpeakerVolumePresenterProvidesAdapter extends ProvidesBinding<SpeakerVolumePresenter> implements Provider<SpeakerVolumePresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideSpeakerVolumePresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideSpeakerVolumePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override public SpeakerVolumePresenter get() {
      return module.provideSpeakerVolumePresenter(bus.get(), updateManager.get());
    }
  }

  /**
   * Bus plus DeviceUpdateManager, for MicrophonePresenter.
   */
  public static final class ProvideMicrophonePresenterProvidesAdapter extends ProvidesBinding<MicrophonePresenter> implements Provider<MicrophonePresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideMicrophonePresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideMicrophonePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override public MicrophonePresenter get() {
      return module.provideMicrophonePresenter(bus.get(), updateManager.get());
    }
  }

  /**
   * Bus plus DeviceUpdateManager, for IRPresenter.
   */
  public static final class ProvideIRPresenterProvidesAdapter extends ProvidesBinding<IRPresenter> implements Provider<IRPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideIRPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideIRPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override public IRPresenter get() {
      return module.provideIRPresenter(bus.get(), updateManager.get());
    }
  }

  /**
   * Bus plus DeviceUpdateManager, for RotationPresenter.
   */
  public static final class ProvideRotationPresenterProvidesAdapter extends ProvidesBinding<RotationPresenter> implements Provider<RotationPresenter> {
    private final SingletonModule module;
    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    public ProvideRotationPresenterProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideRotationPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
      updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
      getBindings.add(updateManager);
    }

    @Override public RotationPresenter get() {
      return module.provideRotationPresenter(bus.get(), updateManager.get());
    }
  }

  /**
   * Builds DeviceUpdateManager from Bus. Eleven adapters in this file request it, and the
   * singleton flag means they all receive the one manager built on the first request.
   */
  public static final class ProvideDeviceUpdateManagerProvidesAdapter extends ProvidesBinding<DeviceUpdateManager> implements Provider<DeviceUpdateManager> {
    private final SingletonModule module;
    private Binding<Bus> bus;

    public ProvideDeviceUpdateManagerProvidesAdapter(SingletonModule module) {
      super("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideDeviceUpdateManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SingletonModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(bus);
    }

    @Override public DeviceUpdateManager get() {
      return module.provideDeviceUpdateManager(bus.get());
    }
  }

  /**
   * Root binding: it has no attach or getDependencies overrides because it needs nothing, so it
   * can be resolved before any other.
   */
  public static final class ProvideEventBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final SingletonModule module;

    public ProvideEventBusProvidesAdapter(SingletonModule module) {
      super("com.squareup.otto.Bus", true, "com.soldelor.android.androidbelkinnetcam.module.SingletonModule", "provideEventBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      // provideEventBus builds a MainThreadBus. The singleton flag means this runs once, and every
      // Bus dependency across the graph receives that instance.
      return module.provideEventBus();
    }
  }
}
