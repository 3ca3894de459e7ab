/*
 * Holds the whole cloud as the JSON tree read from the data file, in memory only: no change is
 * written back, so every new CloudData starts again from the file's contents. Sessions, recorded
 * mails, push registrations and code grants live only in this object's maps and lists, and the
 * pushes go to the single Listener, being dropped while none is set.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in cloud (see StandIn): its data, read from the data file
 * (stubs/data/cloud.json), and the plain work each request does on it. A camera is held twice,
 * as the device-info string the messaging server pushes (KEY=value+KEY=value...) and as the
 * Device JSON of the REST API; a change through either side is written into both. Every method
 * locks the whole store.
 */
public final class CloudData {

    /** Told of changes that the messaging side pushes to logged-in accounts. */
    interface Listener {
        /** cmd is a complete text command ("status|alias|bits"); users are account aliases. */
        void push(List<String> users, String cmd);
    }

    private final JsonObject root;
    private final long startMillis = System.currentTimeMillis();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sessions = new LinkedHashMap<String, String>();
    private final List<String> mails = new ArrayList<String>();
    private final List<Map<String, String>> pushRegistrations = new ArrayList<Map<String, String>>();
    private final List<JsonObject> codeGrants = new ArrayList<JsonObject>();
    private int nextId = 100;
    private Listener listener;

    CloudData(String file) throws Exception {
        Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            root = new JsonParser().parse(r).getAsJsonObject();
        } finally {
            r.close();
        }
        // Clip times in the data file may be relative, so each load rewrites them once as absolute
        // UTC text counted back from startMillis: "now-1d2h" becomes a clip 26 hours before this
        // object was made, so clip ages follow when the test started.
        for (JsonElement e : arr(root, "events")) {
            JsonObject ev = e.getAsJsonObject();
            ev.addProperty("dttm", iso(time(str(ev, "dttm"))));
        }
    }

    synchronized void setListener(Listener l) {
        listener = l;
    }

    // ---------------------------------------------------------------- accounts and sessions

    /** The account of this user name, or null. */
    public synchronized JsonObject account(String username) {
        for (JsonElement e : arr(root, "accounts")) {
            if (str(e.getAsJsonObject(), "username").equals(username)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject accountByAlias(String alias) {
        for (JsonElement e : arr(root, "accounts")) {
            if (str(e.getAsJsonObject(), "alias").equals(alias)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The current password of an account (it changes through POST /auth/changePassword). */
    public synchronized String password(String username) {
        JsonObject a = account(username);
        return a == null ? null : str(a, "password");
    }

    /** The ERROR_CODE of a refused login: CXSError.USRNOTEXIST or WRNGPWD unless the data names others. */
    synchronized int loginErrorCode(String username) {
        String key = account(username) == null ? "unknownUserCode" : "wrongPasswordCode";
        return root.has(key) ? root.get(key).getAsInt() : account(username) == null ? 524 : 512;
    }

    String globalIp() {
        return root.has("globalIp") ? str(root, "globalIp") : "127.0.0.1";
    }

    /** Checks the password and opens a session; null when refused. */
    synchronized String login(String username, String password) {
        JsonObject a = account(username);
        if (a == null || !str(a, "password").equals(password)) {
            return null;
        }
        // The session id is 32 hex digits from 16 random bytes, kept only in the sessions map; it
        // stays valid until endSession, since nothing here ends a session by time.
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) {
            sid.append(String.format("%02x", x));
        }
        sessions.put(sid.toString(), username);
        return sid.toString();
    }

    /** The user name holding this session id, or null. */
    public synchronized String userForSession(String sid) {
        return sid == null ? null : sessions.get(sid);
    }

    synchronized void endSession(String sid) {
        sessions.remove(sid);
    }

    // ---------------------------------------------------------------- login lists

    /** self-list: alias,0,status,0,autodonk,name per own camera. */
    synchronized String selfList(String username) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject c : cameras()) {
            if (str(c, "owner").equals(username)) {
                sb.append(str(c, "alias")).append(",0,").append(statusBits(c)).append(",0,0,")
                        .append(listName(displayName(c))).append('\n');
            }
        }
        return sb.toString();
    }

    /** buddy-list: groups, owner lines of the friends, and the cameras shared with this user. */
    synchronized String buddyList(String username) {
        JsonObject me = account(username);
        StringBuilder sb = new StringBuilder("<group>,g-friends,1\n<group>,g-public,2\n");
        for (JsonElement f : arr(me, "friends")) {
            JsonObject fa = accountByAlias(f.getAsString());
            if (fa != null) {
                sb.append("<owner>,").append(str(fa, "alias")).append(",g-friends,2,")
                        .append(listName(str(fa, "displayName"))).append('\n');
            }
        }
        for (JsonObject c : cameras()) {
            if (!str(c, "owner").equals(username) && sharedWith(c, str(me, "alias"))) {
                sb.append(str(c, "alias")).append(',').append(str(c, "owner")).append(',')
                        .append(statusBits(c)).append(',').append(listName(displayName(c))).append('\n');
            }
        }
        return sb.toString();
    }

    /** msg-list: owner,message. */
    synchronized String msgList(String username) {
        JsonObject me = account(username);
        return me.has("msg") ? "server," + str(me, "msg") + "\n" : "";
    }

    /** share-list lines dev,friend,friend for own cameras that are shared; "" when none. */
    synchronized String shareList(String username) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject c : cameras()) {
            if (str(c, "owner").equals(username) && arr(c, "sharedWith").size() > 0) {
                sb.append(str(c, "alias"));
                for (JsonElement f : arr(c, "sharedWith")) {
                    sb.append(',').append(f.getAsString());
                }
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    /** The status and device-info commands for every camera this user sees. */
    synchronized List<String> cameraCommands(String username) {
        List<String> out = new ArrayList<String>();
        for (JsonObject c : visibleCameras(username)) {
            out.add("status|" + str(c, "alias") + "|" + statusBits(c));
            out.add("device-info|" + str(c, "alias") + "|" + str(c, "info"));
        }
        return out;
    }

    // ---------------------------------------------------------------- cameras

    List<JsonObject> cameras() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : arr(root, "cameras")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The camera with this alias, or null. */
    public synchronized JsonObject camera(String alias) {
        for (JsonObject c : cameras()) {
            if (str(c, "alias").equals(alias)) {
                return c;
            }
        }
        return null;
    }

    synchronized JsonObject cameraById(String id) {
        for (JsonObject c : cameras()) {
            if (id.equals(info(c).get("DEVICEID"))) {
                return c;
            }
        }
        return null;
    }

    /** The current device-info string of a camera. */
    public synchronized String deviceInfo(String alias) {
        return str(camera(alias), "info");
    }

    /** The current REST Device JSON of a camera (a copy). */
    public synchronized JsonObject device(String alias) {
        return restOf(camera(alias)).deepCopy();
    }

    synchronized List<JsonObject> visibleCameras(String username) {
        JsonObject me = account(username);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : cameras()) {
            if (str(c, "owner").equals(username) || sharedWith(c, str(me, "alias"))) {
                out.add(c);
            }
        }
        return out;
    }

    synchronized boolean owns(String username, JsonObject c) {
        return c != null && str(c, "owner").equals(username);
    }

    synchronized boolean sees(String username, JsonObject c) {
        return c != null && visibleCameras(username).contains(c);
    }

    /** Aliases of the accounts that see the camera (owner and friends it is shared with). */
    synchronized List<String> watchers(JsonObject c) {
        List<String> out = new ArrayList<String>();
        out.add(str(accountAliasOf(str(c, "owner")), "alias"));
        for (JsonElement f : arr(c, "sharedWith")) {
            out.add(f.getAsString());
        }
        return out;
    }

    private JsonObject accountAliasOf(String username) {
        JsonObject a = account(username);
        return a != null ? a : new JsonObject();
    }

    private boolean sharedWith(JsonObject c, String alias) {
        for (JsonElement f : arr(c, "sharedWith")) {
            if (f.getAsString().equals(alias)) {
                return true;
            }
        }
        return false;
    }

    /** IM status bits: 1 offline, 2 online, 0x40000 private, 0x80000 firmware upgrade. */
    synchronized int statusBits(JsonObject c) {
        int bits = bool(c, "online") ? 2 : 1;
        if (bool(c, "private")) {
            bits |= 0x40000;
        }
        if (restOf(c).getAsJsonObject("status").get("upgradeInProgress").getAsBoolean()) {
            bits |= 0x80000;
        }
        return bits;
    }

    /** Puts a camera on or off line and tells its watchers. */
    public synchronized void setOnline(String alias, boolean online) {
        JsonObject c = camera(alias);
        c.addProperty("online", online);
        restOf(c).getAsJsonObject("status").addProperty("online", online);
        pushStatus(c);
    }

    private String displayName(JsonObject c) {
        return str(restOf(c).getAsJsonObject("settings"), "displayName");
    }

    private static JsonObject restOf(JsonObject c) {
        return c.getAsJsonObject("rest");
    }

    /** Commas in list names are written &#44; (the lists travel as UTF-8 and are read as ISO-8859-1). */
    private static String listName(String s) {
        return s.replace(",", "&#44;");
    }

    // ---------------------------------------------------------------- device-info string

    static Map<String, String> info(JsonObject c) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String kv : str(c, "info").split("\\+")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                m.put(kv.substring(0, i), kv.substring(i + 1));
            }
        }
        return m;
    }

    private static void setInfo(JsonObject c, Map<String, String> m) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "+").append(e.getKey()).append('=').append(e.getValue());
        }
        c.addProperty("info", sb.toString());
    }

    /** Replaces field idx (0-based) of a ':' separated info value. */
    private static void setField(Map<String, String> m, String key, int idx, String v) {
        if (!m.containsKey(key)) {
            return;
        }
        String[] f = m.get(key).split(":");
        if (idx < 0) {
            idx = f.length + idx;
        }
        if (idx >= 0 && idx < f.length) {
            f[idx] = v;
            StringBuilder sb = new StringBuilder();
            for (String s : f) {
                sb.append(sb.length() == 0 ? "" : ":").append(s);
            }
            m.put(key, sb.toString());
        }
    }

    private static String num(double d) {
        return d == Math.rint(d) ? Long.toString((long) d) : Double.toString(d);
    }

    /**
     * modify-device from the app: QTY=n+FPS=x+SIZE=i+SAVE=0. Stored in the device-info string and
     * in the REST settings.
     */
    synchronized void modifyDevice(String alias, String mods) {
        JsonObject c = camera(alias);
        if (c == null) {
            return;
        }
        JsonObject cam = restOf(c).getAsJsonObject("settings").getAsJsonObject("cam");
        Map<String, String> m = info(c);
        for (String kv : mods.split("\\+")) {
            String[] p = kv.split("=", 2);
            if (p.length < 2) {
                continue;
            }
            try {
                if (p[0].equals("QTY")) {
                    setField(m, "QTY", 2, p[1]);
                    cam.addProperty("quality", Integer.parseInt(p[1]));
                } else if (p[0].equals("FPS")) {
                    setField(m, "FPS", 2, p[1]);
                    cam.addProperty("fps", Double.parseDouble(p[1]));
                } else if (p[0].equals("SIZE")) {
                    int idx = Integer.parseInt(p[1]);
                    setField(m, "SIZE", -1, p[1]);
                    JsonArray res = restOf(c).getAsJsonObject("cap").getAsJsonObject("cam").getAsJsonArray("resList");
                    if (idx >= 0 && idx < res.size()) {
                        cam.addProperty("res", str(res.get(idx).getAsJsonObject(), "id"));
                    }
                }
            } catch (NumberFormatException ignored) {
                // a value that is not a number is left out
            }
        }
        setInfo(c, m);
    }

    /** device-private-set / -unset: the camera's private flag, in both forms, told to its watchers. */
    synchronized void setPrivate(String alias, boolean priv) {
        JsonObject c = camera(alias);
        if (c == null || bool(c, "private") == priv) {
            return;
        }
        c.addProperty("private", priv);
        restOf(c).getAsJsonObject("settings").getAsJsonObject("sharing").addProperty("hidden", priv);
        pushStatus(c);
    }

    /** start/stop-video-receive and -audio-receive: who takes the camera's stream now. */
    synchronized void setReceiving(String alias, String userAlias, boolean video, boolean start) {
        JsonArray r = arr(camera(alias), video ? "videoReceivers" : "audioReceivers");
        JsonPrimitive u = new JsonPrimitive(userAlias);
        r.remove(u);
        if (start) {
            r.add(u);
        }
    }

    /** Aliases of the accounts taking the camera's video (or audio) now. */
    public synchronized List<String> receivers(String alias, boolean video) {
        List<String> out = new ArrayList<String>();
        for (JsonElement e : arr(camera(alias), video ? "videoReceivers" : "audioReceivers")) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** set-share / unset-share from the owner: the friend gains or loses the camera. */
    synchronized void setShare(String ownerAlias, String alias, String friendAlias, boolean share) {
        JsonObject c = camera(alias);
        JsonObject owner = accountByAlias(ownerAlias);
        if (c == null || owner == null || !str(c, "owner").equals(str(owner, "username"))
                || accountByAlias(friendAlias) == null) {
            return;
        }
        JsonArray with = arr(c, "sharedWith");
        boolean had = sharedWith(c, friendAlias);
        if (share && !had) {
            with.add(new JsonPrimitive(friendAlias));
            push(Collections.singletonList(friendAlias), "add-device|" + ownerAlias + "|" + alias + "|"
                    + statusBits(c) + "|" + displayName(c));
            push(Collections.singletonList(friendAlias), "status|" + alias + "|" + statusBits(c));
            push(Collections.singletonList(friendAlias), "device-info|" + alias + "|" + str(c, "info"));
        } else if (!share && had) {
            for (int i = 0; i < with.size(); i++) {
                if (with.get(i).getAsString().equals(friendAlias)) {
                    with.remove(i);
                    break;
                }
            }
            push(Collections.singletonList(friendAlias), "rem-device|" + ownerAlias + "|" + alias);
        }
        String list = shareList(str(owner, "username"));
        if (list.length() > 0) {
            push(Collections.singletonList(ownerAlias), "share-list|" + ownerAlias + "|" + list);
        }
    }

    private void pushStatus(JsonObject c) {
        push(watchers(c), "status|" + str(c, "alias") + "|" + statusBits(c));
    }

    private void pushInfo(JsonObject c) {
        push(watchers(c), "device-info|" + str(c, "alias") + "|" + str(c, "info"));
    }

    private void push(List<String> users, String cmd) {
        if (listener != null) {
            listener.push(users, cmd);
        }
    }

    // ---------------------------------------------------------------- REST devices

    /** GET /devices items for this user, filtered like the query asks. */
    synchronized JsonArray deviceList(String username, boolean onlineOnly, boolean mineOnly,
                                      boolean friendsOnly, boolean lightweight) {
        JsonArray items = new JsonArray();
        for (JsonObject c : visibleCameras(username)) {
            boolean mine = owns(username, c);
            if ((onlineOnly && !bool(c, "online")) || (mineOnly && !mine) || (friendsOnly && mine)) {
                continue;
            }
            JsonObject d = restOf(c).deepCopy();
            if (lightweight) {
                JsonObject l = new JsonObject();
                l.add("id", d.get("id"));
                l.add("alias", d.get("alias"));
                JsonObject s = new JsonObject();
                s.add("displayName", d.getAsJsonObject("settings").get("displayName"));
                l.add("settings", s);
                l.add("status", d.get("status"));
                d = l;
            }
            items.add(d);
        }
        return items;
    }

    /**
     * PUT /devices/{id}/settings: checks the change against the camera's capabilities and the
     * account's other cameras, then stores it in both forms and pushes the new device-info.
     * Returns null when stored, else the list of errors.
     */
    synchronized JsonArray updateSettings(JsonObject c, JsonObject change) {
        JsonArray errors = validate(c, change);
        if (errors.size() > 0) {
            return errors;
        }
        JsonObject settings = restOf(c).getAsJsonObject("settings");
        merge(settings, change);
        Map<String, String> m = info(c);
        try {
            m.put("display_name", URLEncoder.encode(str(settings, "displayName"), "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException ignored) {
            // UTF-8 is always there
        }
        m.put("TZ", str(settings, "timeZone"));
        JsonObject cam = settings.getAsJsonObject("cam");
        if (cam != null) {
            if (cam.has("videoAutoAdjust") && m.containsKey("AUT")) {
                m.put("AUT", cam.get("videoAutoAdjust").getAsBoolean() ? "1" : "0");
            }
            if (cam.has("res")) {
                JsonArray res = restOf(c).getAsJsonObject("cap").getAsJsonObject("cam").getAsJsonArray("resList");
                for (int i = 0; i < res.size(); i++) {
                    if (str(res.get(i).getAsJsonObject(), "id").equals(str(cam, "res"))) {
                        setField(m, "SIZE", -1, Integer.toString(i));
                    }
                }
            }
            if (cam.has("fps")) {
                setField(m, "FPS", 2, num(cam.get("fps").getAsDouble()));
            }
            if (cam.has("quality")) {
                setField(m, "QTY", 2, cam.get("quality").getAsString());
            }
            if (cam.has("rotation")) {
                m.put("ROTATE", cam.get("rotation").getAsString());
            }
            if (cam.has("ir")) {
                m.put("LED_IR", cam.get("ir").getAsString());
            }
            if (cam.has("motionEnabled")) {
                m.put("MD_ENABLED", cam.get("motionEnabled").getAsBoolean() ? "Y" : "N");
            }
            if (cam.has("motionSens")) {
                m.put("MD_SENS", cam.get("motionSens").getAsString());
            }
            JsonObject n = cam.has("motionService") && cam.getAsJsonObject("motionService").has("notification")
                    ? cam.getAsJsonObject("motionService").getAsJsonObject("notification") : null;
            if (n != null && n.has("email")) {
                m.put("NOTIFY_EMAIL", n.get("email").getAsBoolean() ? "Y" : "N");
            }
            if (n != null && n.has("push")) {
                m.put("NOTIFY_PHONE", n.get("push").getAsBoolean() ? "Y" : "N");
            }
        }
        if (settings.has("mic") && settings.getAsJsonObject("mic").has("enabled")) {
            m.put("MICENABLED", settings.getAsJsonObject("mic").get("enabled").getAsBoolean() ? "1" : "0");
        }
        if (settings.has("spk") && settings.getAsJsonObject("spk").has("vol")) {
            setField(m, "VOL", 0, settings.getAsJsonObject("spk").get("vol").getAsString());
        }
        setInfo(c, m);
        boolean hidden = settings.getAsJsonObject("sharing").get("hidden").getAsBoolean();
        if (hidden != bool(c, "private")) {
            c.addProperty("private", hidden);
            pushStatus(c);
        }
        pushInfo(c);
        return null;
    }

    private JsonArray validate(JsonObject c, JsonObject change) {
        JsonArray errors = new JsonArray();
        JsonObject cap = restOf(c).getAsJsonObject("cap");
        JsonObject camCap = cap.getAsJsonObject("cam");
        if (change.has("displayName")) {
            String name = change.get("displayName").getAsString().trim();
            if (name.length() == 0 || name.length() > 32) {
                errors.add(error("displayName", "invalidLength", "A camera name has 1 to 32 characters"));
            }
            for (JsonObject o : cameras()) {
                if (o != c && str(o, "owner").equals(str(c, "owner")) && displayName(o).equalsIgnoreCase(name)) {
                    errors.add(error("displayName", "duplicate", "Another of your cameras is named " + name));
                }
            }
        }
        JsonObject cam = change.getAsJsonObject("cam");
        if (cam != null) {
            range(errors, cam, "fps", camCap, "fpsMin", "fpsMax");
            range(errors, cam, "quality", camCap, "qualityMin", "qualityMax");
            range(errors, cam, "motionSens", camCap, "motionSensMin", "motionSensMax");
            if (cam.has("res") && !contains(camCap.getAsJsonArray("resList"), "id", cam.get("res"))) {
                errors.add(error("cam.res", "notSupported", "Unknown resolution " + cam.get("res")));
            }
            if (cam.has("rotation") && !camCap.getAsJsonArray("rotations").contains(cam.get("rotation"))) {
                errors.add(error("cam.rotation", "notSupported", "Rotation " + cam.get("rotation") + " is not supported"));
            }
            if (cam.has("ir") && (cam.get("ir").getAsInt() < -1 || cam.get("ir").getAsInt() > 2)) {
                errors.add(error("cam.ir", "outOfRange", "IR mode is -1 to 2"));
            }
        }
        JsonObject spk = change.getAsJsonObject("spk");
        if (spk != null && cap.has("spk")) {
            range(errors, spk, "vol", cap.getAsJsonObject("spk"), "volMin", "volMax");
        }
        return errors;
    }

    private static boolean contains(JsonArray a, String key, JsonElement v) {
        for (JsonElement e : a) {
            if (e.getAsJsonObject().get(key).equals(v)) {
                return true;
            }
        }
        return false;
    }

    private static void range(JsonArray errors, JsonObject o, String key, JsonObject cap, String min, String max) {
        if (o.has(key) && cap.has(min) && cap.has(max)) {
            double v = o.get(key).getAsDouble();
            if (v < cap.get(min).getAsDouble() || v > cap.get(max).getAsDouble()) {
                errors.add(error(key, "outOfRange", key + " must be from " + num(cap.get(min).getAsDouble())
                        + " to " + num(cap.get(max).getAsDouble())));
            }
        }
    }

    static JsonObject error(String field, String code, String descr) {
        JsonObject e = new JsonObject();
        e.addProperty("field", field);
        e.addProperty("code", code);
        e.addProperty("descr", descr);
        return e;
    }

    /** Object members of src go into dst recursively; anything else replaces. */
    static void merge(JsonObject dst, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            JsonElement old = dst.get(e.getKey());
            if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            } else {
                dst.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    /**
     * POST .../hw/do/startFwUpgrade: only when the device-info offers a version (UP). The upgrade
     * runs for the camera's upgradeSeconds, then the new version is current.
     */
    synchronized boolean startFirmwareUpgrade(final JsonObject c) {
        final Map<String, String> m = info(c);
        String up = m.get("UP");
        if (up == null || up.trim().length() == 0) {
            return false;
        }
        restOf(c).getAsJsonObject("status").addProperty("upgradeInProgress", true);
        pushStatus(c);
        // No firmware is transferred: the upgrade is only a daemon thread that sleeps
        // upgradeSeconds, or 2 when the camera has none (2 × 1000 = 2000 ms), then makes the
        // offered UP version current; an interrupted sleep returns early and leaves
        // upgradeInProgress true.
        final long ms = (c.has("upgradeSeconds") ? c.get("upgradeSeconds").getAsLong() : 2) * 1000;
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(ms);
                } catch (InterruptedException e) {
                    return;
                }
                finishFirmwareUpgrade(c);
            }
        }, "standin-fw-upgrade");
        t.setDaemon(true);
        t.start();
        return true;
    }

    private synchronized void finishFirmwareUpgrade(JsonObject c) {
        Map<String, String> m = info(c);
        String up = m.get("UP");
        m.put("CURVER", up);
        // UP is emptied, so a later startFirmwareUpgrade on this camera finds no offered version
        // and returns false.
        m.put("UP", "");
        setInfo(c, m);
        restOf(c).getAsJsonObject("hw").addProperty("firmwareVer", up);
        restOf(c).getAsJsonObject("status").addProperty("upgradeInProgress", false);
        pushStatus(c);
        pushInfo(c);
    }

    /** DELETE /devices/{id}: the camera and its clips go; its watchers are told. */
    synchronized void deleteDevice(JsonObject c) {
        List<String> w = watchers(c);
        String ownerAlias = w.get(0);
        JsonArray cams = arr(root, "cameras");
        cams.remove(c);
        JsonArray evs = arr(root, "events");
        for (int i = evs.size() - 1; i >= 0; i--) {
            if (str(evs.get(i).getAsJsonObject(), "camera").equals(str(c, "alias"))) {
                evs.remove(i);
            }
        }
        push(w, "rem-device|" + ownerAlias + "|" + str(c, "alias"));
    }

    /** A JPEG as the camera sees now, at its current resolution. */
    synchronized byte[] frame(JsonObject c, int n) {
        int[] wh = currentSize(c);
        // The picture is drawn here by Media from the camera's color entry and the frame number n,
        // at the width and height of its current SIZE; no image comes from a camera.
        return Media.jpeg(wh[0], wh[1], Media.color(str(c, "color")), n);
    }

    /** Width, height and resolution index of the camera's current SIZE. */
    synchronized int[] currentSize(JsonObject c) {
        String[] f = info(c).get("SIZE").split(":");
        int idx = Integer.parseInt(f[f.length - 1]);
        String[] wh = f[idx].split("x");
        return new int[]{Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), idx};
    }

    // ---------------------------------------------------------------- trial, products

    synchronized JsonArray products() {
        return arr(root, "products").deepCopy();
    }

    /** POST /service/activateTrialForDevice: once per camera, extends its clip storage. */
    synchronized String activateTrial(JsonObject c, String productId) {
        JsonObject product = null;
        for (JsonElement e : arr(root, "products")) {
            if (str(e.getAsJsonObject(), "id").equals(productId)) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            return "Unknown product " + productId;
        }
        // The trialUsed flag is only ever set in this class, so each camera gets one trial for the
        // life of this object.
        if (bool(c, "trialUsed")) {
            return "The trial was already used on this camera";
        }
        c.addProperty("trialUsed", true);
        Date end = new Date(System.currentTimeMillis() + product.get("days").getAsLong() * 86400000L);
        JsonObject storage = restOf(c).getAsJsonObject("cap").getAsJsonObject("cam")
                .getAsJsonObject("motionService").getAsJsonObject("storage");
        storage.addProperty("svcEnd", iso(end));
        // The storage window is always set to 7 days and the invoice type to trial, whatever the
        // product; the product's days only move svcEnd and CLOUD_EXPIRE, e.g. a 30-day product
        // puts both 30 × 86400000 ms after now.
        storage.addProperty("days", 7);
        storage.addProperty("invoiceType", "trial");
        Map<String, String> m = info(c);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        m.put("CLOUD_EXPIRE", f.format(end));
        setInfo(c, m);
        pushInfo(c);
        return null;
    }

    // ---------------------------------------------------------------- events

    /**
     * GET /events: the clips of the cameras this user sees, oldest first; with a limit, the
     * newest that many of those that match.
     */
    synchronized List<JsonObject> events(String username, Map<String, String> q) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        Date start = q.containsKey("startDttm") ? parseIso(q.get("startDttm")) : null;
        Date end = q.containsKey("endDttm") ? parseIso(q.get("endDttm")) : null;
        Date before = null;
        if (q.containsKey("beforeEvent")) {
            JsonObject b = rawEvent(q.get("beforeEvent"));
            before = b == null ? null : parseIso(str(b, "dttm"));
        }
        for (JsonElement e : arr(root, "events")) {
            JsonObject ev = e.getAsJsonObject();
            JsonObject c = camera(str(ev, "camera"));
            if (!sees(username, c)) {
                continue;
            }
            Date t = parseIso(str(ev, "dttm"));
            if ((q.containsKey("deviceAlias") && !q.get("deviceAlias").equals(str(ev, "camera")))
                    || (start != null && t.before(start)) || (end != null && t.after(end))
                    || (before != null && !t.before(before))
                    || (q.containsKey("srcType") && !q.get("srcType").equals("cam"))
                    || (q.containsKey("eventType") && !q.get("eventType").equals("MOTION_MP4"))) {
                continue;
            }
            out.add(ev);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                return str(a, "dttm").compareTo(str(b, "dttm"));
            }
        });
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 0;
        if (limit > 0 && out.size() > limit) {
            out = new ArrayList<JsonObject>(out.subList(out.size() - limit, out.size()));
        }
        List<JsonObject> json = new ArrayList<JsonObject>();
        for (JsonObject ev : out) {
            json.add(eventJson(ev));
        }
        return json;
    }

    synchronized JsonObject rawEvent(String id) {
        for (JsonElement e : arr(root, "events")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The event as both the SDK (Event) and the app (EventModel) read it. */
    synchronized JsonObject eventJson(JsonObject ev) {
        JsonObject c = camera(str(ev, "camera"));
        JsonObject o = new JsonObject();
        o.add("id", ev.get("id"));
        o.add("dttm", ev.get("dttm"));
        o.addProperty("type", "MOTION_MP4");
        o.addProperty("status", ev.has("status") ? str(ev, "status") : "FINALIZED");
        o.addProperty("srcType", "cam");
        o.addProperty("srcId", info(c).get("DEVICEID"));
        o.add("deviceAlias", ev.get("camera"));
        o.add("srcAlias", ev.get("camera"));
        o.addProperty("location", displayName(c));
        o.add("duration", ev.get("duration"));
        o.add("viewed", ev.get("viewed"));
        o.add("favorite", ev.get("favorite"));
        JsonObject values = new JsonObject();
        values.addProperty("text", "Motion");
        values.addProperty("peopleCount", 0);
        values.addProperty("objectCount", 0);
        o.add("values", values);
        JsonObject media = new JsonObject();
        media.add("thumbnail", mediaItem("image/jpeg", "/events/" + str(ev, "id") + "/media/thumbnail", 160, 120));
        media.add("download", mediaItem("video/mp4", "/events/" + str(ev, "id") + "/media/download", 160, 120));
        o.add("media", media);
        return o;
    }

    private static JsonObject mediaItem(String type, String path, int w, int h) {
        JsonObject m = new JsonObject();
        m.addProperty("num", 1);
        m.addProperty("contentType", type);
        m.addProperty("urlPattern", path);
        m.addProperty("w", w);
        m.addProperty("h", h);
        return m;
    }

    /** Device ids of the cameras this user sees that have clips. */
    synchronized JsonArray deviceIdsWithEvents(String username) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(root, "events")) {
            JsonObject c = camera(str(e.getAsJsonObject(), "camera"));
            JsonPrimitive id = new JsonPrimitive(info(c).get("DEVICEID"));
            if (sees(username, c) && !out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    /** POST /events/do/deleteMultiple: removes the clips of own cameras; returns the ids removed. */
    synchronized JsonArray deleteEvents(String username, JsonArray ids) {
        JsonArray done = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject ev = rawEvent(id.getAsString());
            if (ev != null && owns(username, camera(str(ev, "camera")))) {
                arr(root, "events").remove(ev);
                done.add(id);
            }
        }
        return done;
    }

    synchronized byte[] thumbnail(JsonObject ev) {
        // Every thumbnail is drawn here at a fixed 160x120 in the event's color, and clip below
        // makes a video of the same size the same way; no recorded media is stored.
        return Media.jpeg(160, 120, Media.color(str(ev, "color")), 0);
    }

    synchronized byte[] clip(JsonObject ev) {
        return Media.mp4(160, 120, Media.color(str(ev, "color")), 5, 5);
    }

    // ---------------------------------------------------------------- schedulers

    synchronized JsonArray schedulers(String username, String deviceId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(root, "schedulers")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject c = cameraById(str(s, "deviceId"));
            if (owns(username, c) && (deviceId == null || deviceId.equals(str(s, "deviceId")))) {
                out.add(s.deepCopy());
            }
        }
        return out;
    }

    /** A scheduler of the user's cameras by id, or null. */
    public synchronized JsonObject scheduler(String username, String id) {
        for (JsonElement e : arr(root, "schedulers")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "id").equals(id) && owns(username, cameraById(str(s, "deviceId")))) {
                return s;
            }
        }
        return null;
    }

    /** Adds or (with an existing one) updates a scheduler; null when the camera is not the user's. */
    synchronized JsonObject saveScheduler(String username, JsonObject existing, JsonObject body) {
        JsonObject s = existing != null ? existing : new JsonObject();
        merge(s, body);
        if (existing != null) {
            s.add("id", existing.get("id"));
        } else {
            s.addProperty("id", "sch-" + (nextId++));
        }
        if (!s.has("deviceId") || !owns(username, cameraById(str(s, "deviceId")))) {
            return null;
        }
        s.addProperty("lastModTime", iso(new Date()));
        if (existing == null) {
            arr(root, "schedulers").add(s);
        }
        return s.deepCopy();
    }

    synchronized void deleteScheduler(JsonObject s) {
        arr(root, "schedulers").remove(s);
    }

    // ---------------------------------------------------------------- account REST

    synchronized JsonObject userJson(String username) {
        JsonObject a = account(username);
        JsonObject u = new JsonObject();
        for (String k : new String[]{"id", "alias", "username", "displayName", "email", "category"}) {
            if (a.has(k)) {
                u.add(k, a.get(k));
            }
        }
        return u;
    }

    /** PUT /users/self: the display name and e-mail can change. */
    synchronized void updateUser(String username, JsonObject body) {
        JsonObject a = account(username);
        for (String k : new String[]{"displayName", "email"}) {
            if (body.has(k) && body.get(k).isJsonPrimitive()) {
                a.add(k, body.get(k));
            }
        }
    }

    /** POST /auth/signup; null when created, else the errors. */
    synchronized JsonArray signup(JsonObject b) {
        JsonArray errors = new JsonArray();
        String user = b.has("username") ? b.get("username").getAsString().trim() : "";
        String pass = b.has("password") ? b.get("password").getAsString() : "";
        String email = b.has("email") ? b.get("email").getAsString().trim() : "";
        if (user.length() == 0) {
            errors.add(error("username", "required", "A user name is needed"));
        } else if (account(user) != null) {
            errors.add(error("username", "alreadyExists", "The user name " + user + " is taken"));
        }
        if (pass.length() < 6) {
            errors.add(error("password", "tooShort", "A password has at least 6 characters"));
        }
        if (!email.contains("@")) {
            errors.add(error("email", "invalid", "An e-mail address is needed"));
        }
        if (errors.size() > 0) {
            return errors;
        }
        JsonObject a = new JsonObject();
        a.addProperty("username", user);
        a.addProperty("password", pass);
        a.addProperty("alias", user);
        a.addProperty("id", "u-" + (nextId++));
        String full = b.has("fullName") ? b.get("fullName").getAsString() : "";
        a.addProperty("displayName", full.length() > 0 ? full : user);
        a.addProperty("email", email);
        a.addProperty("category", "user");
        a.addProperty("userType", "0");
        a.add("friends", new JsonArray());
        arr(root, "accounts").add(a);
        // Nothing is mailed: the welcome text, like the reset and reminder texts below, is only
        // added to mails for a test to read back.
        mails.add(email + ": welcome " + user);
        return null;
    }

    /** POST /auth/forgotPassword/initiate: a reset mail when user name and e-mail match. */
    synchronized boolean forgotPassword(String username, String email) {
        JsonObject a = account(username);
        if (a == null || !str(a, "email").equalsIgnoreCase(email)) {
            return false;
        }
        mails.add(email + ": reset password of " + username);
        return true;
    }

    /** POST /auth/forgotUsername/initiate: a reminder mail when an account has this e-mail. */
    synchronized boolean forgotUsername(String email) {
        for (JsonElement e : arr(root, "accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "email").equalsIgnoreCase(email)) {
                mails.add(email + ": your user name is " + str(a, "username"));
                return true;
            }
        }
        return false;
    }

    /** POST /auth/changePassword: the old password must match. */
    synchronized boolean changePassword(String username, String oldPassword, String newPassword) {
        JsonObject a = account(username);
        if (!str(a, "password").equals(oldPassword) || newPassword == null || newPassword.length() < 6) {
            return false;
        }
        a.addProperty("password", newPassword);
        return true;
    }

    /** GET /oauthServer/codeGrant: a code for the user and the client; recorded. */
    synchronized String codeGrant(String username, Map<String, String> q) {
        byte[] b = new byte[8];
        random.nextBytes(b);
        // The grant is only recorded, with the user and every query parameter; the code is 16 hex
        // digits from 8 random bytes, zero-padded by %016x.
        String code = String.format("%016x", new java.math.BigInteger(1, b));
        JsonObject g = new JsonObject();
        g.addProperty("user", username);
        for (Map.Entry<String, String> e : q.entrySet()) {
            g.addProperty(e.getKey(), e.getValue());
        }
        g.addProperty("code", code);
        codeGrants.add(g);
        return code;
    }

    /** Mails the cloud would have sent (sign-up, reset, user name reminder). */
    public synchronized List<String> mails() {
        return new ArrayList<String>(mails);
    }

    /** Code grants handed out, each with the query it came with. */
    public synchronized List<JsonObject> codeGrants() {
        return new ArrayList<JsonObject>(codeGrants);
    }

    synchronized void recordPushRegistration(Map<String, String> q) {
        // A registration is only kept as its query parameters; nothing in this class sends a push
        // to the phone.
        pushRegistrations.add(q);
    }

    /** Push registrations received, each as its query parameters. */
    public synchronized List<Map<String, String>> pushRegistrations() {
        return new ArrayList<Map<String, String>>(pushRegistrations);
    }

    public synchronized JsonObject ap() {
        return root.getAsJsonObject("ap");
    }

    // ---------------------------------------------------------------- helpers

    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    /** "now-1d2h30m" counts back from the start; anything else is ISO 8601. */
    private Date time(String s) {
        Matcher m = Pattern.compile("now-(?:(\\d+)d)?(?:(\\d+)h)?(?:(\\d+)m)?").matcher(s);
        if (m.matches()) {
            long back = 0;
            long[] unit = {86400000L, 3600000L, 60000L};
            for (int i = 0; i < 3; i++) {
                if (m.group(i + 1) != null) {
                    back += Long.parseLong(m.group(i + 1)) * unit[i];
                }
            }
            return new Date(startMillis - back);
        }
        return parseIso(s);
    }

    static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** ISO 8601 with Z or an offset, with or without milliseconds; the epoch when unreadable. */
    static Date parseIso(String s) {
        String t = s.trim().replace(' ', '+').replace("Z", "+0000").replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        String[] formats = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ"};
        for (String p : formats) {
            try {
                return new SimpleDateFormat(p, Locale.US).parse(t);
            } catch (Exception ignored) {
                // try the next form
            }
        }
        try {
            return new Date(Long.parseLong(s.trim()));
        } catch (NumberFormatException e) {
            return new Date(0);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null) {
            return q;
        }
        for (String kv : raw.split("&")) {
            if (kv.length() == 0) {
                continue;
            }
            int i = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
                q.put(k, v);
            } catch (Exception e) {
                // an undecodable pair (a raw '%' or '+' from an unencoded value) is taken as is
                q.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : kv.substring(i + 1));
            }
        }
        return q;
    }
}
