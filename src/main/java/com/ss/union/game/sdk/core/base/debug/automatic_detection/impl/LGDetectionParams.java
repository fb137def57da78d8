/*
 * Holds the key/value list of configuration facts shown by the debug self-check: app name,
 * package, device and app ids, login mode and carrier one-key login settings. The singleton fills
 * it with defaults in its constructor. Later insertParams calls add new keys or overwrite existing
 * ones. LGDetectionImpl reads ad slot ids back through getParameterByKey. Nothing is stored unless
 * the app config is in debug mode at the moment of each insert.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.impl;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.in.ILGDetectionParams;

import java.util.ArrayList;
import java.util.List;

import app.core.DetectionParam;

public class LGDetectionParams implements ILGDetectionParams {
    /**
     * Kept in insertion order; insertParams updates an existing key in place rather than appending
     * a second entry.
     */
    private List<DetectionParam> params = new ArrayList<>();

    /**
     * First access runs the constructor, which captures the default values as they are at that
     * moment.
     */
    public static LGDetectionParams getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 添加默认的检测集合
     */
    private void addDefaultParams() {
        if (!isDebugMode()) {
            return;
        }

        insertParams("游戏名称", ConfigManager.AppConfig.appName());
        insertParams("游戏包名", ConfigManager.PackageConfig.getPackageName());
        insertParams("设备ID", AppLogManager.getInstance().getDid());
        insertParams("渠道", ConfigManager.AppConfig.appChannel());
        insertParams("归一化id", AppIdManager.secretAppId());
        insertParams("深度转化id", AppIdManager.apAppID());
        insertParams("深度转化URL Schema", ConfigManager.AppConfig.appLogSchema());
        insertParams("穿山甲appId", AppIdManager.adAppID());
        // Starts as "no account". The checks run in the order silent, dialog, no-user, so the
        // first true flag wins; with none set, the default stays.
        String loginType = "无账号";
        if (ConfigManager.LoginConfig.isSilentLogin()) {
            loginType = "有账号-静默";
        } else if (ConfigManager.LoginConfig.isDialogLogin()) {
            loginType = "有账号-弹窗";
        } else if (ConfigManager.LoginConfig.isNoUserLogin()) {
            loginType = "无账号";
        }
        insertParams("当前登录类型", loginType);
        if (ConfigManager.LoginConfig.isAllowGuestLoginSwitch()) {
            insertParams("cp是否允许游客登录", "是");
        } else {
            insertParams("cp是否允许游客登录", "否");
        }
        // Carrier entries are added only when the first carrier's app id is non-empty; the other
        // carriers' values are then inserted even if empty.
        if (!TextUtils.isEmpty(ConfigManager.LoginConfig.oneKeyCMAppID())) {
            insertParams("移动appId", ConfigManager.LoginConfig.oneKeyCMAppID());
            insertParams("移动appKey", ConfigManager.LoginConfig.getOneKeyCMAppKey());
            insertParams("联通appKey", ConfigManager.LoginConfig.oneKeyCUAppID());
            insertParams("联通appSecret", ConfigManager.LoginConfig.getOneKeyCUAppKey());
            insertParams("电信appKey", ConfigManager.LoginConfig.oneKeyCTAppID());
            insertParams("电信appSecret", ConfigManager.LoginConfig.getOneKeyCTAppKey());
        }
    }

    private boolean isDebugMode() {
        return ConfigManager.AppConfig.isDebug();
    }

    @Override
    public List<DetectionParam> getAllParams() {
        // Returns the live list rather than a copy, so callers see later inserts.
        return params;
    }

    @Override
    public DetectionParam getParameterByKey(String key) {
        for (DetectionParam info : params) {
            // Linear scan for an exact key match; returns null when the key is absent, which
            // getAdRitJson checks for.
            if (info.key.equals(key)) {
                return info;
            }
        }

        return null;
    }

    @Override
    public void insertParams(String key, String value) {
        if (!isDebugMode()) {
            return;
        }

        DetectionParam info = new DetectionParam();
        info.key = key;
        // contains uses DetectionParam.equals on a probe that carries only the key, so an existing
        // entry is found here only if equality is decided by key.
        if (params.contains(info)) {
            for (DetectionParam i : params) {
                if (i.key.equals(key)) {
                    i.setValue(value);
                    break;
                }
            }
        } else {
            // New keys are appended, keeping insertion order.
            info.setValue(value);
            params.add(info);
        }
    }

    private LGDetectionParams() {
        // Defaults are gathered once; if debug mode is off at construction, they are never added
        // later.
        addDefaultParams();
    }

    public static class InstanceHolder {
        public static LGDetectionParams INSTANCE = new LGDetectionParams();

        private InstanceHolder() {
        }
    }


}
