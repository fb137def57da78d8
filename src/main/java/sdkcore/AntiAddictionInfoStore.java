package sdkcore;

import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

import app.core.SpStore;

/**
 * Keeps the last anti-addiction state on disk, so a failed fetch can go on with the last known
 * values. With the test tools' mock data switched on, the mocked minor limit replaces the stored
 * one.
 */
public class AntiAddictionInfoStore {

    public static class Device {
        private static final String REMAINING_TIME = "device_remaining_time";
        private static final String IN_MINOR_LIMIT = "device_in_minor_limit";
        private static final String LAST_FAIL_TIME = "device_last_fail_time";
        private static final String SERVER_TIME = "device_server_time";
        private static final String DID = "device_did";

        public static void update(AntiAddictionInfo info) {
            SpStore store = store();
            store.putInt(REMAINING_TIME, info.remainingTime);
            store.putBoolean(IN_MINOR_LIMIT, info.inMinorLimit);
            store.putLong(LAST_FAIL_TIME, info.lastFailTime);
            store.putLong(SERVER_TIME, info.serverTime);
            store.putString(DID, info.did);
        }

        /**
         * Never null: without a stored state the values are 0, false and empty.
         */
        public static AntiAddictionInfo get() {
            SpStore store = store();
            AntiAddictionInfo info = new AntiAddictionInfo();
            info.remainingTime = store.getInt(REMAINING_TIME, 0);
            info.inMinorLimit = isMinorLimit();
            info.lastFailTime = store.getLong(LAST_FAIL_TIME, 0);
            info.serverTime = store.getLong(SERVER_TIME, 0);
            info.did = store.getString(DID, "");
            return info;
        }

        public static boolean isMinorLimit() {
            if (TestToolsSp.mockDataEnable()) {
                return TestToolsSp.getDeviceMinorLimit();
            }
            return store().getBoolean(IN_MINOR_LIMIT, false);
        }

        public static int getRemainingMinutes() {
            return store().getInt(REMAINING_TIME, 0);
        }

        /**
         * The local countdown ran out: no time is left until the next fetch says otherwise.
         */
        public static void onTimeUp() {
            store().putInt(REMAINING_TIME, 0);
        }
    }

    /**
     * Account-bound anti-addiction keeps no state of its own in this SDK; only the test tools'
     * mock sets its minor limit.
     */
    public static class Account {
        public static boolean isMinorLimit() {
            return TestToolsSp.mockDataEnable() && TestToolsSp.getAccountMinorLimit();
        }
    }

    private static SpStore store() {
        return SpStore.getInstance("lg_anti_addiction");
    }
}
