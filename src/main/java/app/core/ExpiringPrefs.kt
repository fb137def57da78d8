/*
 * Stores strings and JsonModel objects in SharedPreferences as JSON carrying an "expire_ts"
 * wall-clock deadline. Writers turn a duration into that deadline. Readers check it and delete
 * expired entries only when they are read. Strings sit under "data", while objects keep their own
 * JSON with "expire_ts" merged in.
 */
package app.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import org.json.JSONException
import org.json.JSONObject

class ExpiringPrefs(applicationContext: Application, spName: String) {

    @JvmField
    var prefs: SharedPreferences? = applicationContext.getSharedPreferences(spName, Context.MODE_PRIVATE)

    /**
     * Returns null when the key is absent, expired or unparsable. Only an expired entry is
     * removed; a parse failure leaves it stored.
     */
    fun getString(key: String): String? {
        return try {
            var data: String? = null
            prefs?.getString(key, null)?.let {
                val json = JSONObject(it)
                val expire = json.optLong("expire_ts")
                // -1 表示永不过期
                if (expire == -1L || (expire > 0 && System.currentTimeMillis() < expire)) {
                    data = json.optString("data")
                } else {
                    prefs?.edit()?.remove(key)?.apply()
                }
            }
            data
        } catch (e: Throwable) {
            null
        }
    }

    fun <T : JsonModel?> getObject(key: String, clazz: Class<T>): T? {
        return try {
            var data: T? = null
            prefs?.getString(key, null)?.let {
                val json = JSONObject(it)
                val expire = json.optLong("expire_ts")
                if (expire == -1L || (expire > 0 && System.currentTimeMillis() < expire)) {
                    data = JsonModel.from(json, clazz)
                } else {
                    prefs?.edit()?.remove(key)?.apply()
                }
            }
            data
        } catch (e: Throwable) {
            null
        }
    }

    @Throws(JSONException::class)
    fun putString(key: String, value: String?, expireMillis: Long) {
        val json = JSONObject()
        json.put("data", value)
        // -1 is kept as the never-expires marker, and any other duration is added to now. For
        // example, 60000 at now 1000 gives 61000. Zero or negative durations expire at once.
        val expire = if (expireMillis == -1L) {
            -1L
        } else {
            System.currentTimeMillis() + expireMillis
        }
        json.put("expire_ts", expire)
        prefs?.edit()?.putString(key, json.toString())?.apply()
    }

    @Throws(JSONException::class)
    fun putObject(key: String, data: JsonModel, expireMillis: Long) {
        // A field named "expire_ts" in the model's own JSON gets overwritten.
        val json = data.toJson()
        val expire = if (expireMillis == -1L) {
            -1L
        } else {
            System.currentTimeMillis() + expireMillis
        }
        json.put("expire_ts", expire)
        prefs?.edit()?.putString(key, json.toString())?.apply()
    }

}
