package com.renriza.util;

import android.webkit.CookieManager;

import com.renriza.im.ServerManager;
import com.renriza.mobilesdk.LogUtils;

/**
 * Gives WebViews the messaging session, so the pages they load from the REST server are signed in.
 */
public class RenrizaCookieManager {

    private static final String TAG = "RenrizaCookieManager";

    // name of the session cookie, the same "sid" the server properties carry
    private static final String SESSION_COOKIE = "sid";

    private RenrizaCookieManager() {
    }

    public static void enableCookieForWebView() {
        CookieManager.getInstance().setAcceptCookie(true);
    }

    /**
     * Sets the session id of ServerManager as a cookie of the REST base URL. Nothing is set while
     * there is no base URL or no session.
     */
    public static void setSessionCookieForWebView() {
        String url = ServerManager.getRestAPIBaseUrl();
        String sessionId = ServerManager.getSessionId();
        if (url == null || url.length() == 0 || sessionId == null || sessionId.length() == 0) {
            LogUtils.println(TAG, "no REST base URL or session, session cookie not set");
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, SESSION_COOKIE + "=" + sessionId);
    }
}
