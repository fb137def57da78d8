/*
 * Routes URL filtering and request outcome reports to AdTNCSdk, but only after init3 has run.
 * Before that, filterUrl2 returns its second argument unchanged and the two report methods only
 * log. All public methods are synchronized on the class and share the one volatile flag, which
 * init3 sets and nothing clears.
 */
package com.ss.union.game.sdk.common.net.tnc;

import android.content.Context;

import com.bytedance.sdk.adtnc.AdTNCSdk;
import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;
import com.ss.union.game.sdk.common.util.logger.Logger;

public class TncUtils {
    public static final String TAG = "VTncUtils";
    private static volatile boolean initialized = false;

    /**
     * When initialized, the SDK receives both arguments and its result is returned; otherwise s is
     * returned as is and url is ignored.
     */
    public synchronized static String filterUrl2(String url, String s){
        if (initialized){
            Logger.e(TAG, "filterUrl has Init true");
            return AdTNCSdk.getInstance().filterUrl(url, s);
        }else{
            Logger.e(TAG, "filterUrl has Init false");
            return s;
        }
    }

    /**
     * The flag flips before the SDK init call, so it stays true even if that call throws.
     */
    public synchronized static void init3(final Context context, final String aid) {
        initialized = true;
        Logger.e(TAG, "start init");
        AdTNCSdk.getInstance().init(new ITNCDepend() {
            @Override
            public String[] getConfigServers() {
                // Three hosts handed to the SDK as its configuration servers.
                return new String[]{"tnc-config-a.example", "tnc-config-b.example", "tnc-config-c.example"};
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String aid() {
                return aid;
            }

            @Override
            public boolean isSdk() {
               return true;
            }

            @Override
            public int versionCode() {
                return 0;
            }

        });
    }

    /**
     * Any Throwable from the SDK is swallowed here, so reporting an error never throws into the
     * caller; onResponse2 has no such guard and lets SDK exceptions propagate.
     */
    public synchronized static void onError2(String url, TNCRequest request, Throwable error){
        if (initialized){
            Logger.e(TAG, "onError Init true");
            try {
                AdTNCSdk.getInstance().onError(url, request, error);
            } catch (Throwable ignored) {
            }
        }else{
            Logger.e(TAG, "onError Init false");
        }
    }

    public synchronized static void onResponse2(String url, TNCRequest request, TNCResponse response){
        if (initialized){
            Logger.e(TAG, "onResponse Init true");
            AdTNCSdk.getInstance().onResponse(url, request, response);
        }else{
            Logger.e(TAG, "onResponse Init false");
        }
    }
}
