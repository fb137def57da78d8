/*
 * Stores the test tools' switches, mock account and device flags, chosen item names and mock
 * failure codes and messages in the private "lg_test_tools" preferences. Each call gets the
 * preferences afresh from AppContext, so AppContext must be set before any method here runs.
 * Writes go through put, which picks the stored type from the value. Reads default to false or ""
 * for a key that was never written, and clear brings every key back to those defaults.
 */
package com.ss.union.game.sdk.core.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

/**
 * The test tools' stored switches and mock values.
 */
public class TestToolsSp {
    private static SharedPreferences sp() {
        return AppContext.getContext().getSharedPreferences("lg_test_tools", Context.MODE_PRIVATE);
    }

    private static void put(String key, Object value) {
        SharedPreferences.Editor e = sp().edit();
        // Booleans and Integers keep their own types. Any other value, null included, is stored as
        // its String.valueOf text, so null becomes the string "null".
        if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else {
            e.putString(key, String.valueOf(value));
        }
        // apply saves in the background without blocking, and a read right after the write still
        // sees the new value.
        e.apply();
    }

    public static void clear() {
        sp().edit().clear().apply();
    }

    public static boolean mockDataEnable() {
        return sp().getBoolean("mock_data_enable", false);
    }

    /**
     * Read back by mockDataEnable; false until this has been set.
     */
    public static void setMockDataEnable(boolean enable) {
        put("mock_data_enable", enable);
    }

    public static boolean domainSwitchEnable() {
        return sp().getBoolean("domain_switch_enable", false);
    }

    public static void setDomainSwitchEnable(boolean enable) {
        put("domain_switch_enable", enable);
    }

    public static String getMockDomain() {
        return sp().getString("mock_domain", "");
    }

    /**
     * Read back by getMockDomain, which returns "" when nothing is stored.
     */
    public static void putMockDomain(String domain) {
        put("mock_domain", domain);
    }

    public static boolean getAccountIdentify() {
        return sp().getBoolean("account_identify", false);
    }

    public static void mockAccountIdentify(boolean value) {
        put("account_identify", value);
    }

    public static boolean getAccountAdult() {
        return sp().getBoolean("account_adult", false);
    }

    public static void mockAccountAdult(boolean value) {
        put("account_adult", value);
    }

    public static boolean getAccountMinorLimit() {
        return sp().getBoolean("account_minor_limit", false);
    }

    public static void mockAccountMinorLimit(boolean value) {
        put("account_minor_limit", value);
    }

    public static boolean getDeviceIdentify() {
        return sp().getBoolean("device_identify", false);
    }

    public static void mockDeviceIdentify(boolean value) {
        put("device_identify", value);
    }

    public static boolean getDeviceAdult() {
        return sp().getBoolean("device_adult", false);
    }

    public static void mockDeviceAdult(boolean value) {
        put("device_adult", value);
    }

    public static boolean getDeviceMinorLimit() {
        return sp().getBoolean("device_minor_limit", false);
    }

    public static void mockDeviceMinorLimit(boolean value) {
        put("device_minor_limit", value);
    }

    public static String getLoginItemName() {
        return sp().getString("login_item", "");
    }

    public static void saveLoginItemName(String name) {
        put("login_item", name);
    }

    public static String getBindItemName() {
        return sp().getString("bind_item", "");
    }

    public static void saveBindItemName(String name) {
        put("bind_item", name);
    }

    public static String getSwitchItemName() {
        return sp().getString("switch_item", "");
    }

    public static void saveSwitchItemName(String name) {
        put("switch_item", name);
    }

    public static void mockLoginFailureCode(int code) {
        // Boxed to Integer, so it is stored with putInt, not as text.
        put("login_failure_code", code);
    }

    public static void mockLoginFailureMessage(String msg) {
        // Stored as text, and a null message is stored as "null".
        put("login_failure_message", msg);
    }

    public static void mockBindFailureCode(int code) {
        put("bind_failure_code", code);
    }

    public static void mockBindFailureMessage(String msg) {
        put("bind_failure_message", msg);
    }

    public static void mockSwitchFailureCode(int code) {
        put("switch_failure_code", code);
    }

    public static void mockSwitchFailureMessage(String msg) {
        put("switch_failure_message", msg);
    }
}
