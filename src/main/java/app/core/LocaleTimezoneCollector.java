/*
 * Fills a JSON object with the device's language, region and time zone details, and returns true
 * once they are all written.
 */
package app.core;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class LocaleTimezoneCollector extends JsonRule {
    public final Context context;

    public LocaleTimezoneCollector(Context context) {
        super(true, true);
        this.context = context;
    }

    @Override
    public boolean parse(JSONObject json) throws JSONException {
        String language = this.context.getResources().getConfiguration().locale.getLanguage();
        JsonHelper.putString(json, "language", language);

        TimeZone defaultTimeZone = TimeZone.getDefault();
        // Integer division truncates toward zero and drops minutes, so +5:30 (19,800,000 ms) gives
        // 5 and -3:30 gives -3. The hours are then clamped to the range -12 to 12.
        int rawOffset = defaultTimeZone.getRawOffset() / 3600000;
        int h = rawOffset < -12 ? -12 : rawOffset;
        if (h > 12) {
            h = 12;
        }
        json.put("timezone", h);

        String country = Locale.getDefault().getCountry();
        JsonHelper.putString(json, "region", country);

        TimeZone calendarTimeZone = Calendar.getInstance().getTimeZone();
        JsonHelper.putString(json, "tz_name", calendarTimeZone.getID());
        // Unlike timezone, this offset includes daylight saving at the current moment and is given
        // in seconds, for example 3600 for one hour ahead.
        json.put("tz_offset", calendarTimeZone.getOffset(System.currentTimeMillis()) / 1000);

        return true;
    }
}
