/*
 * Holds process-wide static flags about login, backgrounding, boot and restart, plus the last
 * logout reason, and derives restart, logout and forced-logout decisions from them. The values
 * last as long as the process, and nothing here resets them.
 */
package com.soldelor.android.androidbelkinnetcam.model;

import com.renriza.mobilesdk.AuthenticationManager;

public class SessionInfo {
    private static boolean mWasLoggedIn;
    private static boolean mWasBackgrounded;
    private static boolean mWasBooted;
    private static boolean mOverrideAutoLoginPreference;
    private static boolean mOverrideBackgroundBehavior;
    private static boolean mWasRestarted;
    private static AuthenticationManager.LogoutReason mLogoutReason;
    
    public static boolean wasLoggedIn() {
        return mWasLoggedIn;
    }

    public static void setWasLoggedIn(boolean wasLoggedIn) {
        mWasLoggedIn = wasLoggedIn;
    }

    public static boolean wasBackgrounded() {
        return mWasBackgrounded;
    }

    public static void setWasBackgrounded(boolean wasBackgrounded) {
        mWasBackgrounded = wasBackgrounded;
    }

    public static boolean wasBooted() {
        return mWasBooted;
    }

    public static void setWasBooted(boolean b) {
        mWasBooted = b;
    }

    public static boolean getOverrideAutoLoginPreference() {
        return mOverrideAutoLoginPreference;
    }

    public static void setOverrideAutoLoginPreference(boolean overrideAutoLoginPreference) {
        mOverrideAutoLoginPreference = overrideAutoLoginPreference;
    }

    public static boolean getOverrideBackgroundBehavior() {
        return mOverrideBackgroundBehavior;
    }

    public static void setOverrideBackgroundBehavior(boolean overrideBackgroundBehavior) {
        mOverrideBackgroundBehavior = overrideBackgroundBehavior;
    }

    public static boolean wasRestarted() {
        return mWasRestarted;
    }

    public static void setWasRestarted(boolean wasRestarted) {
        mWasRestarted = wasRestarted;
    }

    public static void setLogoutReason(AuthenticationManager.LogoutReason logoutReason) {
        mLogoutReason = logoutReason;
    }

    public static AuthenticationManager.LogoutReason getLogoutReason() {
        return mLogoutReason;
    }

    public static boolean wasForceLoggedOut() {
        // Any recorded reason counts while the user was logged in, and the reason stays until
        // setLogoutReason is called again.
        return mWasLoggedIn && mLogoutReason != null;
    }

    public static boolean shouldRestart() {
        // A restart needs a logged-in user who was backgrounded, unless the override flag
        // suppresses it.
        return mWasLoggedIn && mWasBackgrounded && !mOverrideBackgroundBehavior;
    }

    public static boolean shouldLogout() {
        // Unlike shouldRestart, this ignores the backgrounded flag.
        return mWasLoggedIn && !mOverrideBackgroundBehavior;
    }
}
