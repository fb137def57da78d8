/*
 * Stores one Facebook Profile as JSON in the SDK's token SharedPreferences file and restores it
 * later. The preferences are opened once in init through the SDK's application context. Save, load
 * and clear all act on the single CACHED_PROFILE_KEY entry.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences

import com.facebook.FacebookSdk
import com.facebook.Profile

import org.json.JSONException
import org.json.JSONObject

class FacebookProfileCache {
    private val prefs: SharedPreferences
    fun clearCachedProfile() {
        prefs.edit().remove(CACHED_PROFILE_KEY).apply()
    }

    /**
     * Returns null both when nothing is stored and when parsing the stored text throws
     * JSONException.
     */
    fun loadProfile(): Profile? {
        val jsonString = prefs.getString(CACHED_PROFILE_KEY, null)
        if (jsonString != null) {
            try {
                val jsonObject = JSONObject(jsonString)
                return Profile(jsonObject)
            } catch (ignored: JSONException) {
            }
        }
        return null
    }

    fun saveProfile(profile: Profile) {
        val jsonObject = profile.toJSONObject()
        // Nothing is written when the profile yields no JSON, so any earlier cached profile stays
        // in place.
        if (jsonObject != null) {
            prefs.edit().putString(CACHED_PROFILE_KEY, jsonObject.toString()).apply()
        }
    }

    companion object {

        const val CACHED_PROFILE_KEY = "com.facebook.ProfileManager.CachedProfile"
        const val TOKEN_PREFS_NAME = "com.facebook.AccessTokenManager.SharedPreferences"
    }

    init {
        prefs = FacebookSdk.getApplicationContext()
            .getSharedPreferences(TOKEN_PREFS_NAME, Context.MODE_PRIVATE)
    }
}
