/*
 * Tells Dagger how to build CameraClipsTabFragmentModule and what it covers. INJECTS lists the
 * members-injection keys of the fragment and eight view classes that graphs built from this module
 * may inject, STATIC_INJECTIONS is empty, and INCLUDES pulls in SingletonModule so its bindings
 * are available to those types.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for module dependencies for Dagger's annotation
 * processor.
 */
public final class CameraClipsTabFragment$CameraClipsTabFragmentModule$$ModuleAdapter extends ModuleAdapter<CameraClipsTabFragment.CameraClipsTabFragmentModule> {
    private static final String[] INJECTS = { "members/com.soldelor.android.androidbelkinnetcam.fragment.CameraClipsTabFragment", "members/com.soldelor.android.androidbelkinnetcam.view.EmailNotificationView", "members/com.soldelor.android.androidbelkinnetcam.view.SaveClipsView", "members/com.soldelor.android.androidbelkinnetcam.view.PushNotificationView", "members/com.soldelor.android.androidbelkinnetcam.view.SensitivityView", "members/com.soldelor.android.androidbelkinnetcam.view.ClipsGalleryView", "members/com.soldelor.android.androidbelkinnetcam.view.RecentClipPreviewView", "members/com.soldelor.android.androidbelkinnetcam.view.ISecurityExpirationView", "members/com.soldelor.android.androidbelkinnetcam.view.NoISecurityView",  };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { SingletonModule.class,  };

    public CameraClipsTabFragment$CameraClipsTabFragmentModule$$ModuleAdapter() {
        // The arguments after INJECTS are: no static injections, overrides false, SingletonModule
        // included, complete true so missing bindings are reported when the graph is validated,
        // and library false.
        super(com.soldelor.android.androidbelkinnetcam.fragment.CameraClipsTabFragment.CameraClipsTabFragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
    }

    @Override
    public com.soldelor.android.androidbelkinnetcam.fragment.CameraClipsTabFragment.CameraClipsTabFragmentModule newModule() {
        // The module has no fields or provider methods, so a plain new instance is all Dagger
        // needs.
        return new com.soldelor.android.androidbelkinnetcam.fragment.CameraClipsTabFragment.CameraClipsTabFragmentModule();
    }
}
