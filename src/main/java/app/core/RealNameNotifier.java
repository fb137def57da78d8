/*
 * Sends each real-name flag as its own analytics event, with one key and the string true or false.
 * A user produces two events, verification first and then adulthood.
 */
package app.core;

import com.ss.union.game.sdk.core.base.account.model.User;
import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the real-name state of the current user or device whenever it is saved or changes.
 */
public final class RealNameNotifier {
    public static final String EVENT = "ohayoo_sdk_realname_state";

    private RealNameNotifier() {
    }

    private static void report(String key, boolean value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, String.valueOf(value));
        PageStater.onEvent(EVENT, params);
    }

    public static void updateUser(User user) {
        report("user_identify_validated", user.is_identify_validated);
        report("user_adult", user.is_adult);
    }

    /**
     * Saving a user reports the same two flags as updateUser.
     */
    public static void onUserSaved(User user) {
        updateUser(user);
    }

    /**
     * Device and anti-addiction flags use the same event name and are told apart by their key.
     */
    public static void updateDeviceState(boolean isAdult) {
        report("device_adult", isAdult);
    }

    public static void notifyAntiAddiction(boolean isLimit) {
        report("anti_addiction_limit", isLimit);
    }
}
