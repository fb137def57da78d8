// Stand-in for the cloud-game statistics SDK com.cgs.out (not served): records what it is told.
package com.cgs.out;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CGManager {
    private static final CGManager INSTANCE = new CGManager();
    public CGConfig config;
    public final List<String> records = new ArrayList<>();

    public static void init(Context context, CGConfig config) {
        INSTANCE.config = config;
    }

    public static CGManager getInstance() {
        return INSTANCE;
    }

    public void callbacksLogger(Activity activity) {
        records.add("activity " + activity.getClass().getName());
    }

    public void loggerAdStart(long codeId, long preEcpm) {
        records.add("ad start " + codeId + " " + preEcpm);
    }

    public void loggerAdClose(long codeId) {
        records.add("ad close " + codeId);
    }
}
