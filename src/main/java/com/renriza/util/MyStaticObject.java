package com.renriza.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide values and small helpers shared by the SDK, the messaging layer and the protocol
 * library. All members are static.
 */
public class MyStaticObject {

    // redirected host -> the host it replaced, so a certificate is still matched to the name asked for
    private static final Map<String, String> redirectHostMap = new HashMap<String, String>();

    // highest frame rates the decoder keeps up with at 720p and at VGA
    private static final int max720PFPS = 20;
    private static final int maxVGAFPS = 30;

    // raised when a device is renamed, so the events list is built again
    private static boolean needToReloadEventsFragment = false;

    private MyStaticObject() {
    }

    /**
     * The host that a login redirect replaced with the given one, or null when the host was not
     * reached through a redirect.
     */
    public static String getOriginalHost(String host) {
        if (host == null) return null;
        synchronized (redirectHostMap) {
            return redirectHostMap.get(host);
        }
    }

    /**
     * Remembers that newHost was reached by a redirect from originalHost. A chain of redirects
     * keeps the first host.
     */
    public static void mapRedirectHostToOriginal(String newHost, String originalHost) {
        if (newHost == null || originalHost == null) return;
        synchronized (redirectHostMap) {
            String first = redirectHostMap.get(originalHost);
            redirectHostMap.put(newHost, first != null ? first : originalHost);
        }
    }

    /**
     * The four bytes of a dotted IPv4 literal, or null when host is not one (a name is left to DNS).
     */
    public static byte[] getIpInByteArray(String host) {
        if (host == null) return null;
        String[] parts = host.trim().split("\\.", -1);
        if (parts.length != 4) return null;
        byte[] ip = new byte[4];
        for (int i = 0; i < 4; i++) {
            String part = parts[i];
            if (part.length() == 0 || part.length() > 3) return null;
            for (int j = 0; j < part.length(); j++) {
                if (!Character.isDigit(part.charAt(j))) return null;
            }
            int value = Integer.parseInt(part);
            if (value > 255) return null;
            ip[i] = (byte) value;
        }
        return ip;
    }

    public static int getMax720PFPS() {
        return max720PFPS;
    }

    public static int getMaxVGAFPS() {
        return maxVGAFPS;
    }

    /**
     * The value that follows key in src, up to the next delim or the end of src. The key matches
     * only at the start of src or right after a delim, so "TZ=" does not match inside "PTZ=".
     *
     * @return the value ("" when empty), or null when src does not hold the key
     */
    public static String getValueStr(String key, String src, String delim) {
        if (key == null || src == null || delim == null || delim.length() == 0) return null;
        int from = 0;
        while (from <= src.length()) {
            int idx = src.indexOf(key, from);
            if (idx < 0) return null;
            if (idx == 0 || src.startsWith(delim, idx - delim.length())) {
                int start = idx + key.length();
                int end = src.indexOf(delim, start);
                return end < 0 ? src.substring(start) : src.substring(start, end);
            }
            from = idx + 1;
        }
        return null;
    }

    public static void setNeedToReloadEventsFragment(boolean reload) {
        needToReloadEventsFragment = reload;
    }

    /**
     * The id of the app resource of the given name and type ("drawable", "raw", ...), 0 when none.
     */
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
