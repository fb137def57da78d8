/*
 * String cache on Android SharedPreferences, with one lazily created global instance. Every read
 * and write picks its file through getPrefs, which sends the "device_id" key to a separate
 * preferences file when the first constructor was given one. saveString decides what is stored:
 * without allowEmpty, null or empty values are dropped, while with it null is stored as an empty
 * string. getOrFetch fills a missing key from a fetcher while holding the instance lock.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.net.SocketException;
import java.util.Objects;

public class SharedPrefsCache extends BaseCache {
   public static SharedPrefsCache instance = null;
   public boolean allowEmpty = false;
   public SharedPreferences devicePrefs;
   public final SharedPreferences prefs;

   @Override
   public String getString2(final String s) {
      return this.getPrefs(s).getString(s, null);
   }

   @Override
   public String[] getStringArray(final String s) {
      final SharedPreferences prefs = this.getPrefs(s);
      final String string = prefs.getString(s, null);
      // Arrays are stored joined with newlines, so an element that contains a newline comes back
      // as several elements, and a stored empty string reads back as null.
      return !TextUtils.isEmpty(string) ? string.split("\n") : null;
   }

   public String getOrFetch(final String s, final ValueFetcher valueFetcher) throws SocketException {
      synchronized (this) {
         // Presence is checked with contains, so a key saved as "" by an allowEmpty cache counts
         // as present and is not fetched again.
         if (!this.getPrefs(s).contains(s)) {
            String fetch2;
            if (valueFetcher == null) {
               fetch2 = null;
            } else {
               fetch2 = valueFetcher.fetch();
            }
            // Without allowEmpty, a null or empty fetched value is not stored and the next call
            // fetches again; the value is still returned.
            this.saveString(s, fetch2);
            return fetch2;
         }
         return this.readString(s);
      }
   }

   public SharedPrefsCache(Context activity, String key, String devicePrefsName) {
      Objects.requireNonNull(activity);
      this.prefs = activity.getSharedPreferences(key, Context.MODE_PRIVATE);
      // This constructor leaves allowEmpty false.
      this.devicePrefs = activity.getSharedPreferences(devicePrefsName, Context.MODE_PRIVATE);
   }

   public SharedPrefsCache(final Context activity, final String s, final boolean allowEmpty) {
      Objects.requireNonNull(activity);
      this.prefs = activity.getSharedPreferences(s, Context.MODE_PRIVATE);
      // No device file is set here, so "device_id" shares the main preferences.
      this.allowEmpty = allowEmpty;
   }

   /**
    * Both the synchronized modifier and the inner block lock the class; the first context passed
    * creates the instance and later contexts are ignored.
    */
   public static synchronized SharedPrefsCache getGlobal(final Context context) {
      synchronized (SharedPrefsCache.class) {
         if (SharedPrefsCache.instance == null) {
            SharedPrefsCache.instance = new SharedPrefsCache(context, "_global_cache", true);
         }
         return SharedPrefsCache.instance;
      }
   }

   @Override
   public void putString(final String s, final String s2) {
      this.saveString(s, s2);
   }

   @Override
   public void putStringArray(final String s, final String[] array) {
      // A null key or a null array writes nothing; an empty array joins to "", which only an
      // allowEmpty cache stores.
      if (s != null) {
         if (array != null) {
            this.saveString(s, TextUtils.join("\n", array));
         }
      }
   }

   @Override
   public void remove2(final String s) {
      final SharedPreferences prefs = this.getPrefs(s);
      if (prefs != null) {
         if (prefs.contains(s)) {
            // apply commits asynchronously; the base class is then asked to remove the key as
            // well.
            this.getPrefs(s).edit().remove(s).apply();
         }
      }
      super.remove2(s);
   }

   public String readString(final String s) {
      return this.getPrefs(s).getString(s, null);
   }

   // The device id goes to its own preferences file when one was given.
   public SharedPreferences getPrefs(final String s) {
      if ("device_id".equals(s)) {
         SharedPreferences devicePrefs = this.devicePrefs;
         if (devicePrefs != null) {
            return devicePrefs;
         }
      }
      return this.prefs;
   }

   public void saveString(final String s, String value) {
      if (!this.allowEmpty && TextUtils.isEmpty(value)) {
         return;
      }
      final SharedPreferences.Editor edit = this.getPrefs(s).edit();
      // A null value reaches this line only when allowEmpty is true, so it is stored as an empty
      // string.
      value = this.allowEmpty && value == null ? "" : value;
      edit.putString(s, value);
      edit.apply();
   }

   public interface ValueFetcher {
      String fetch() throws SocketException;
   }
}
