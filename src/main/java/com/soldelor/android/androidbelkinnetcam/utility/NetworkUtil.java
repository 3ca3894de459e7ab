package com.soldelor.android.androidbelkinnetcam.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.renriza.im.ServerManager;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.SdkConfig;
import com.sysalor.cxs.util.CXSError;

import java.util.HashMap;
import java.util.Map;

/**
 * Connectivity checks, the web pages the screens open, and the shared Volley queue with the
 * session headers the REST API expects.
 */
public class NetworkUtil {

    private static RequestQueue sRequestQueue;

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * BSSID of the Wi-Fi access point the phone is connected to, or null when it has none.
     */
    public static String getGatewayBssid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    /**
     * The end-of-life article. It has no server template, so it is a string resource.
     */
    public static String netcamEolUrl(Context context) {
        return context.getString(R.string.netcam_eol_url);
    }

    public static String getForgotPasswordUrl(Context context) {
        return fill(ServerManager.getForgotPasswordURLString(), "lang", getLanguage(context));
    }

    public static String getResetPasswordUrl(Context context) {
        return fill(ServerManager.getPasswordResetURLString(), "lang", getLanguage(context));
    }

    /**
     * The iSecurity sign-up page for one camera, from the server's premium registration template.
     * No purchase has been made yet, so the invoice and plan are left empty.
     */
    public static String getISecurityRegistrationUrl(Context context, String deviceAlias) {
        Device device = DeviceUtil.getDeviceByAlias(deviceAlias);
        String url = ServerManager.getPremiumServiceRegistrationURLString();
        url = fill(url, "token", ServerManager.getSessionId());
        url = fill(url, "username", getUsername());
        url = fill(url, "devId", device == null ? null : device.getDeviceId());
        url = fill(url, "transId", null);
        url = fill(url, "planType", null);
        return url;
    }

    /**
     * The firmware page for the camera, from the server's firmware update template.
     */
    public static String getFirmwareUpdateUrl(Context context, DeviceModel deviceModel) {
        String url = ServerManager.getFirmwareUpdateServerURLString();
        url = fill(url, "token", ServerManager.getSessionId());
        url = fill(url, "lang", getLanguage(context));
        url = fill(url, "devId", deviceModel.getDeviceId());
        url = fill(url, "currFirmwareVersion", deviceModel.getFirmwareVersion());
        url = fill(url, "systemModel", deviceModel.getSystemName());
        url = fill(url, "sid", ServerManager.getSessionId());
        url = fill(url, "partnerId", context.getString(R.string.partner_id));
        return url;
    }

    /**
     * The message for a failed login. -1 means the server could not be reached; the other codes
     * are the server's CXS error codes, or HTTP codes when the device list failed.
     */
    public static String getLoginFailureMessage(Context context, int errorCode) {
        switch (errorCode) {
            case -1:
                return context.getString(R.string.login_failed_connection);
            case CXSError.INVLDNMPWD:
            case CXSError.INVLDNMPWD2:
            case CXSError.WRNGPWD:
            case CXSError.INVLDRTNM:
            case CXSError.INVLDRTPWD:
            case CXSError.USRNOTEXIST:
                return context.getString(R.string.login_failed_credentials);
            default:
                return context.getString(R.string.login_failed_generic, errorCode);
        }
    }

    /**
     * One queue for the whole app, on the application context.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sRequestQueue;
    }

    /**
     * The headers the SDK sends with its own REST calls: partner, locale, the session when there
     * is one, and the anti-CSRF marker.
     */
    public static Map<String, String> getSessionAuthHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("RenrizaPartnerId", SdkConfig.getPartnerId());
        headers.put("RenrizaLocale", SdkConfig.getLanguageId());
        String sessionId = ServerManager.getSessionId();
        if (sessionId != null && !sessionId.equals("")) {
            headers.put("Authorization", "RenrizaSession " + sessionId);
        }
        headers.put("AntiCSRF", "AntiCSRF");
        return headers;
    }

    private static String getLanguage(Context context) {
        return context.getString(R.string.language_id);
    }

    public static String getUsername() {
        AuthenticationManager manager = AuthenticationManager.getInstance();
        return manager == null || manager.getCurrentUser() == null ? null
                : manager.getCurrentUser().getUsername();
    }

    /**
     * Values are URL-encoded, since the templates take them as query parameters.
     */
    public static String fill(String template, String name, String value) {
        return ServerManager.replaceArgWithValue(template, name,
                value == null ? null : Uri.encode(value));
    }
}
