/*
 * Lets Dagger fill the ISecurityExpirationPresenter field of an ISecurityExpirationView. attach
 * asks the linker for the presenter binding by its fully qualified key. getDependencies lists that
 * binding among the members-injection dependencies so the graph links it. injectMembers reads an
 * instance from the binding into the view. attach must run before injectMembers, or the binding
 * field is still null.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.ISecurityExpirationPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ISecurityExpirationView$$InjectAdapter extends Binding<ISecurityExpirationView> implements
    MembersInjector<ISecurityExpirationView> {

    private Binding<ISecurityExpirationPresenter> mISecurityExpirationPresenter;

    public ISecurityExpirationView$$InjectAdapter() {
        // The null provide key and the false singleton flag mean this binding only injects members
        // of a view created elsewhere and never constructs or keeps one.
        super(null, "members/com.soldelor.android.androidbelkinnetcam.view.ISecurityExpirationView", false,
            ISecurityExpirationView.class);
    }

    @Override public void attach(Linker linker) {
        mISecurityExpirationPresenter = (Binding<ISecurityExpirationPresenter>) linker.requestBinding(
            "com.soldelor.android.androidbelkinnetcam.presenter.ISecurityExpirationPresenter",
            ISecurityExpirationView.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(
        Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mISecurityExpirationPresenter);
    }

    @Override public void injectMembers(ISecurityExpirationView object) {
        object.mISecurityExpirationPresenter = mISecurityExpirationPresenter.get();
    }
}
