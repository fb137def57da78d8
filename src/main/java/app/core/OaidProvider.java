package app.core;

import android.content.Context;

/**
 * Reads the OAID from one maker's system service.
 */
public interface OaidProvider {
    boolean isSupported(Context context);

    OaidResult getOaid(Context context);
}
