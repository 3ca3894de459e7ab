/*
 * Saves an account under one key seed and checks that the stored password preference does not hold
 * the plain text yet reads back, and that a different seed reads it as an empty string.
 */
package com.renriza.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RenrizaAccountManagerTest {

    /** The account is stored encrypted and reads back only under the same key seed. */
    @Test
    public void savedAccountReadsBackUnderItsSeed() throws Exception {
        SdkConfig.prepareSdk(RuntimeEnvironment.getApplication(), "partner", "en");
        RenrizaAccountManager.init("seed-1");
        RenrizaAccountManager.getInstance().saveAccount("alice", "s3cret");

        // The password is kept in the default shared preferences under the key pwd.
        String stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("pwd", null);
        assertFalse(stored.contains("s3cret"));
        assertEquals("alice", RenrizaAccountManager.getInstance().getUsername());
        assertEquals("s3cret", RenrizaAccountManager.getInstance().getPassword());

        RenrizaAccountManager.init("seed-2");
        // With another seed the read yields an empty string rather than an exception.
        assertEquals("", RenrizaAccountManager.getInstance().getPassword());
    }
}
