package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in cloud (see StandIn): the REST API under /cxs/api, plain HTTP on loopback,
 * and the web pages the login reply points at (/cdn for clip playback, /apn for push
 * registration, /pages for the other URL templates). Each call is checked against the session
 * header "Authorization: RenrizaSession sid" (the auth calls before login excepted) and does its
 * plain work on CloudData. Replies are JSON objects; GET /events with deviceAlias is the one
 * bare array (the app's clip list reads it so, the SDK's list without it reads {"items":[...]}).
 */
final class RestApi implements HttpHandler {

    static final String BASE = "/cxs/api";

    private final CloudData data;

    RestApi(CloudData data) {
        this.data = data;
    }

    public void handle(HttpExchange x) throws IOException {
        try {
            route(x);
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, err("server", "exception", String.valueOf(e)));
        } finally {
            x.close();
        }
    }

    private void route(HttpExchange x) throws IOException {
        String method = x.getRequestMethod();
        String path = x.getRequestURI().getPath();
        Map<String, String> q = CloudData.query(x.getRequestURI().getRawQuery());
        if (path.startsWith("/apn/")) {
            data.recordPushRegistration(q);
            sendText(x, 200, "text/plain", "OK");
            return;
        }
        if (path.equals("/pages/firmware") || path.equals("/pages/firmware/start")) {
            // the firmware page offers the camera's newer version; its button (start) begins the
            // upgrade and leads on to /done, or to /error when the camera is not the session's or has none
            JsonObject c = q.containsKey("devId") ? data.cameraById(q.get("devId")) : null;
            boolean mine = data.owns(data.userForSession(q.get("sid")), c);
            if (path.endsWith("/start")) {
                x.getResponseHeaders().set("Location", "/pages/firmware/"
                        + (mine && data.startFirmwareUpgrade(c) ? "done" : "error"));
                sendText(x, 302, "text/html", "");
            } else {
                String up = mine ? CloudData.info(c).get("UP") : null;
                sendText(x, 200, "text/html", "<html><body><h1>firmware</h1>" + (up == null || up.isEmpty() ? ""
                        : "<a href=\"/pages/firmware/start?" + x.getRequestURI().getRawQuery() + "\">Update to " + up + "</a>")
                        + "</body></html>");
            }
            return;
        }
        if (path.startsWith("/pages/")) {
            sendText(x, 200, "text/html", "<html><body><h1>" + path.substring(7) + "</h1></body></html>");
            return;
        }
        if (path.startsWith("/cdn/clips/")) {
            JsonObject ev = data.rawEvent(path.substring(11).replace(".mp4", ""));
            if (ev == null) {
                send(x, 404, err("id", "notFound", "No such clip"));
            } else {
                sendBytes(x, 200, "video/mp4", data.clip(ev));
            }
            return;
        }
        if (!path.startsWith(BASE)) {
            send(x, 404, err("path", "notFound", path));
            return;
        }
        path = path.substring(BASE.length());
        String[] p = path.split("/");
        JsonObject body = readBody(x);

        // account calls that need no session
        if (method.equals("POST") && path.equals("/auth/signup")) {
            JsonArray errors = data.signup(body);
            send(x, errors == null ? 200 : 400, errors == null ? new JsonObject() : errors(errors));
            return;
        }
        if (method.equals("POST") && path.equals("/auth/forgotPassword/initiate")) {
            boolean ok = data.forgotPassword(CloudData.str(body, "username"), CloudData.str(body, "email"));
            send(x, ok ? 200 : 404, ok ? new JsonObject() : err("username", "notFound", "No such account"));
            return;
        }
        if (method.equals("POST") && path.equals("/auth/forgotUsername/initiate")) {
            boolean ok = data.forgotUsername(CloudData.str(body, "email"));
            send(x, ok ? 200 : 404, ok ? new JsonObject() : err("email", "notFound", "No such account"));
            return;
        }

        String auth = x.getRequestHeaders().getFirst("Authorization");
        String user = auth != null && auth.startsWith("RenrizaSession ")
                ? data.userForSession(auth.substring(15).trim()) : null;
        if (user == null) {
            send(x, 401, err("Authorization", "unauthorized", "No valid session"));
            return;
        }

        if (method.equals("POST") && path.equals("/auth/changePassword")) {
            boolean ok = data.changePassword(user, CloudData.str(body, "oldPassword"), CloudData.str(body, "newPassword"));
            send(x, ok ? 200 : 400, ok ? new JsonObject() : err("oldPassword", "invalid", "The password is wrong"));
        } else if (method.equals("GET") && path.equals("/oauthServer/codeGrant")) {
            if (!q.containsKey("client_id") || !q.containsKey("redirect_uri")) {
                send(x, 400, err("client_id", "required", "client_id and redirect_uri are needed"));
            } else {
                JsonObject o = new JsonObject();
                o.addProperty("code", data.codeGrant(user, q));
                send(x, 200, o);
            }
        } else if (path.equals("/users/self")) {
            if (method.equals("PUT")) {
                data.updateUser(user, body);
            }
            send(x, 200, data.userJson(user));
        } else if (p.length >= 2 && p[1].equals("devices")) {
            devices(x, method, p, q, body, user);
        } else if (p.length >= 2 && p[1].equals("events")) {
            events(x, method, p, q, body, user);
        } else if (p.length >= 2 && p[1].equals("schedulers")) {
            schedulers(x, method, p, q, body, user);
        } else if (method.equals("POST") && path.equals("/service/activateTrialForDevice")) {
            JsonObject c = data.cameraById(CloudData.str(body, "deviceId"));
            String fail = !data.owns(user, c) ? "Not your camera"
                    : data.activateTrial(c, CloudData.str(body, "productId"));
            JsonObject o = fail == null ? new JsonObject() : err("deviceId", "refused", fail);
            o.addProperty("success", fail == null);
            send(x, fail == null ? 200 : 400, o);
        } else if (method.equals("GET") && p.length == 5 && p[1].equals("services") && p[4].equals("products")) {
            JsonObject c = data.cameraById(p[3]);
            if (!data.owns(user, c)) {
                send(x, 404, err("deviceId", "notFound", "No such camera"));
            } else {
                JsonObject o = new JsonObject();
                o.add("items", data.products());
                send(x, 200, o);
            }
        } else {
            send(x, 404, err("path", "notFound", method + " " + path));
        }
    }

    private void devices(HttpExchange x, String method, String[] p, Map<String, String> q, JsonObject body,
                         String user) throws IOException {
        if (p.length == 2 && method.equals("GET")) {
            JsonObject o = new JsonObject();
            o.add("items", data.deviceList(user, "true".equals(q.get("onlineOnly")), "true".equals(q.get("mineOnly")),
                    "true".equals(q.get("friendsOnly")), "true".equals(q.get("lightweight"))));
            send(x, 200, o);
            return;
        }
        JsonObject c = p.length >= 3 ? data.cameraById(p[2]) : null;
        if (!data.sees(user, c)) {
            send(x, 404, err("id", "notFound", "No such camera"));
            return;
        }
        String rest = joinFrom(p, 3);
        if (rest.equals("") && method.equals("GET")) {
            send(x, 200, data.device(CloudData.str(c, "alias")));
        } else if ((rest.equals("cap") || rest.equals("settings")) && method.equals("GET")) {
            send(x, 200, data.device(CloudData.str(c, "alias")).getAsJsonObject(rest));
        } else if (rest.equals("cam/frame") && method.equals("GET")) {
            if (!CloudData.bool(c, "online")) {
                send(x, 503, err("id", "offline", "The camera is offline"));
            } else {
                sendBytes(x, 200, "image/jpeg", data.frame(c, 0));
            }
        } else if (!data.owns(user, c)) {
            send(x, 403, err("id", "forbidden", "Only the owner changes a camera"));
        } else if (rest.equals("settings") && method.equals("PUT")) {
            JsonArray errors = data.updateSettings(c, body);
            send(x, errors == null ? 200 : 400, errors == null
                    ? data.device(CloudData.str(c, "alias")).getAsJsonObject("settings") : errors(errors));
        } else if (rest.equals("hw/do/startFwUpgrade") && method.equals("POST")) {
            boolean ok = data.startFirmwareUpgrade(c);
            send(x, ok ? 200 : 400, ok ? new JsonObject() : err("hw.firmwareVer", "upToDate", "No newer firmware"));
        } else if (rest.equals("") && method.equals("DELETE")) {
            data.deleteDevice(c);
            send(x, 200, new JsonObject());
        } else {
            send(x, 404, err("path", "notFound", method + " /devices/" + p[2] + "/" + rest));
        }
    }

    private void events(HttpExchange x, String method, String[] p, Map<String, String> q, JsonObject body,
                        String user) throws IOException {
        String rest = joinFrom(p, 2);
        if (rest.equals("") && method.equals("GET")) {
            List<JsonObject> list = data.events(user, q);
            JsonArray a = new JsonArray();
            for (JsonObject e : list) {
                a.add(e);
            }
            if (q.containsKey("deviceAlias")) {
                sendText(x, 200, "application/json", a.toString());
            } else {
                JsonObject o = new JsonObject();
                o.add("items", a);
                send(x, 200, o);
            }
        } else if (rest.equals("deviceIdsWithEvents") && method.equals("GET")) {
            JsonObject o = new JsonObject();
            o.add("items", data.deviceIdsWithEvents(user));
            send(x, 200, o);
        } else if (rest.equals("do/deleteMultiple") && method.equals("POST")) {
            JsonArray ids = body.has("eventIdList") ? body.getAsJsonArray("eventIdList") : new JsonArray();
            JsonObject o = new JsonObject();
            o.add("deleted", data.deleteEvents(user, ids));
            send(x, 200, o);
        } else {
            JsonObject ev = data.rawEvent(p[2]);
            if (ev == null || !data.sees(user, data.camera(CloudData.str(ev, "camera")))) {
                send(x, 404, err("id", "notFound", "No such clip"));
            } else if (p.length == 3 && method.equals("GET")) {
                send(x, 200, data.eventJson(ev));
            } else if (rest.endsWith("/media/thumbnail")) {
                sendBytes(x, 200, "image/jpeg", data.thumbnail(ev));
            } else if (rest.endsWith("/media/download")) {
                sendBytes(x, 200, "video/mp4", data.clip(ev));
            } else if (rest.endsWith("/media/videoCdnInfo")) {
                JsonObject o = new JsonObject();
                o.addProperty("cdnUri", "http://" + x.getLocalAddress().getAddress().getHostAddress() + ":"
                        + x.getLocalAddress().getPort() + "/cdn/clips/" + p[2] + ".mp4");
                send(x, 200, o);
            } else {
                send(x, 404, err("path", "notFound", method + " /events/" + rest));
            }
        }
    }

    private void schedulers(HttpExchange x, String method, String[] p, Map<String, String> q, JsonObject body,
                            String user) throws IOException {
        if (p.length == 2 && method.equals("GET")) {
            JsonObject o = new JsonObject();
            o.add("list", data.schedulers(user, q.get("deviceId")));
            send(x, 200, o);
        } else if (p.length == 2 && method.equals("POST")) {
            JsonObject s = data.saveScheduler(user, null, body);
            send(x, s != null ? 200 : 400, s != null ? s : err("deviceId", "invalid", "Not your camera"));
        } else {
            JsonObject s = p.length == 3 ? data.scheduler(user, p[2]) : null;
            if (s == null) {
                send(x, 404, err("id", "notFound", "No such scheduler"));
            } else if (method.equals("GET")) {
                send(x, 200, s);
            } else if (method.equals("POST")) {
                JsonObject saved = data.saveScheduler(user, s, body);
                send(x, saved != null ? 200 : 400, saved != null ? saved : err("deviceId", "invalid", "Not your camera"));
            } else if (method.equals("DELETE")) {
                data.deleteScheduler(s);
                send(x, 200, new JsonObject());
            } else {
                send(x, 404, err("path", "notFound", method));
            }
        }
    }

    private static String joinFrom(String[] p, int i) {
        StringBuilder sb = new StringBuilder();
        for (int k = i; k < p.length; k++) {
            sb.append(k == i ? "" : "/").append(p[k]);
        }
        return sb.toString();
    }

    private static JsonObject readBody(HttpExchange x) throws IOException {
        InputStream in = x.getRequestBody();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        String s = b.toString("UTF-8").trim();
        if (s.length() == 0) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(s);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonObject err(String field, String code, String descr) {
        JsonArray a = new JsonArray();
        a.add(CloudData.error(field, code, descr));
        return errors(a);
    }

    private static JsonObject errors(JsonArray a) {
        JsonObject o = new JsonObject();
        o.add("errors", a);
        return o;
    }

    private static void send(HttpExchange x, int code, JsonObject o) throws IOException {
        sendText(x, code, "application/json;charset=UTF-8", o.toString());
    }

    private static void sendText(HttpExchange x, int code, String type, String s) throws IOException {
        sendBytes(x, code, type, s.getBytes("UTF-8"));
    }

    static void sendBytes(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            OutputStream out = x.getResponseBody();
            out.write(b);
            out.close();
        }
    }
}
