/*
 * Lenient converters from any object to primitives, strings and org.json types. Each takes a
 * fallback that is returned for null input or for any Throwable raised while parsing the trimmed
 * toString() text, so a parse error never reaches the caller.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObjectConverter {

    public static final boolean toBoolean(Object obj, boolean defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            // Boolean.valueOf does not throw: any text other than "true" in any case, such as
            // "yes" or "1", yields false rather than the default.
            return Boolean.valueOf(obj.toString().trim());
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public static final double toDouble(Object obj, double defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            // Accepts every form Double.valueOf does, so "1e3" gives 1000.0 and " 2.5 " gives 2.5
            // after trimming.
            return Double.valueOf(obj.toString().trim());
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public static final float toFloat(Object obj, float defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            return Float.valueOf(obj.toString().trim());
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public static final int toInt(Object obj, int defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            // Decimal integers only: "12" gives 12, while "12.0", "0x1F" or a value beyond the int
            // range return the default.
            return Integer.valueOf(obj.toString().trim());
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public static final JSONArray toJsonArray(Object obj, JSONArray defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        // An existing JSONArray is returned as the same object.
        if (obj instanceof JSONArray) {
            return (JSONArray) obj;
        }
        try {
            // Any other object is parsed from its text, so the string "[1,2]" becomes a
            // two-element array and text that is not an array returns the default.
            return new JSONArray(obj.toString().trim());
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public static final JSONObject toJsonObject(Object obj, JSONObject defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        }
        try {
            return new JSONObject(obj.toString().trim());
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public static final long toLong(Object obj, long defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        try {
            // "3000000000" parses here even though toInt would reject it as out of range.
            return Long.valueOf(obj.toString().trim());
        } catch (Throwable th) {
            return defaultValue;
        }
    }

    public static final String toStringOr(Object obj, String defaultValue) {
        if (obj == null) {
            return defaultValue;
        }
        // No trimming here, unlike the other converters, and the default is used only for null.
        return obj.toString();
    }
}
