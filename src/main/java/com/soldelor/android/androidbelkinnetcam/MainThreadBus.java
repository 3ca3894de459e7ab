/*
 * Otto event bus that runs every post, register and unregister on the Android main thread. Calls
 * made on the main looper run at once. Calls from other threads are queued on a shared main-looper
 * Handler, so they finish later and the caller does not wait. Otto raises IllegalArgumentException
 * for a duplicate registration or for unregistering an unknown object; these errors are logged
 * instead of thrown.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.os.Handler;
import android.os.Looper;

import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.squareup.otto.Bus;

public class MainThreadBus extends Bus {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    // MainThreadBus.super is needed to reach Bus.post from inside the anonymous
                    // Runnable.
                    MainThreadBus.super.post(event);
                }
            });
        }
    }

    @Override
    public void register(final Object object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            lenientRegister(object);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    lenientRegister(object);
                }
            });
        }
    }

    /**
     * Catching here also covers deferred calls, whose exceptions would otherwise surface on the
     * main thread rather than reach the caller.
     */
    private void lenientRegister(Object object) {
        try {
            super.register(object);
        } catch (IllegalArgumentException ex) {
            LogUtil.w(getClass().getSimpleName(), "Duplicate bus registration");
        }
    }

    @Override
    public void unregister(final Object object) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            lenientUnregister(object);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    lenientUnregister(object);
                }
            });
        }
    }

    private void lenientUnregister(Object object) {
        try {
            super.unregister(object);
        } catch (IllegalArgumentException ex) {
            LogUtil.w(getClass().getSimpleName(), "Duplicate bus unregistration");
        }
    }

}
