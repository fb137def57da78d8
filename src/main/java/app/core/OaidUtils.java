/*
 * Provides a shared OaidClient built from a Context, and reads an OAID from preferences, from JSON
 * or through the client's request path. In getOaidMap the client is asked to request the ID. If no
 * result map exists yet, the method waits briefly on the client's lock and then returns whatever
 * map the client holds. Listener registration is passed straight to OaidClient's static methods.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class OaidUtils {
    public static final String TAG = OaidUtils.class.getSimpleName() + "#";
    /**
     * compute expects args[0] to be a Context, which is exactly what getOaidMap passes.
     */
    public static LazyValue<OaidClient> clientFactory = new LazyValue<OaidClient>() {
        @Override
        public OaidClient compute(Object[] args) {
            return new OaidClient((Context) args[0]);
        }
    };

    @WorkerThread
    public static String loadFromPrefs(SharedPreferences preferences) {
        SystemClock.elapsedRealtime();
        String oaid = PrefsReader.INSTANCE.readOaid(preferences);
        SystemClock.elapsedRealtime();
        return oaid;
    }

    @AnyThread
    @Nullable
    public static String getIdFromJson(@Nullable JSONObject jsonObject) {
        if (jsonObject != null) {
            // Gives null for a null object or for one with no id key.
            return jsonObject.optString("id", null);
        }
        return null;
    }

    /**
     * 阻塞式接口获取OAID, 尽量在线程中使用
     */
    @Nullable
    @WorkerThread
    public static Map getOaidMap(@NonNull Context context) {
        SystemClock.elapsedRealtime();
        OaidClient client = clientFactory.get(new Object[]{context});
        Map<String, String> map;
        // An unsupported client yields null without any request being made.
        if (!client.isSupported) {
            map = null;
        } else {
            client.requestOaid();
            if (client.apiMap == null) {
                SystemClock.elapsedRealtime();
                boolean locked = false;
                try {
                    // Wait briefly for a running request to release the lock
                    locked = client.lock.tryLock(100L, TimeUnit.MILLISECONDS);
                    SystemClock.elapsedRealtime();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Catching InterruptedException clears the thread's interrupt flag, so it is
                    // set again here for callers to see.
                    Thread.currentThread().interrupt();
                } finally {
                    // Getting the lock only signals that a running request has finished, so it is
                    // released at once; after a timeout, apiMap may still be null.
                    if (locked) {
                        client.lock.unlock();
                    }
                }
            }
            DebugLog.builder("Oaid#getOaid return apiMap=").append(client.apiMap);
            map = client.apiMap;
        }
        SystemClock.elapsedRealtime();
        return map;
    }

    @AnyThread
    public static void registerListener(@Nullable OaIdListener listener) {
        OaidClient.addListener(listener);
    }

    public static void unregisterListener(OaIdListener listener) {
        OaidClient.removeListener(listener);
    }
}
