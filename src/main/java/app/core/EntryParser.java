/*
 * Parses a '|'-separated list of 'key,a,b,c' records into a SparseArray from key to Point(a, b,
 * c); null or empty input gives an empty array, and a short or non-numeric record throws.
 */
package app.core;

import android.text.TextUtils;
import android.util.SparseArray;

public class EntryParser {
    public static SparseArray<Point> parseEntries(final String entries) {
        if (TextUtils.isEmpty(entries)) {
            return new SparseArray<>();
        }
        String[] split = entries.split("\\|");
        SparseArray<Point> array = new SparseArray<>(split.length);
        for (String splitItem : split) {
            String[] items = splitItem.split(",");

            Point p = new Point(Integer.parseInt(items[1]),
                    Integer.parseInt(items[2]),
                    Integer.parseInt(items[3]));

            // Example: '3,1,2,4|3,5,6,7' leaves key 3 mapped to Point(5,6,7), since put replaces
            // an earlier entry.
            array.put(Integer.parseInt(items[0]), p);
        }
        return array;
    }

}
