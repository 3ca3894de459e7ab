/*
 * Fills the iSecurityPromoPresenter field of an ISecurityPromoView for Dagger. The linker first
 * calls attach, which looks up the presenter binding by its key. getDependencies then reports that
 * binding so it is linked. injectMembers finally reads one instance from the binding into the
 * view's field.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.ISecurityPromoPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ISecurityPromoView$$InjectAdapter extends Binding<ISecurityPromoView> implements
    MembersInjector<ISecurityPromoView> {

    private Binding<ISecurityPromoPresenter> iSecurityPromoPresenter;

    public ISecurityPromoView$$InjectAdapter() {
        // The members/ key names a binding that injects fields of an existing ISecurityPromoView;
        // the null provide key means it never constructs one, and false means nothing is cached.
        super(null, "members/com.soldelor.android.androidbelkinnetcam.view.ISecurityPromoView", false,
            ISecurityPromoView.class);
    }

    @Override public void attach(Linker linker) {
        iSecurityPromoPresenter = (Binding<ISecurityPromoPresenter>) linker.requestBinding(
            "com.soldelor.android.androidbelkinnetcam.presenter.ISecurityPromoPresenter",
            ISecurityPromoView.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(
        Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(iSecurityPromoPresenter);
    }

    @Override public void injectMembers(ISecurityPromoView object) {
        object.iSecurityPromoPresenter = iSecurityPromoPresenter.get();
    }
}
