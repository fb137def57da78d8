// Stand-in for me.weishu.reflection (not served): the hidden-API unsealing is not needed off-device.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {
    /** Returns 0, the library's code for success. */
    public static int unseal(Context context) {
        return 0;
    }
}
