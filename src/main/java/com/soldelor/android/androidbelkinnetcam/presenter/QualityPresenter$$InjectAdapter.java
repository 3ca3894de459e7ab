package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding to create and inject instances of {@code QualityPresenter} objects.
 *
 */
public final class QualityPresenter$$InjectAdapter extends Binding<QualityPresenter> implements Provider<QualityPresenter> {

    private Binding<Bus> bus;
    private Binding<DeviceUpdateManager> updateManager;

    /**
     * Registers under both the provider key and the "members/" key. The false argument means the
     * binding is not a singleton.
     */
    public QualityPresenter$$InjectAdapter() {
        super("com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter", false, QualityPresenter.class);
    }

    /**
     * Attaches dependencies.
     */
    @Override
    public void attach(Linker linker) {
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", QualityPresenter.class, getClass().getClassLoader());
        updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", QualityPresenter.class, getClass().getClassLoader());
    }

    /**
     * Adds all dependencies to the provided set.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only constructor dependencies are listed, so injectMembersBindings stays empty.
        getBindings.add(bus);
        getBindings.add(updateManager);
    }

    /**
     * Returns the dependency injected {@code QualityPresenter}.
     *
     * @return Newly created and injected version of {@code QualityPresenter}.
     */
    @Override
    public QualityPresenter get() {
        // There is no injectMembers step, because both dependencies arrive through the
        // constructor.
        QualityPresenter result = new QualityPresenter(bus.get(), updateManager.get());
        return result;
    }

}
