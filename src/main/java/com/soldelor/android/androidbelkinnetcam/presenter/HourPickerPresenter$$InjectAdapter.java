/*
 * Supplies new HourPickerPresenter objects to Dagger; the constructor takes no arguments, so there
 * is nothing to link and get simply builds one.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class HourPickerPresenter$$InjectAdapter
    extends Binding<HourPickerPresenter>
    implements Provider<HourPickerPresenter> {

    public HourPickerPresenter$$InjectAdapter() {
        // false marks the binding as not a singleton, so each get returns a new presenter.
        super("com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter",
              "members/com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter", false,
              HourPickerPresenter.class);
    }

    @Override
    public HourPickerPresenter get() {
        HourPickerPresenter result = new HourPickerPresenter();
        return result;
    }
}
