package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.renriza.im.ConnectionManager;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.DevicesManager;
import com.renriza.mobilesdk.ErrorResponse;
import com.renriza.mobilesdk.SdkConfig;
import com.soldelor.android.androidbelkinnetcam.utility.DeviceUtil;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Test rule: starts the stand-in cloud (StandIn) for one test and points the SDK at it the way the
 * app's settings do: the server host is the name the test JVM maps to loopback (pom argLine,
 * build/standin-cert.sh), its TLS port the pref settings_SSL_port; the camera's access point is its
 * camera part (renriza.apcam.ip and .port). Logs out and stops it after.
 */
public class Cloud extends ExternalResource {
    /** The app's server host (R.string.server). */
    public static final String HOST = "cloud.netcam.example";

    public StandIn standIn;

    @Override
    protected void before() throws Throwable {
        // as in a fresh process: ButterKnife's click debouncer is static, and an earlier test's last click can leave it shut
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        standIn = StandIn.start();
        // the camera's access point (DeviceSetupManager) is the stand-in's camera part
        System.setProperty("renriza.apcam.ip", "127.0.0.1");
        System.setProperty("renriza.apcam.port", Integer.toString(standIn.cameraPort()));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("settings_SSL_port", Integer.toString(standIn.cxnetPort())).commit();
        SdkConfig.prepareSdk(RuntimeEnvironment.getApplication(), "ExampleVendor", "en");
        AuthenticationManager.init();
        // a new one reads the port just set
        ConnectionManager.init();
    }

    @Override
    protected void after() {
        if (AuthenticationManager.getInstance() != null) {
            AuthenticationManager.getInstance().logout();
        }
        standIn.stop();
        System.clearProperty("renriza.apcam.ip");
        System.clearProperty("renriza.apcam.port");
    }

    /**
     * Logs in as LoginEntryActivity does (AuthenticationManager.login to the app's server) and waits
     * until the login succeeded and the device list that follows it is in DevicesManager.
     */
    public void login(String user, String password) {
        final String[] result = new String[2];
        AuthenticationManager.getInstance().login(HOST, user, password, new AuthenticationManager.OnLoginFinishedListener() {
            public void onLoginSucceeded() {
                result[0] = "ok";
                // as LoginActivity does: the device list fetched next reports here
                DeviceUtil.setDeviceListListener(new DevicesManager.DeviceListListener() {
                    public void onDeviceListRetrievalSucceeded() { result[1] = "ok"; }
                    public void onDeviceListRetrievalFailed(int code, ErrorResponse e) { result[1] = "failed " + code; }
                });
            }
            public void onLoginFailed(int code) { result[0] = "failed " + code; }
        });
        await(() -> result[0] != null);
        if (!"ok".equals(result[0])) {
            fail("login " + result[0]);
        }
        await(() -> result[1] != null);
        if (!"ok".equals(result[1])) {
            fail("device list " + result[1]);
        }
    }

    /** Runs the main looper until done holds; fails after 20 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
