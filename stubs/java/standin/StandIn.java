package standin;

import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A stand-in for the cloud the app talks to, and for a camera in setup mode: the real CXNET
 * messaging server, its REST API and a camera's access point can't be had, so this one plain
 * program plays them on loopback, fed from a small data file (stubs/data/cloud.json: accounts,
 * friends, cameras with their device-info strings and REST JSON, clips, schedulers, the camera
 * access point). Three listeners:
 * <ul>
 * <li>CXNET over TLS (CxnetServer): login, the refresh long-poll, the app's commands, the video
 * and audio relay, talkback. Its certificate (target/standin/standin.p12, made by
 * build/standin-cert.sh) names the app's server host, so the client's own TLS and host checks
 * pass once the JVM maps that host to loopback and trusts the certificate.</li>
 * <li>REST over plain HTTP under /cxs/api (RestApi), the base URL the login reply names, plus the
 * pages the login reply's URL templates point at.</li>
 * <li>The camera's setup pages, plain HTTP with Basic auth (CameraPages).</li>
 * </ul>
 * Run it with {@code mvn -q -o compile exec:java -Dexec.mainClass=standin.StandIn
 * -Dexec.args="cxnetPort restPort cameraPort [dataFile]"} (0 takes a free port; the defaults are
 * 5104 8080 8081), or start and stop it from code with start/stop; tests also use the calls below
 * to kick out, drop links and read what it received.
 */
public final class StandIn {

    /** The data file used when none is named (system property standin.data). */
    public static final String DEFAULT_DATA = System.getProperty("standin.data", "stubs/data/cloud.json");

    private final CloudData data;
    private final CxnetServer cxnet;
    private final HttpServer rest;
    private final HttpServer camera;
    private final CameraPages cameraPages;
    private final ExecutorService threads = Executors.newCachedThreadPool();

    private StandIn(String dataFile, int cxnetPort, int restPort, int cameraPort) throws Exception {
        data = new CloudData(dataFile);
        InetAddress lo = InetAddress.getLoopbackAddress();
        rest = HttpServer.create(new InetSocketAddress(lo, restPort), 50);
        rest.createContext("/", new RestApi(data));
        rest.setExecutor(threads);
        cameraPages = new CameraPages(data);
        camera = HttpServer.create(new InetSocketAddress(lo, cameraPort), 50);
        HttpContext ctx = camera.createContext("/", cameraPages);
        ctx.setAuthenticator(cameraPages.authenticator());
        camera.setExecutor(threads);
        cxnet = new CxnetServer(data, tls(), new CxnetServer.LoginReply() {
            public Properties properties(String username, String sid) {
                return loginUrls(sid);
            }
        });
        cxnet.start(cxnetPort);
        rest.start();
        camera.start();
    }

    /** Starts all three listeners on free ports with the default data file. */
    public static StandIn start() throws Exception {
        return start(DEFAULT_DATA, 0, 0, 0);
    }

    /** Starts the listeners on the given ports (0: a free one). */
    public static StandIn start(String dataFile, int cxnetPort, int restPort, int cameraPort) throws Exception {
        return new StandIn(dataFile, cxnetPort, restPort, cameraPort);
    }

    public void stop() {
        cxnet.stop();
        rest.stop(0);
        camera.stop(0);
        threads.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int[] ports = {5104, 8080, 8081};
        for (int i = 0; i < 3 && i < args.length; i++) {
            ports[i] = Integer.parseInt(args[i]);
        }
        StandIn s = start(args.length > 3 ? args[3] : DEFAULT_DATA, ports[0], ports[1], ports[2]);
        System.out.println("stand-in: CXNET (TLS) 127.0.0.1:" + s.cxnetPort() + ", REST " + s.restBaseUrl()
                + ", camera http://127.0.0.1:" + s.cameraPort());
    }

    // ---------------------------------------------------------------- where it listens

    /** The port of the CXNET server, the app's settings_SSL_port. */
    public int cxnetPort() {
        return cxnet.port();
    }

    public int restPort() {
        return rest.getAddress().getPort();
    }

    /** The port of the camera's setup pages. */
    public int cameraPort() {
        return camera.getAddress().getPort();
    }

    /** The restAPIBaseUrlString handed out at login. */
    public String restBaseUrl() {
        return "http://127.0.0.1:" + restPort() + RestApi.BASE;
    }

    // ---------------------------------------------------------------- calls for tests

    /** The data as it stands now (device-info strings, REST JSON, passwords, mails, ...). */
    public CloudData data() {
        return data;
    }

    /** Sends kick-out to every logged-in main channel of the user. */
    public void kickOut(String username) {
        cxnet.kickOut(username);
    }

    /** Closes every CXNET connection of the user, as a lost link; null closes all. */
    public void dropLinks(String username) {
        cxnet.dropLinks(username);
    }

    /** Logged-in main channels of the user. */
    public int mainChannels(String username) {
        return cxnet.mainChannels(username);
    }

    /** Talkback packets received for a camera alias: type 7 start, 8 stop, 9 data, 0 all. */
    public int talkbackPackets(String cameraAlias, int type) {
        return cxnet.talkbackPackets(cameraAlias, type);
    }

    /** A stalled camera stays on line but its relay sends no more video frames (true) or again (false). */
    public void stallVideo(String cameraAlias, boolean stalled) {
        cxnet.stallVideo(cameraAlias, stalled);
    }

    /** How long a refresh_wait is held when there is nothing to send (default 10 s). */
    public void setRefreshHoldMillis(long ms) {
        cxnet.refreshHoldMillis = ms;
    }

    /** Push registrations received through the login reply's template, each as its query. */
    public List<Map<String, String>> pushRegistrations() {
        return data.pushRegistrations();
    }

    /** Each CamPreview.asp load's query; the camera's chosen network; clearSetupStatus calls. */
    public List<Map<String, String>> cameraPreviews() {
        return cameraPages.previews();
    }

    public String cameraChosenNetwork() {
        return cameraPages.chosenNetwork();
    }

    public int cameraSetupClears() {
        return cameraPages.clears();
    }

    // ---------------------------------------------------------------- helpers

    /** The URL templates of the login reply, all pointing here, and the session id. */
    private Properties loginUrls(String sid) {
        String web = "http://127.0.0.1:" + restPort();
        String pages = web + "/pages/";
        Properties p = new Properties();
        p.setProperty("sid", sid);
        p.setProperty("restAPIBaseUrlString", restBaseUrl());
        p.setProperty("pushNotificationRegistrationURLString", web + "/apn/register?task=register"
                + "&appname={{appName}}&appversion={{appVersion}}&deviceuid={{deviceUuid}}&devicetoken={{deviceToken}}"
                + "&devicename={{deviceName}}&devicemodel={{deviceModel}}&deviceversion={{deviceSystemVersion}}"
                + "&pushbadge={{pushBadge}}&pushalert={{pushAlert}}&pushsound={{pushSound}}&os={{os}}&user={{username}}");
        p.setProperty("eventServerURLString", pages + "clips?token={{token}}&devid={{devId}}&eventid={{eventId}}");
        p.setProperty("firmwareUpdateServerURLString", pages + "firmware?token={{token}}&lang={{lang}}&devId={{devId}}"
                + "&curVersion={{currFirmwareVersion}}&systemModel={{systemModel}}&sid={{sid}}&partnerId={{partnerId}}");
        p.setProperty("legalEULAURLString", pages + "eula_{{lang}}.html");
        p.setProperty("legalTOSURLString", pages + "terms.html");
        p.setProperty("premiumServiceInfoRequestURLString", pages + "premium-info");
        p.setProperty("premiumServiceProductListURLString", pages + "premium-products?sid={{sid}}&partnerId={{partnerId}}"
                + "&devId={{devId}}&platform={{platform}}&platformAppId={{platformAppId}}&discountCode={{discountCode}}");
        p.setProperty("premiumServiceRegistrationURLString", pages + "premium-order?token={{token}}&login={{username}}"
                + "&devid={{devId}}&invoice={{transId}}&payment_type={{planType}}");
        p.setProperty("userRegistrationURLString", pages + "register?login={{username}}&email={{email}}");
        p.setProperty("forgotPasswordURLString", pages + "resetpasswd.html?lang={{lang}}");
        p.setProperty("passwordResetURLString", pages + "logintoresetpasswd.html?lang={{lang}}");
        p.setProperty("inviteFriendURLString", pages + "invite?lang={{lang}}");
        p.setProperty("helpURLString", pages + "help");
        p.setProperty("premiumMarketingURLString", pages + "premium_marketing_{{lang}}.html");
        return p;
    }

    /** TLS from the key store build/standin-cert.sh writes, by the JVM's first TLS provider (Conscrypt under Robolectric). */
    private static SSLContext tls() throws Exception {
        String file = System.getProperty("standin.keystore", "target/standin/standin.p12");
        char[] pass = System.getProperty("standin.keystore.password", "standin").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(file);
        try {
            ks.load(in, pass);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
