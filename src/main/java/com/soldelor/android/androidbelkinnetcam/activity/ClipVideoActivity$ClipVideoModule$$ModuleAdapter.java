/*
 * Tells Dagger what ClipVideoModule contributes to the object graph. INJECTS lists the members
 * keys the module may inject, and INCLUDES pulls in SingletonModule. getBindings registers a
 * single provides binding for the presenter key. That binding requests the bus in attach, reports
 * it as a dependency, and on each get calls the module's provider method with the current bus.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.activity.ClipVideoActivity.ClipVideoModule;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipMediaPlayerPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of the bindings provided by {@code ClipVideoModule}.
 */
public final class ClipVideoActivity$ClipVideoModule$$ModuleAdapter extends ModuleAdapter<ClipVideoModule> {
  /**
   * Each entry uses the members/ prefix, the same form as the members key given in
   * ClipVideoActivity$$InjectAdapter's constructor.
   */
  private static final String[] INJECTS = { "members/com.soldelor.android.androidbelkinnetcam.activity.ClipVideoActivity", "members/com.soldelor.android.androidbelkinnetcam.presenter.ClipMediaPlayerPresenter", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { SingletonModule.class, };

  public ClipVideoActivity$ClipVideoModule$$ModuleAdapter() {
    // complete true means every dependency must resolve within this module and its includes, and
    // library false means Dagger may report provider methods that nothing uses.
    super(ClipVideoModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  /**
   * Returns a new {@code ClipVideoModule}.
   */
  @Override
  public ClipVideoModule newModule() {
    return new ClipVideoModule();
  }

  /**
   * Injectable provider for {@code com.soldelor.android.androidbelkinnetcam.presenter.ClipMediaPlayerPresenter}
   */
  @Override
  public void getBindings(BindingsGroup map, ClipVideoModule module) {
    // This key must match the one ClipVideoActivity$$InjectAdapter passes to requestBinding for
    // its mClipPresenter field, or the link fails.
    map.contributeProvidesBinding("com.soldelor.android.androidbelkinnetcam.presenter.ClipMediaPlayerPresenter", new ProvideClipMediaPlayerPresenterProvidesAdapter(module));
  }

  public static final class ProvideClipMediaPlayerPresenterProvidesAdapter extends ProvidesBinding<ClipMediaPlayerPresenter> implements Provider<ClipMediaPlayerPresenter> {
    private final ClipVideoModule module;

    private Binding<Bus> bus;

    public ProvideClipMediaPlayerPresenterProvidesAdapter(ClipVideoModule module) {
      // false means no singleton scope; the module class and method names identify the binding in
      // Dagger's messages.
      super("com.soldelor.android.androidbelkinnetcam.presenter.ClipMediaPlayerPresenter", false, "com.soldelor.android.androidbelkinnetcam.activity.ClipVideoActivity.ClipVideoModule", "provideClipMediaPlayerPresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ClipVideoModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The bus is a method argument, so it goes into getBindings rather than
      // injectMembersBindings.
      getBindings.add(bus);
    }

    @Override
    public ClipMediaPlayerPresenter get() {
      // Nothing is cached, so every get produces a fresh presenter built around the current bus.
      return module.provideClipMediaPlayerPresenter(bus.get());
    }
  }
}
