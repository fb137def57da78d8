/*
 * Reads and writes each setting through PrefsHelper on the "lg_init_config" file, with one key per
 * setting. The protocol URL getters return "" when nothing was stored, which PrivacyManager takes
 * as having no URL and so opens nothing. The protection flag defaults to false, and the agreement
 * flag is set by PrivacyPolicyFragment when Agree is tapped.
 */
package com.ss.union.game.sdk.core.privacy;

import core.PrefsHelper;

/**
 * The privacy settings the init config gives (protocol urls, protection version) and whether the
 * player agreed to the privacy policy, kept in the "lg_init_config" preferences.
 */
public class PrivacyConfigStore {
    /**
     * Every key below lives in this one preferences file, so all of these settings share it.
     */
    private static final String PREFS = "lg_init_config";
    private static final String KEY_AGREED = "key_is_agree_privacy_policy";
    private static final String KEY_USER_PROTOCOL = "key_user_protocol";
    private static final String KEY_PRIVACY_PROTOCOL = "key_privacy_protocol";
    private static final String KEY_IDENTIFY_PROTOCOL = "key_identify_protocol";
    private static final String KEY_NEW_PERSONAL_PROTECT = "key_is_new_personal_protect_protocol";

    /**
     * Read by PrivacyManager.openUserProtocol, which also serves the service agreement.
     */
    public static void setUserProtocol(String url) {
        PrefsHelper.getInstance(PREFS).putString(KEY_USER_PROTOCOL, url);
    }

    public static String getUserProtocol() {
        return PrefsHelper.getInstance(PREFS).getString(KEY_USER_PROTOCOL, "");
    }

    public static void setPrivacyProtocol(String url) {
        PrefsHelper.getInstance(PREFS).putString(KEY_PRIVACY_PROTOCOL, url);
    }

    public static String getPrivacyProtocol() {
        return PrefsHelper.getInstance(PREFS).getString(KEY_PRIVACY_PROTOCOL, "");
    }

    public static void setIdentifyProtocol(String url) {
        PrefsHelper.getInstance(PREFS).putString(KEY_IDENTIFY_PROTOCOL, url);
    }

    public static String getIdentifyProtocol() {
        return PrefsHelper.getInstance(PREFS).getString(KEY_IDENTIFY_PROTOCOL, "");
    }

    public static void setNewPersonalProtectProtocol(boolean isNew) {
        PrefsHelper.getInstance(PREFS).putBoolean(KEY_NEW_PERSONAL_PROTECT, isNew);
    }

    /**
     * false until setNewPersonalProtectProtocol(true) has been called.
     */
    public static boolean isNewPersonalProtectProtocol() {
        return PrefsHelper.getInstance(PREFS).getBoolean(KEY_NEW_PERSONAL_PROTECT, false);
    }

    /**
     * Written as true by the consent dialog's Agree button.
     */
    public static void setPrivacyAgreed(boolean agreed) {
        PrefsHelper.getInstance(PREFS).putBoolean(KEY_AGREED, agreed);
    }
}
