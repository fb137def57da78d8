/*
 * Batches error log entries as JSON and posts them to the behaviour log upload endpoint. Entries
 * flagged realtime go into realtimeLogs and may start an upload at once; the rest wait in
 * normalLogs until flush finds a config fetch due and merges them in. A batch is sent when the
 * realtime queue reaches the configured count, or when a timer of flushInterval minutes forces it.
 * The batch sits in pendingLogs while the request is in flight and is put back on failure.
 * saveLogs and loadLogs carry both queues across restarts through preferences, and the uploading
 * flag keeps a second request from starting while one is in flight.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.f;

import com.ss.union.game.sdk.core.base.constant.LGUris;
import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.util.CountDownUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.config.BehaviourConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AppContext;
import app.core.SelfReferencingBase;
import app.core.PostRequest;
import app.core.NetResult;
import app.core.RequestCallback;
import app.core.PrefStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 错误上报接口
 公用参数：大部分参数从配置获取
 - channel：顾名思义，传投放渠道
 - devicePlatform：写死android
 - appName：应用名
 - package：包名
 - sdkVersion：sdk版本号
 - appVersion:应用版本号
 数据结构
 - data：数据主体，列表格式，一条说明一条错误信息
 - clientDateTime: 客户端时间
 - clientDateTimestamp：客户端时间戳
 - businessModule: 业务模块
 - eventType：事件类型
 - errorCode：错误码
 - errorMsg：错误信息
 - extra：额外信息
 *
 */
public class LogUploader {
    private static final String uploadUrl = LGUris.path("/client/tools/behavior/logupload");

    // 定时器和标志
    private static CountDownUtils.CountDownTimer2 uploadTimer = null;
    /**
     * Set by the timer's onFinish so that a batch below the size threshold is still sent; cleared
     * when a batch is taken.
     */
    private static boolean forceUpload = false; //强制上传
    /**
     * True from just before a request is queued until one of its callbacks runs; both upload and
     * sendLogs return early while it is set.
     */
    private static boolean uploading = false; //上传中

    public static boolean setForceUpload(boolean isFrog){
        forceUpload = isFrog;
        return forceUpload;
    }
    public static boolean setUploading(boolean isUp){
        uploading = isUp;
        return uploading;
    }

    private final static String spNameLogs = "SP_NAME_BEHAVIOR_LOGS";
    private final static String spKeyRealtimeLogs = "SP_KEY_BEHAVIOR_REALTIMELOGS";
    private final static String spKeyNormalLogs = "SP_KEY_BEHAVIOR_NORMALTIMELOGS";

    // 临时缓存队列
    private static List<JSONObject> realtimeLogs = new ArrayList<>();  //实时上报队列，加入队列后，请求上报这部分，成功后，会再次请求一次（有可能过程中加进来了）
    private static List<JSONObject> normalLogs = new ArrayList<>();  //非实时上报队列，拉取配置的周期到了会并入实时队列
    private static List<JSONObject> pendingLogs = new ArrayList<>();  //上传中的队列

    /**
     * Restores the persisted queues first, so flush can merge them and possibly send them.
     */
    public static void init(){
        loadLogs();
        flush();
    }


    /**
     * 接口一：上报错误日志，实时的加入实时队列，否则加入非实时队列
     */
    public static void reportError(LogEntry log) {
        //日志不存在的情况
        if (log.level != LogEntry.LogLevel.ERROR || log.error == null) return;

        // Only the queue differs: realtime entries may start an upload right away, while normal
        // ones wait until mergeNormalLogs moves them over.
        if (log.error.realtime) {
            //标记要立刻开始上报，加入到实时列表
            addRealtimeLog(log);
        } else {
            addNormalLog(log);
        }
    }

    /**
     * 接口二：持久化缓存队列
     */
    public static void saveLogs() {
        // An empty queue removes whatever was stored under that key before.
        if (realtimeLogs.size() > 0) {
            // The list's toString yields JSON array text because its elements are JSONObjects;
            // loadRealtimeLogs parses that text back with JSONArray.
            PrefStore.forName(spNameLogs).putString(spKeyRealtimeLogs, realtimeLogs.toString());
        } else {
            PrefStore.forName(spNameLogs).remove(spKeyRealtimeLogs);
        }
        if (normalLogs.size() > 0) {
            PrefStore.forName(spNameLogs).putString(spKeyNormalLogs, normalLogs.toString());
        } else {
            PrefStore.forName(spNameLogs).remove(spKeyNormalLogs);
        }
    }

    /**
     * 接口三：合并非实时队列并尝试上报
     */
    public static void flush() {
        mergeNormalLogs();
        upload();
    }

    /**
     * 接口四：尝试上报实时队列
     */
    public static void flushUpload(){upload();}

    public static List getRealtimeLogs() {
        return realtimeLogs;
    }
    public static List getPendingLogs() {
        return pendingLogs;
    }

    /**
     * 加载日志回捞的缓存数据
     */
    public static void loadLogs() {
        loadRealtimeLogs();
        loadNormalLogs();
    }
    /**
     * 加载实时的日志回捞的缓存数据
     */
    private static void loadRealtimeLogs() {
        try {
            String jsonString = PrefStore.forName(spNameLogs).getString(spKeyRealtimeLogs);
            if (!jsonString.isEmpty()) {
                JSONArray array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    // Restored entries are appended after any already held in memory.
                    realtimeLogs.add(array.getJSONObject(i));
                }

                //数据反序成功后，清空持久化的数据，不影响新的数据继续写入
                PrefStore.forName(spNameLogs).remove(spKeyRealtimeLogs);
            }
        } catch (JSONException e) {
            //解析失败时清理持久化的数据
            PrefStore.forName(spNameLogs).remove(spKeyRealtimeLogs);
        }
    }

    /**
     * 加载非实时的日志回捞的缓存数据
     */
    private static void loadNormalLogs() {
        try {
            String jsonString = PrefStore.forName(spNameLogs).getString(spKeyNormalLogs);
            if (!jsonString.isEmpty()) {
                JSONArray array = new JSONArray(jsonString);
                for (int i = 0; i < array.length(); i++) {
                    normalLogs.add(array.getJSONObject(i));
                }
                //数据反序成功后，清空持久化的数据，不影响新的数据继续写入
                PrefStore.forName(spNameLogs).remove(spKeyNormalLogs);
            }
        } catch (JSONException e) {
            // Unlike the realtime loader, a parse failure leaves the stored text in place, and
            // objects read before the failing one stay in normalLogs.
            e.printStackTrace();
        }
    }

    /**
     * 把非实时队列发送到实时队列，如果有的话，这里判断一下拉配置的周期了
     */
    private static void mergeNormalLogs() {
        // Normal entries are held back until BehaviourConfigManager.isFetchDue reports true; then
        // all of them move to the end of the realtime queue.
        if (!BehaviourConfigManager.isFetchDue()) {
            return;
        }

        //持久化的非实时日志与内存队列相同，清除持久化副本
        PrefStore.forName(spNameLogs).remove(spKeyNormalLogs);

        realtimeLogs.addAll(normalLogs);
        normalLogs.clear();//直接清空，有的话拼进realtimeLogs中了，没有的话，也是没有的
    }

    /**
     * 开始上报请求
     */
    private static void upload() {
        // With an empty queue there is nothing to send, and no timer is started.
        if (realtimeLogs.size() <= 0) {
            //没有日志，直接结束
            return;
        }
        //有日志但还没有定时器时，开启定时器
        if (realtimeLogs.size() > 0 && uploadTimer == null) {
            // The timer ensures a batch below the count threshold still goes out after
            // flushInterval minutes.
            startTimer();
        }

        //日志不达标，并且非强制的，直接结束
        if (realtimeLogs.size() < BehaviourConfigManager.config.realtimeUploadCount && !forceUpload) {
            // With realtimeUploadCount 5 and three queued entries, this returns until two more
            // arrive or the timer sets forceUpload.
            return;
        }

        //上传中，不重复
        if (uploading) {
            // A request is already in flight, so the entries stay in realtimeLogs for a later
            // call, such as the one made after a successful send.
            return;
        }

        //满足了，这里就要开始上传了
        pendingLogs.addAll(realtimeLogs); //队列放到待发送队列中，然后清空，再上传，用pendingLogs进行上传
        realtimeLogs.clear();
        forceUpload = false;//重置状态
        // Cancels the timer; a new one starts the next time an entry reaches an empty realtime
        // queue. uploadTimer is non-null here because the earlier step started it if it was
        // missing.
        stopTimer();
        sendLogs();
    }


    /**
     * 实际进行请求上传日志
     */
    private static void sendLogs() {
        if (uploading) {
            return;
        }

        PostRequest mNetProxy = NetFacade.createUploader(uploadUrl);
        try {
            // Common fields come from config; the batch itself goes under "data" as an array of
            // the pending JSON entries.
            JSONObject content = new JSONObject();
            content.put("devicePlatform", "android");
            content.put("package", ConfigManager.PackageConfig.getPackageName());
            content.put("appName",ConfigManager.AppConfig.appName());
            content.put("channel", ConfigManager.AppConfig.appChannel());
            content.put("sdkVersion", "3.0.1.0");
            Context context = AppContext.getContext();
            content.put("appVersion",
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);

            JSONArray data = new JSONArray();
            for (int i = 0, count = pendingLogs.size(); i < count; i++) {
                JSONObject perjson = pendingLogs.get(i);
                data.put(perjson);
            }

            content.put("data", data);
            mNetProxy.withUpJsonObject(content);
        } catch (Exception e) {
            // Any exception while building the body returns before uploading is set, so no request
            // is made.
            return;
        }

        // Set only once the body is built, just before queuing, so the callbacks are the only
        // place that clears it.
        uploading = true;
        mNetProxy.enqueueJson(new RequestCallback(){
            @Override
            public void onNetError(SelfReferencingBase context, NetResult result) {
                // The callback receives base types; the casts hand them to the typed helpers
                // below.
                handleNetError((PostRequest) context, result);
            }

            @Override
            public void onNetSuccess(SelfReferencingBase context, NetResult result) {
                handleNetSuccess((PostRequest) context, result);
            }


            public void handleNetError(PostRequest context, NetResult<JSONObject, PostRequest> result) {
                super.onNetError(context, result);
                setUploading(false);
                //数据还加回去,失败了
                realtimeLogs.addAll(pendingLogs);
                pendingLogs.clear();
            }
            public void handleNetSuccess(PostRequest context, NetResult<JSONObject, PostRequest> result) {
                super.onNetSuccess(context, result);
                setUploading(false);
                // Pending entries are dropped only when the response body is non-empty; an empty
                // body leaves them in pendingLogs.
                if (!TextUtils.isEmpty(result.rawBody)) {
                    pendingLogs.clear();
                    //上传成功后，可能有累计的了，再次尝试一下请求
                    flushUpload();
                    return;
                }
            }
        });
    }

    //定时
    private static void startTimer() {
        if(null != uploadTimer) return;
        // Counts down flushInterval minutes in one-second ticks; a flushInterval of 2 gives 120
        // seconds.
        uploadTimer = CountDownUtils.create(BehaviourConfigManager.config.flushInterval * 60, 1, TimeUnit.SECONDS,
            new CountDownUtils.CountDownListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    //上报事件，定时器到了，直接强制触发一下上传
                    setForceUpload(true);
                    // forceUpload makes upload skip the size check. If a request is in flight,
                    // upload still returns early, and the flag stays set for the next call.
                    flushUpload();
                }
            });

        uploadTimer.start();
    }

    private static void stopTimer() {
        uploadTimer.cancel();
        uploadTimer = null;
    }

    //非实时日志，序列化后存入非实时队列
    private static void addNormalLog(LogEntry log) {
        LogCoreUtils.logBehaviorCheckRelease("添加非实时上报错误日志");
        JSONObject json = buildLogJson(log);
        if (json != null) {
            normalLogs.add(json);
        }
    }

    //实时日志，需要序列化存入实时队列
    private static void addRealtimeLog(LogEntry log) {
        LogCoreUtils.logBehaviorCheckRelease("添加实时上报错误日志");
        // The timer is started by an entry arriving at an empty queue; startTimer ignores the call
        // if a timer already exists.
        if (realtimeLogs.size() == 0) {
            startTimer();
        }
        JSONObject json = buildLogJson(log);
        if (json != null) {
            realtimeLogs.add(json);
            upload();
        }
    }

    // 拼接日志的json
    private static JSONObject buildLogJson(LogEntry log) {
        try {
            JSONObject json = new JSONObject();
            // The timestamp is sent as a string, but errorCode is parsed to an int. A non-numeric
            // code throws, and the entry is dropped by returning null.
            json.put("clientDateTimestamp", Long.toString(log.timestamp));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            String dateString = formatter.format(log.timestamp);
            json.put("clientDateTime", dateString);
            json.put("businessModule", log.category.label);
            json.put("eventType", log.error.type);
            json.put("errorCode", Integer.parseInt(log.error.code));
            json.put("errorMsg", log.error.message);
            // extra is sent as its string form, not as a nested object.
            json.put("extra", log.error.extra.toString());
            return json;
        } catch (Exception e) {
            return null;
        }
    }
}
