package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in (see StandIn): a camera in setup mode, the pages its own access point
 * serves to DeviceSetupManager, plain HTTP with Basic auth (the "ap" user and password of the
 * data file). The goform queries answer "key:value" lines for the keys asked; the setup pages
 * run CamPreview.asp, aplist.asp (choose the home network), apply.asp (stores the choice and
 * redirects) and finish.asp?username=U&password=P, which hands back the account of the data
 * file's "ap".
 */
final class CameraPages implements HttpHandler {

    private final CloudData data;
    private final List<Map<String, String>> previews = new ArrayList<Map<String, String>>();
    private String chosenNetwork;
    private int clears;

    CameraPages(CloudData data) {
        this.data = data;
    }

    BasicAuthenticator authenticator() {
        return new BasicAuthenticator("NetCam") {
            @Override
            public boolean checkCredentials(String user, String password) {
                JsonObject ap = data.ap();
                return CloudData.str(ap, "user").equals(user) && CloudData.str(ap, "password").equals(password);
            }
        };
    }

    public void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            String rawQuery = x.getRequestURI().getRawQuery();
            Map<String, String> q = CloudData.query(rawQuery);
            JsonObject ap = data.ap();
            if (path.equals("/goform/getSystemSettings") || path.equals("/goform/getOemInfo")) {
                StringBuilder sb = new StringBuilder();
                for (String key : q.keySet()) {
                    for (String have : new String[]{"systemModel", "systemVersion", "brandName", "longBrandName"}) {
                        if (have.equalsIgnoreCase(key)) {
                            sb.append(have).append(':').append(CloudData.str(ap, have)).append('\n');
                        }
                    }
                }
                page(x, 200, "text/plain", sb.toString());
            } else if (path.equals("/goform/clearSetupStatus")) {
                synchronized (this) {
                    clears++;
                    chosenNetwork = null;
                }
                page(x, 200, "text/plain", "OK\n");
            } else if (path.equals("/apcam/for-android/CamPreview.asp")) {
                synchronized (this) {
                    previews.add(q);
                }
                page(x, 200, "text/html", "<html><body><h1>" + CloudData.str(ap, "longBrandName") + "</h1>"
                        + "<img src=\"preview.jpg\"/><a href=\"aplist.asp\">Next</a></body></html>");
            } else if (path.equals("/apcam/for-android/preview.jpg")) {
                RestApi.sendBytes(x, 200, "image/jpeg", Media.jpeg(320, 240, 0x446688, 0));
            } else if (path.equals("/apcam/for-android/aplist.asp")) {
                StringBuilder sb = new StringBuilder("<html><body><form action=\"apply.asp\">");
                for (JsonElement n : CloudData.arr(ap, "networks")) {
                    sb.append("<input type=\"radio\" name=\"ssid\" value=\"").append(n.getAsString()).append("\"/>")
                            .append(n.getAsString()).append("<br/>");
                }
                page(x, 200, "text/html", sb.append("<input name=\"key\" type=\"password\"/><input type=\"submit\"/>")
                        .append("</form></body></html>").toString());
            } else if (path.equals("/apcam/for-android/apply.asp")) {
                if (q.get("ssid") == null || !CloudData.arr(ap, "networks").contains(new JsonPrimitive(q.get("ssid")))) {
                    page(x, 400, "text/html", "<html><body>Unknown network</body></html>");
                    return;
                }
                synchronized (this) {
                    chosenNetwork = q.get("ssid");
                }
                JsonObject account = ap.getAsJsonObject("account");
                // as DeviceSetupManager reads them: split on ?=& and kept as they stand
                x.getResponseHeaders().set("Location", "finish.asp?username="
                        + CloudData.str(account, "username") + "&password=" + CloudData.str(account, "password"));
                page(x, 302, "text/html", "");
            } else if (path.equals("/apcam/for-android/finish.asp")) {
                page(x, 200, "text/html", "<html><body>Your camera joins " + chosenNetwork() + "</body></html>");
            } else {
                page(x, 404, "text/plain", "Not found\n");
            }
        } finally {
            x.close();
        }
    }

    private static void page(HttpExchange x, int code, String type, String s) throws IOException {
        RestApi.sendBytes(x, code, type, s.getBytes("UTF-8"));
    }

    /** The query of each CamPreview.asp load (RenrizaServerIp, PartnerId, TZ, LanguageId). */
    synchronized List<Map<String, String>> previews() {
        return new ArrayList<Map<String, String>>(previews);
    }

    /** The home network chosen on aplist.asp, null before (or after a clearSetupStatus). */
    synchronized String chosenNetwork() {
        return chosenNetwork;
    }

    /** How often /goform/clearSetupStatus was asked. */
    synchronized int clears() {
        return clears;
    }
}
