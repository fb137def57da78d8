/*
 * A JsonRule that fills a JSON object with the device's language, region and time-zone data; parse
 * always returns true and can only fail by throwing JSONException.
 */
package app.core;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleInfoCollector extends JsonRule {
    public final Context context;

    public LocaleInfoCollector(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    public boolean parse(JSONObject jSONObject) throws JSONException {
        JsonHelper.putString(jSONObject, "language", this.context.getResources().getConfiguration().locale.getLanguage());
        // Whole hours, truncated toward zero: UTC+5:30 gives 19800000 / 3600000 = 5 and UTC-3:30
        // gives -3; the result is then clamped to the range -12 to 12.
        int rawOffset = TimeZone.getDefault().getRawOffset() / 3600000;
        if (rawOffset < -12) {
            rawOffset = -12;
        }
        if (rawOffset > 12) {
            rawOffset = 12;
        }
        // This raw offset ignores daylight saving, unlike tz_offset below.
        jSONObject.put("timezone", rawOffset);
        JsonHelper.putString(jSONObject, "region", Locale.getDefault().getCountry());
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        JsonHelper.putString(jSONObject, "tz_name", timeZone.getID());
        // Current offset in seconds with daylight saving applied, for example 3600 for UTC+1 in
        // winter and 7200 in summer where DST is observed.
        jSONObject.put("tz_offset", timeZone.getOffset(System.currentTimeMillis()) / 1000);
        return true;
    }
}
