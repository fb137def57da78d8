/*
 * Contract with an enabled flag, two key lookups that return MMKV recovery strategies, and a put
 * taking an MMKV log level.
 */
package app.core;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

public interface KeyValueStore {
    boolean isEnabled();

    MMKVRecoverStrategic get(String str);

    MMKVRecoverStrategic getCached(String str);

    void put(MMKVLogLevel level, String str, int i, String str2, String str3);
}
