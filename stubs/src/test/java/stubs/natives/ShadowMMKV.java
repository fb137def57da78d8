// Stand-in for MMKV's native library (libmmkv, an Android build the host JVM can't load): a
// Robolectric shadow of MMKV that skips the library load and keeps each instance's values in a
// SharedPreferences file named after its id, so they persist as MMKV's files do. Only booleans are
// kept; the Java side of MMKV (mmkvWithID, encode, decodeBool) runs unchanged on these natives.
package stubs.natives;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    /** Ids of the opened instances; an instance's handle is its index + 1 (0 means failure). */
    private static final List<String> ids = new ArrayList<>();

    /** Sets MMKV's root directory (files/mmkv) without loading the native library and returns it. */
    @Implementation
    protected static String initialize(Context context) {
        String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    /** The handle of the instance named mmapID, the same one on each call. */
    @Implementation
    protected static synchronized long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        if (!ids.contains(mmapID)) {
            ids.add(mmapID);
        }
        return ids.indexOf(mmapID) + 1;
    }

    /** Every instance is opened in the mode asked for. */
    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return prefs(handle).edit().putBoolean(key, value).commit();
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return prefs(handle).getBoolean(key, defaultValue);
    }

    private static synchronized SharedPreferences prefs(long handle) {
        String name = "mmkv_" + ids.get((int) handle - 1);
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
