package app.core;

import android.content.Context;

public class DensityUtil {
    /** dp to pixels, rounded to the nearest pixel. */
    public static int dipToPx(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
