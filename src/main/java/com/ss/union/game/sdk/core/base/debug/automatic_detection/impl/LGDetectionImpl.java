/*
 * Collects per-category debug self-check results and turns them into a server-side detection
 * report. Callers report outcomes through detection(). On first use it fills an ordered map with
 * five category items. It seeds an item's expected check lines the first time the item is reported
 * (for ads, once per ad kind), then records the given content's state. generateDetectionReport()
 * runs local config checks through that same detection() path, flushes reporting, then posts the
 * app id, ad slot ids and serialized items, and passes the parsed response to the callback. Every
 * entry point does nothing unless the app config reports debug mode.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.impl;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.in.ILGDetection;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.DetectionItem;
import app.core.DetectionParam;
import app.core.DetectionReport;
import app.core.RequestCallback;
import app.core.AppRequest;
import app.core.NetResult;
import app.core.ReportUtils;
import app.core.ResultCallback;
import app.core.SelfReferencingBase;
import app.core.SessionReporter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自动化检测实现类
 */
public class LGDetectionImpl implements ILGDetection {
    private static final String TAG = "LGDetectionImpl";
    /**
     * Insertion-ordered, so the serialized report lists categories in the order initDetectionItems
     * adds them: INIT, AD, APP_LOG, PRIVACY, ACCOUNT.
     */
    private Map<LGDetectionConstant.DetectionType, DetectionItem> detectionItems = new LinkedHashMap<>();
    /**
     * Ad kinds whose check lines are already on the AD item, keyed by the marker substring; this
     * class only ever stores true.
     */
    private Map<String, Boolean> shownAdTypes = new HashMap<>();

    /**
     * Holder idiom: the instance is created when InstanceHolder is first loaded.
     */
    public static LGDetectionImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 广告类型按内容判断对应广告是否已添加检测项，其余类型取检测项自身的标记
     *
     * @param content 被检测的内容
     * @return true 不再添加检测项
     */
    private boolean isSkipped(LGDetectionConstant.DetectionType type, String content, DetectionItem item) {
        // AD is shared by three ad kinds, so one item-level flag cannot tell them apart; each kind
        // is matched by substring instead. E.g. rewarded-video content after that kind was seeded
        // returns true, while full-screen content still returns false until its own lines are
        // added.
        if (type == LGDetectionConstant.DetectionType.AD) {
            Set<Map.Entry<String, Boolean>> entries = shownAdTypes.entrySet();
            for (Map.Entry<String, Boolean> entry : entries) {
                String AdType = entry.getKey();
                Boolean isShown = entry.getValue();
                if (content.contains(AdType)) {
                    if (isShown) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            // For other categories the item's own skipped flag decides; this class never sets it,
            // so whether repeat calls re-add lines depends on DetectionItem.
            return item.skipped;
        }
    }

    /**
     * 获取检测集合
     *
     * @return map 转 list
     */
    private List<DetectionItem> getDetectionItems() {
        // Copies values in the map's insertion order; the list is empty until the first debug-mode
        // detection() call fills the map.
        List<DetectionItem> items = new ArrayList<>();

        Set<Map.Entry<LGDetectionConstant.DetectionType, DetectionItem>> entrySet = detectionItems.entrySet();
        Iterator<Map.Entry<LGDetectionConstant.DetectionType, DetectionItem>> iterator = entrySet.iterator();

        while (iterator.hasNext()) {
            Map.Entry<LGDetectionConstant.DetectionType, DetectionItem> entry = iterator.next();
            items.add(entry.getValue());
        }

        return items;
    }

    /**
     * @param type    检测类型
     * @param content 被检测的内容
     * @param item    被检测的内容所在的itemMap
     */
    private void addCheckItems(LGDetectionConstant.DetectionType type, String content, DetectionItem item) {
        // Lines are seeded with the same text callers pass as content, e.g. detectConfig reports
        // "url scheme与后台比对，检测未通过", which matches an APP_LOG line added here.
        switch (type) {
            case INIT: {
                item.addCheckItem("初始化穿山甲SDK");
                item.addCheckItem("初始化深度转化SDK");
                // 如果DT侧未初始化，则不需添加此项检测。
                if (SessionReporter.isTiktokInitialized()) {
                    item.addCheckItem("初始化抖音SDK");
                }

                break;
            }
            case AD: {
                // Only the first matching kind is seeded, so the order of these checks matters if
                // content names more than one marker. Content with none of the three markers adds
                // nothing and leaves shownAdTypes unchanged, so the next such call is checked
                // again.
                if (content.contains("激励视频")) {
                    item.addCheckItem("激励视频广告加载，检测未通过");
                    item.addCheckItem("激励视频广告加载成功回调，检测未通过");
                    item.addCheckItem("激励视频广告展示调用，检测未通过");
                    item.addCheckItem("激励视频广告展示成功回调，检测未通过");
                    item.addCheckItem("激励视频广告关闭回调，检测未通过");

                    // Recording the kind makes isSkipped return true for later rewarded-video
                    // content, so these five lines are added only once.
                    shownAdTypes.put("激励视频", true);
                } else if (content.contains("全屏视频")) {
                    item.addCheckItem("全屏视频广告加载，检测未通过");
                    item.addCheckItem("全屏视频广告加载成功回调，检测未通过");
                    item.addCheckItem("全屏视频广告展示调用，检测未通过");
                    item.addCheckItem("全屏视频广告展示成功回调，检测未通过");
                    item.addCheckItem("全屏视频广告关闭回调，检测未通过");

                    shownAdTypes.put("全屏视频", true);
                } else if (content.contains("开屏广告")) {
                    item.addCheckItem("开屏广告加载，检测未通过");
                    item.addCheckItem("开屏广告加载成功回调，检测未通过");

                    shownAdTypes.put("开屏广告", true);
                } else {
                    LogCoreUtils.logAutomaticDetection("LGDetectionImpl 不包含当前的广告类型");
                }

                break;
            }
            case APP_LOG: {
                item.addCheckItem("深度转化返回did，检测未通过");
                item.addCheckItem("url scheme与后台比对，检测未通过");

                break;
            }
            case PRIVACY: {
                item.addCheckItem("游戏名称/主体名称/注册地址/更新时间/生效日期，不为空，检测未通过");
                item.addCheckItem("隐私弹窗调用，检测未通过");
                item.addCheckItem("隐私弹窗回调成功，检测未通过");

                break;
            }
            case ACCOUNT: {
                item.addCheckItem("登录接口调用，检测未通过，请尝试触发该功能或检查调用");
                item.addCheckItem("登录成功回调，检测未通过，请尝试触发该功能或检查调用");
                item.addCheckItem("切换账号接口调用，检测未通过，请尝试触发该功能或检查调用");
                item.addCheckItem("切换账号成功回调，检测未通过，请尝试触发该功能或检查调用");
                item.addCheckItem("游客绑定接口调用，检测未通过，请尝试触发该功能或检查调用");
                item.addCheckItem("游客绑定成功回调，检测未通过，请尝试触发该功能或检查调用");

                break;
            }
            default:
                LogCoreUtils.logAutomaticDetection("LGDetectionImpl 不包含当前的检测类型");
                break;
        }
    }

    /**
     * 字段：ad_rit
     *
     * @return ad_rits
     */
    private String getAdRitJson() {
        // Slot ids come from the params singleton by display key; a key never inserted yields
        // null, and its JSON field is then omitted.
        DetectionParam itemIdSj = LGDetectionManager.getDetectionParamsApi().getParameterByKey("聚合激励视频广告位id");
        DetectionParam itemIdQp = LGDetectionManager.getDetectionParamsApi().getParameterByKey("聚合全屏视频广告位id");
        DetectionParam itemIdKp = LGDetectionManager.getDetectionParamsApi().getParameterByKey("穿山甲开屏广告位id");
        JSONObject obj = new JSONObject();
        try {
            if (itemIdSj != null) {
                // putOpt ignores a null value, so a parameter present with a null value also
                // leaves the field out.
                obj.putOpt("award_rits", itemIdSj.getValue());
            }
            if (itemIdQp != null) {
                obj.putOpt("interstitia_rits", itemIdQp.getValue());
            }
            if (itemIdKp != null) {
                obj.putOpt("splash_rits", itemIdKp.getValue());
            }
            // With no ids found this is "{}"; the empty string is returned only if building the
            // object throws.
            return obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 检测项
     */
    private String getDetectItemsJson() {
        // Each item serializes itself, and the array keeps category order.
        List<DetectionItem> detectionItems = getDetectionItems();
        JSONArray array = new JSONArray();
        for (DetectionItem item : detectionItems) {
            array.put(item.toJson());
        }
        return array.toString();
    }

    /**
     * 初始化检测项
     */
    private void initDetectionItems() {
        // Outside debug mode the map stays empty; detection() also returns early then, so
        // initialization waits until a debug-mode call.
        if (!isDebugMode()) {
            return;
        }

        detectionItems.put(LGDetectionConstant.DetectionType.INIT, new DetectionItem(LGDetectionConstant.DetectionType.INIT.getKey(), LGDetectionConstant.DetectionType.INIT.getValue()));
        detectionItems.put(LGDetectionConstant.DetectionType.AD, new DetectionItem(LGDetectionConstant.DetectionType.AD.getKey(), LGDetectionConstant.DetectionType.AD.getValue()));
        detectionItems.put(LGDetectionConstant.DetectionType.APP_LOG, new DetectionItem(LGDetectionConstant.DetectionType.APP_LOG.getKey(), LGDetectionConstant.DetectionType.APP_LOG.getValue()));
        detectionItems.put(LGDetectionConstant.DetectionType.PRIVACY, new DetectionItem(LGDetectionConstant.DetectionType.PRIVACY.getKey(), LGDetectionConstant.DetectionType.PRIVACY.getValue()));
        detectionItems.put(LGDetectionConstant.DetectionType.ACCOUNT, new DetectionItem(LGDetectionConstant.DetectionType.ACCOUNT.getKey(), LGDetectionConstant.DetectionType.ACCOUNT.getValue()));
    }

    /**
     * 检测某些配置项
     */
    private void detectConfig() throws Exception {
        if (!isDebugMode()) {
            return;
        }

        // 检测url scheme
        boolean checkScheme = false;
        String badScheme = AppIdManager.appLogScheme();
        String localScheme = ConfigManager.AppConfig.appLogSchema();

        if (badScheme.equals(localScheme)) {
            checkScheme = true;
        }

        LGDetectionConstant.DetectionState state = checkScheme ? LGDetectionConstant.DetectionState.PASS : LGDetectionConstant.DetectionState.FAIL;
        // Reported through detection(), so the APP_LOG item is initialized and seeded with its
        // lines before this result is set.
        detection(LGDetectionConstant.DetectionType.APP_LOG, "url scheme与后台比对，检测未通过", state);

        // 检测配置是否为空
        boolean checkGameName = false;
        // checkGameName is true when the app name is empty or null, so its mapping to FAIL/PASS is
        // the reverse of checkScheme's.
        if (TextUtils.isEmpty(ConfigManager.AppConfig.appName())) {
            checkGameName = true;
        }

        state = checkGameName ? LGDetectionConstant.DetectionState.FAIL : LGDetectionConstant.DetectionState.PASS;
        detection(LGDetectionConstant.DetectionType.PRIVACY, "游戏名称/主体名称/注册地址/更新时间/生效日期，不为空，检测未通过", state);
    }

    private boolean isDebugMode() {
        return ConfigManager.AppConfig.isDebug();
    }

    @Override
    public void detection(LGDetectionConstant.DetectionType type, String content, LGDetectionConstant.DetectionState state) {
        if (!isDebugMode()) {
            return;
        }

        // The map is filled on the first debug-mode call. initDetectionItems adds all five
        // categories, so containsKey fails only for a type outside them.
        if (detectionItems.size() == 0) {
            initDetectionItems();
        }

        if (detectionItems.containsKey(type)) {
            DetectionItem item = detectionItems.get(type);
            if (item != null) {
                // 设置检测结果的对应项
                if (isSkipped(type, content, item) == false) {
                    addCheckItems(type, content, item);
                }

                item.setResult(content, state);
            } else {
                LogCoreUtils.logAutomaticDetection("LGDetectionImpl 不包含当前检测类型");
            }
        } else {
            LogCoreUtils.logAutomaticDetection("LGDetectionImpl 不包含当前的检测类型");
        }
    }

    @Override
    public void generateDetectionReport(final ResultCallback<DetectionReport> callback) {
        try {
            // Runs before the request is built so its PASS/FAIL results are included in
            // detect_items. Any exception from here through request setup reaches onError with
            // code -202.
            detectConfig();

            ReportUtils.flush();

            String host = LGUris.path("/client/tools/behavior/detectionApi");
            // Sends the secret app id, the ad slot JSON from getAdRitJson and the item array from
            // getDetectItemsJson, each as a string.
            final AppRequest req = NetFacade.createDownloader(host)
                    .addParam("init_param", AppIdManager.secretAppId())
                    .addParam("ad_rit", getAdRitJson())
                    .addParam("detect_items",getDetectItemsJson());
            req.jsonResult(new RequestCallback() {
                public void handleSuccess(AppRequest req, NetResult<JSONObject, AppRequest> resp) {
                    // Runs the base class handling before the caller's callback.
                    super.onNetSuccess(req, resp);
                    if (callback != null) {
                        DetectionReport report = new DetectionReport();
                        // A response without a "data" object is reported as error -202 with the
                        // response message, instead of an empty report.
                        JSONObject data = resp.data.optJSONObject("data");
                        if (data == null) {
                            callback.onError(-202, resp.getMessage());
                            return;
                        }
                        String root = data.toString();
                        // The report is parsed from the string form of the data object.
                        report.fromJson(root);

                        callback.onSuccess(report);
                    }
                }

                public void handleError(AppRequest req, NetResult<JSONObject, AppRequest> resp) {
                    super.onNetError(req, resp);
                    if (callback != null) {
                        callback.onError(resp.getCode(), resp.getMessage());
                    }
                }

                // The network layer calls these untyped entry points; they cast to AppRequest and
                // forward to the typed handlers above.
                @Override
                public void onNetError(SelfReferencingBase request, NetResult resp) {
                    handleError((AppRequest) request, resp);
                }

                @Override
                public void onNetSuccess(SelfReferencingBase request, NetResult resp) {
                    handleSuccess((AppRequest) request, resp);
                }
            });
        } catch (Exception e) {
            // Covers failures before the request is issued; network failures arrive through
            // handleError with the response's own code.
            if (callback != null) {
                callback.onError(-202, e.getMessage());
            }
        }

    }

    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private LGDetectionImpl() {
    }


    public static class InstanceHolder {
        public static LGDetectionImpl INSTANCE = new LGDetectionImpl();

        private InstanceHolder() {
        }
    }

}
