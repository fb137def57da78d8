// Stand-in for the product's security SDK (com.ss.sys.ces, not served; its native collector
// can't run here): it collects nothing and keeps no token.
package com.ss.sys.ces;

import android.content.Context;

public class a_2 {
    /** No device data is collected here: every request gives null. */
    public static Object meta(int code, Context context, Object value) {
        return null;
    }
}
