/*
 * Keeps a per-device platform uid, cached in SpStore under one key, or otherwise fetched from the
 * device_user endpoint using the app id and device id. syncUid answers from the cache when it can
 * and falls back to the network. A successful fetch logs an event, hands the uid to the callback
 * and then saves it. saveUid writes or removes the cached value, records an update event when the
 * value changes, and copies the uid into the AppLog common header, the NetFacade parameters and
 * the event JSON headers so later requests and events carry it. clearUid wipes all of that and
 * starts a fresh fetch whose result is only saved.
 */
package com.ss.union.game.sdk.core.base.uid;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.util.logger.Logger;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.applog.header.AppLogHeaderHelper;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;

import app.core.RequestCallback;
import app.core.AppRequest;
import app.core.NetResult;
import app.core.SpStore;

import org.json.JSONObject;

public class LGUidDataUtil {
    private static final String TAG = "LGUid";
    /**
     * Any failure, whether a network error, a missing field or a parse problem, ends with the
     * callback getting null, and the cache is left unchanged.
     */
    private static void getUidFromNet(final IUidCallback callback) {
        AppRequest requestCall = NetFacade.createDownloader(LGUris.path("/game_sdk/light_game/device_user"));
        requestCall.addParam("app_id", AppIdManager.lgAppID())
                .addParam("device_id", AppLogManager.getInstance().getDid())
                .jsonResult(new RequestCallback<JSONObject, AppRequest>() {
                    @Override
                    public void onNetSuccess(AppRequest call, NetResult<JSONObject, AppRequest> response) {
                        super.onNetSuccess(call, response);
                            Long uid = null;
                            try {
                                // If "data" is missing, optJSONObject gives null and the has call
                                // throws; the catch turns that, or a non-numeric uid, into a null
                                // uid.
                                JSONObject data = response.data.optJSONObject("data");
                                if (data.has("uid")) {
                                    uid = data.getLong("uid");
                                }
                            } catch (Throwable throwable) {
                                Logger.e(TAG, "uid get from net success " + Log.getStackTraceString(throwable));
                            }
                            if(uid == null){
                                Logger.e(TAG, "uid get from net error uid is null ");
                                if(callback != null){
                                    callback.onResponse(null);
                                }
                            }else{
                                Logger.e(TAG, "uid get from net success " + uid);
                                // The callback runs before saveUid, so while it runs the cache and
                                // headers still hold the previous value.
                                uidGetEvent(uid, "net");
                                if(callback != null){
                                    callback.onResponse(uid);
                                }
                                saveUid(uid);
                            }
                    }

                    @Override
                    public void onNetError(AppRequest call, NetResult<JSONObject, AppRequest> response) {
                        super.onNetError(call, response);
                        Logger.e(TAG, "uid get from net error " + response.getMessage());
                        if(callback != null){
                            callback.onResponse(null);
                        }
                    }
                });
    }

    /**
     * Returns null only when the key is absent, so a stored 0 comes back as 0 rather than null.
     */
    public synchronized static Long getUidFromSp() {
        String key = "lg_sdk_uid_local_sp";
        if (SpStore.getInstance().contains(key)) {
            long lgUid = SpStore.getInstance().getLong(key);
            Logger.e(TAG, "sp has cached uid " + lgUid);
            return lgUid;
        } else {
            Logger.e(TAG, "sp not cache uid ");
            return null;
        }
    }

    public synchronized static void saveUid(Long uid) {
        Logger.e(TAG, "save uid in sp " + uid);
        // Must run before the put or remove below, because it reads the old value from SpStore to
        // compare.
        uidUpdateEvent(uid);
        String key = "lg_sdk_uid_local_sp";
        // A null uid deletes the key, so getUidFromSp returns null afterwards.
        if (uid != null) {
            SpStore.getInstance().putLong(key, uid.longValue());
        } else {
            SpStore.getInstance().remove(key);
        }
        syncUidHeader(uid);
    }

    /**
     * Example: with 42 cached, a "cache" event is logged and the callback gets 42 at once, with no
     * request; with an empty cache, the answer comes from getUidFromNet.
     */
    public synchronized static void syncUid(final IUidCallback callback) {
        Long uid = getUidFromSp();
        if (uid != null) {
            uidGetEvent(uid, "cache");
            Logger.e(TAG, "uid get from sp " + uid);
            if (callback != null) {
                callback.onResponse(uid);
            }
        } else {
            getUidFromNet(callback);
        }
    }

    public synchronized static void clearUid(){
        saveUid(null);
        // The empty callback ignores the result; a fetched uid is still cached and added to the
        // headers by the success path's saveUid.
        getUidFromNet(new IUidCallback() {
            @Override
            public void onResponse(Long uid) {

            }
        });
    }

    private static void syncUidHeader(Long uid) {
        if (uid == null) {
            Logger.e(TAG, "remove uid header");
            AppLogHeaderHelper.removeCommonHeader("lg_sdk_platform_uid");
            // The AppLog header is removed, while the NetFacade parameter and the event header are
            // set to an empty string.
            NetFacade.addParam("lg_sdk_platform_uid", "");
            EventJSONHeaders.getInstance().update("lg_sdk_platform_uid", "");
        } else {
            // Decimal text of the uid; for example, 42 becomes "42".
            String uidString = uid + "";
            Logger.e(TAG, "add uid header " + uid);
            AppLogHeaderHelper.setCommonHeader("lg_sdk_platform_uid", uidString);
            NetFacade.addParam("lg_sdk_platform_uid", uidString);
            EventJSONHeaders.getInstance().update("lg_sdk_platform_uid", uidString);
        }
    }

    private static void uidGetEvent(Long uid, String from){
        Logger.e(TAG, "uid get event uid " + uid + " from " + from);
        if (uid == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "get");
            jsonObject.put("uid", "" + uid);
            jsonObject.put("from", from);
            AppLog.onEventV3("lg_uid_event", jsonObject);
        } catch (Throwable throwable) {

        }
    }

    private static void uidUpdateEvent(Long uid){
        Long oldUid = getUidFromSp();
        Logger.e(TAG, "uid update event oldUid = " + oldUid + " newUid = " + uid);
        // Skipped only when both values are non-null and equal; null to null still logs an event
        // with both fields "", as clearUid does on an empty cache.
        if(uid != null && oldUid != null && uid.equals(oldUid)){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "update");
            // A missing value is written as an empty string rather than omitted.
            jsonObject.put("oldUid", oldUid == null ? "" : "" + oldUid);
            jsonObject.put("newUid", uid == null ? "" : "" + uid);
            AppLog.onEventV3("lg_uid_event", jsonObject);
        } catch (Throwable throwable) {

        }
    }
}
