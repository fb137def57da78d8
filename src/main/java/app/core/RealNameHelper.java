/*
 * Stores the device's real-name verification flag and adulthood flag in a preferences store named
 * lg_game_real_name, with an override from the test tools. Every access opens the store again
 * through getRealNameStore. Reads check TestToolsSp mock data before the stored values, and
 * clearRealNameCache wipes the whole store.
 */
package app.core;

import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

public class RealNameHelper {

    /**
     * 设备实名相关
     */
    public static class RealNameDeviceStore {
        private static final String DEVICE_HAS_DONE_KEY = "sp_key_real_name_device_has_done";
        private static final String DEVICE_IS_ADULT_KEY = "sp_key_real_name_device_is_adult";

        /**
         * 设置设备实名状态
         *
         * @param isDeviceHasDone ture:已实名 false:未实名
         */
        public static void setDeviceHasDone(boolean isDeviceHasDone) {
            getRealNameStore().putBoolean(DEVICE_HAS_DONE_KEY, isDeviceHasDone);
        }

        /**
         * 获取设备实名状态
         *
         * @return ture:已实名 false:未实名
         */
        public static boolean isDeviceHasDone() {
            // When mock data is on, the stored value is ignored and the test-tools flag is
            // returned instead.
            if (TestToolsSp.mockDataEnable()) {
                return TestToolsSp.getDeviceIdentify();
            }
            // Defaults to false when the flag was never set or the store was cleared.
            return getRealNameStore().getBoolean(DEVICE_HAS_DONE_KEY, false);
        }

        /**
         * 设置设备是否成年人
         *
         * @param isAdult ture:成年人 false:未成年
         */
        public static void setDeviceAdult(boolean isAdult) {
            getRealNameStore().putBoolean(DEVICE_IS_ADULT_KEY, isAdult);
        }

        /**
         * 获取设备是否成年人
         *
         * @return isDeviceAdult ture:成年人 false:未成年
         */
        public static boolean isDeviceAdult() {
            // The mock adult flag is used only when mocking is on and the mock device is verified;
            // otherwise the stored value is read, even while mocking is on.
            if (TestToolsSp.mockDataEnable() && TestToolsSp.getDeviceIdentify()) {
                return TestToolsSp.getDeviceAdult();
            }
            return getRealNameStore().getBoolean(DEVICE_IS_ADULT_KEY, false);
        }

    }

    public static void clearRealNameCache() {
        SpStore store = getRealNameStore();
        if (store != null) {
            // Removes every key in this store, so both flags fall back to false.
            store.clear();
        }
    }

    public static SpStore getRealNameStore() {
        return openRealNameStore();
    }

    private static SpStore openRealNameStore() {
        return SpStore.getInstance("lg_game_real_name");
    }
}
