/*
 * Keeps one username and password pair in the app's default shared preferences, each value
 * encrypted on save and decrypted on read by a single encryptor built from the seed passed to
 * init. The class is a static singleton, so init must run before getInstance returns anything.
 * Every method also needs SdkConfig.prepareSdk to have set the app context first; without it the
 * getters return null and the save and clear calls do nothing.
 */
package com.renriza.mobilesdk;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renriza.util.RenrizaEncryptor;

public class RenrizaAccountManager {

    /**
     * Replaced on each init call, together with its encryptor; stays null until the first one.
     */
    private static RenrizaAccountManager instance;

    private RenrizaEncryptor encryptor;

    /**
     * Create the static singleton instance, with an encryptor built from the given key.
     *
     */
    public static void init(String keySeed) {
        instance = new RenrizaAccountManager(keySeed);
    }

    /**
     * Returns the singleton instance, or null if {@link #init(String)} was not called.
     *
     */
    public static RenrizaAccountManager getInstance() {
        return instance;
    }

    private RenrizaAccountManager(String keySeed) {
        this.encryptor = new RenrizaEncryptor(keySeed);
    }

    public String getUsername() {
        // Starts empty so that a missing key or a failed decryption both yield an empty string,
        // while a missing context yields null.
        String user = "";

        if (SdkConfig.getAppContext() == null) {
            return null;
        }

        try {
            SharedPreferences accountPrefs = PreferenceManager.getDefaultSharedPreferences(SdkConfig.getAppContext());

            // The getString default is not reached because contains was checked first; any
            // exception from the preferences or the decryption is swallowed and the empty string
            // is returned.
            if (accountPrefs.contains("uname")) {
                String cryptoUser = accountPrefs.getString("uname", "");
                user = encryptor.decrypt(cryptoUser);
            }
        } catch(Exception e) {
        }
        return user;
    }

    public String getPassword() {
        String pass = "";

        if (SdkConfig.getAppContext() == null) {
            return null;
        }

        try {
            SharedPreferences accountPrefs = PreferenceManager.getDefaultSharedPreferences(SdkConfig.getAppContext());
            if (accountPrefs.contains("pwd")) {
                String cryptoPwd = accountPrefs.getString("pwd", "");
                pass = encryptor.decrypt(cryptoPwd);
            }
        } catch (Exception e) {
        }

        return pass;
    }

    public void saveAccount(String username, String password) {
        if (SdkConfig.getAppContext() == null) {
            return;
        }

        SharedPreferences accountPrefs = PreferenceManager.getDefaultSharedPreferences(SdkConfig.getAppContext());
        SharedPreferences.Editor edit = accountPrefs.edit();

        // Both values are encrypted before commit, so if either encryption throws, neither is
        // written.
        try {
            edit.putString("uname", encryptor.encrypt(username));
            edit.putString("pwd", encryptor.encrypt(password));
            edit.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearAccount() {
        if (SdkConfig.getAppContext() == null) {
            return;
        }

        SharedPreferences accountPrefs = PreferenceManager.getDefaultSharedPreferences(SdkConfig.getAppContext());
        SharedPreferences.Editor edit = accountPrefs.edit();

        edit.remove("uname");
        edit.remove("pwd");
        edit.commit();
    }

    /**
     * Gets the encryptor used for the stored account credentials.
     *
     **/
    public RenrizaEncryptor getEncryptor() {
        return encryptor;
    }

}
