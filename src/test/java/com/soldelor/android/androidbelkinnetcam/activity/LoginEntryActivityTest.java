package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldelor.android.androidbelkinnetcam.R;
import com.renriza.mobilesdk.RenrizaAccountManager;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class LoginEntryActivityTest {
    @Rule
    public Cloud cloud = new Cloud();

    /** Opened as the launch screen opens it, which has set up the account store first. */
    private static LoginEntryActivity open() {
        RenrizaAccountManager.init(RuntimeEnvironment.getApplication().getString(R.string.encryption_key));
        return Robolectric.buildActivity(LoginEntryActivity.class, new Intent()).setup().get();
    }

    private static void submit(LoginEntryActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        click(activity.findViewById(R.id.email_sign_in_button));
    }

    /** Logs in on the login screen and returns the screen it starts once the device list is in. */
    public static Intent logIn(String user, String password) {
        LoginEntryActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        submit(activity, user, password);
        Cloud.await(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /**
     * A click, then the main-loop pass after which ButterKnife takes the next one. Its latch is
     * opened first: a test that ended right after a click leaves it shut for the next test.
     */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The form logs in over CXNET/TLS to the stand-in and opens the device list; the account is saved. */
    @Test
    public void loginOpensTheDeviceList() {
        assertEquals(DeviceListActivity.class.getName(), logIn("alice", "alice-pass").getComponent().getClassName());
        assertEquals("alice", RenrizaAccountManager.getInstance().getUsername());
        assertEquals("alice-pass", RenrizaAccountManager.getInstance().getPassword());
    }

    /** Failure paths: a wrong password shows the credentials message in login_error; forgot-login opens its page. */
    @Test
    public void wrongPasswordShowsItsMessageAndForgotLoginOpensItsPage() {
        LoginEntryActivity activity = open();
        TextView error = activity.findViewById(R.id.login_error);
        assertEquals(View.INVISIBLE, error.getVisibility());
        submit(activity, "alice", "wrong");
        Cloud.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.login_failed_credentials), error.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.email_sign_in_button).getVisibility());

        click(activity.findViewById(R.id.forgot_login));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("resetpasswd.html?lang=en"));
    }
}
