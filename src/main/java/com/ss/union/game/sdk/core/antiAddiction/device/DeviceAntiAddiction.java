/*
 * Decides, for the device rather than an account, whether play may continue, must be blocked, or
 * may run on a timer, and reports 0, 1 or 2 to the registered result callback. onStart fetches the
 * device real-name state and stores it, and may first show a link-tips reminder or an optional
 * Douyin authorization. A real-name window is auto-shown at most once, and then the server
 * anti-addiction info is requested. That info, or the cached copy if the request fails, picks
 * between blocking, allowing adults, or starting the inherited countdown for a limited remaining
 * time. The countdown's finish blocks again unless the device is now a verified adult.
 */
package com.ss.union.game.sdk.core.antiAddiction.device;

import android.app.Activity;

import com.ss.union.game.sdk.common.net.NetFacade;
import com.ss.union.game.sdk.common.util.ActivityLifecycleHelper;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.antiAddiction.abs.AntiAddictionCountdown;
import com.ss.union.game.sdk.core.antiAddiction.callback.IAntiCallBack;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionResultCallback;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.third.OauthManager;
import com.ss.union.game.sdk.core.base.third.callback.DyAuthSelectCallback;
import com.ss.union.game.sdk.core.base.third.callback.DyRealNameCallback;
import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;
import com.ss.union.game.sdk.core.base.third.ui.DyQuickAuthSelectFragment;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.RealNameManager;
import com.ss.union.game.sdk.core.realName.RealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameReminderCallback;
import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.fragment.RealNameReminderFragment;

import sdkcore.AntiAddictionInfo;
import sdkcore.AntiAddictionInfoStore;
import app.core.RequestCallback;
import app.core.AppRequest;
import app.core.NetResult;
import app.core.RealNameHelper;
import app.core.RealNameNotifier;
import app.core.RealNameTracker;

import org.json.JSONObject;

public class DeviceAntiAddiction extends AntiAddictionCountdown implements IAntiCallBack {
    private static final String TAG2 = "AntiAdditionDevice";
    /**
     * Result sink; when it is null, every result below is dropped and the flow still runs.
     */
    private LGAntiAddictionResultCallback resultCallback;

    /**
     * Set once the reminder is closed or a real-name window is opened, so that later steps do not
     * open the window again and instead go straight to the time check or the block.
     */
    private boolean realNameWindowShown = false;
    @Override
    public void onStart() {
        LogCoreUtils.logDeviceAntiAddiction("antiAddictionStart");
        updateDeviceAntiAddiction();
    }

    private void updateDeviceAntiAddiction() {
        // 0 is reported only when all three hold; with no callback, or with the device config off,
        // the fetch runs even before SDK init.
        if (!LGSDKCore.isSdkInitSuccess() && resultCallback != null && ConfigManager.AppConfig.isActiveDeviceAntiaddiction()) {
            resultCallback.onTriggerAntiAddictionResult(0);
            LogCoreUtils.logDeviceAntiAddiction("updateDeviceAntiAddiction : sdk not init");
        } else {
            RealNameManager.fetchDeviceRealName(new CheckDeviceRealNameCallback() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    LogCoreUtils.logDeviceAntiAddiction("updateDeviceAntiAddiction error , errorCode = " + errorCode + " , errorMsg = " + errorMsg);
                    // A failed fetch is not fatal: the decision falls back to the device flags
                    // stored from earlier runs.
                    checkDeviceAntiAddiction();
                }

                @Override
                public void onSuccess(final CheckDeviceRealNameInfo info) {
                    final boolean isRealNameValid = info.is_identify_validated;
                    final boolean isAdult = info.is_adult;
                    LogCoreUtils.logDeviceAntiAddiction("updateDeviceAntiAddiction success , isRealNameValid = " + isRealNameValid + " , isAdult = " + isAdult);
                    // Writing the flags to the store first matters, because
                    // checkDeviceAntiAddiction and checkTeenageAntiAddiction read the store, not
                    // this info object.
                    RealNameHelper.RealNameDeviceStore.setDeviceHasDone(isRealNameValid);
                    RealNameHelper.RealNameDeviceStore.setDeviceAdult(isAdult);
                    RealNameNotifier.updateDeviceState(isAdult);
                    if (info.show_link_tips) {
                        RealNameTracker.trackLinkTipsShow(isAdult);

                        if (info.identify_source == CheckDeviceRealNameInfo.DOU_YIN_REAL_NAME_CONNECTION) {
                            RealNameTracker.trackDouYinConnection();
                        } else if (info.identify_source == CheckDeviceRealNameInfo.OHAYOO_REAL_NAME_CONNECTION){
                            RealNameTracker.trackOhayooConnection();
                        }

                        // The reminder takes priority over Douyin authorization; closing it sets
                        // the flag, so the auto real-name window is skipped afterwards.
                        RealNameReminderFragment.show(info.link_tips, new LGRealNameReminderCallback() {
                            @Override
                            public void close() {
                                realNameWindowShown = true;
                                checkDeviceAntiAddiction();
                            }
                        });
                    } else if (isRealNameValid) {
                        checkDeviceAntiAddiction();
                    } else {
                        // Only an unverified device with no tips is offered Douyin authorization.
                        dyAuthProceed();
                    }
                }
            });
        }
    }

    private void dyAuthProceed() {
        ActivityLifecycleHelper.requestTopActivity(new ActivityLifecycleHelper.TopActivityCallback() {
            @Override
            public void onTopActivity(Activity activity) {
                // Every branch, whether unsupported, declined, failed or succeeded, ends in
                // checkDeviceAntiAddiction, so the flow always goes on.
                if (OauthManager.init().isSupportDouYinAuthorization(activity)) {
                    RealNameTracker.trackDyAuthShow();

                    DyQuickAuthSelectFragment.show(GameOptionConfig.GameOptionStore.IdentifyConfig.IdentifyStyleConfig.getDialogText(), new DyAuthSelectCallback() {
                        @Override
                        public void noUseDyAuth() {
                            checkDeviceAntiAddiction();
                        }

                        @Override
                        public void useDyAuth() {
                            OauthManager.init().dyRealName(activity, null, null, new DyRealNameCallback() {
                                @Override
                                public void onFail(int errorCode, String errorMessage) {
                                    LogCoreUtils.logDyAuthorization("device dyRealName onFail code = " + errorCode + "---message = " + errorMessage);
                                    checkDeviceAntiAddiction();
                                }

                                @Override
                                public void onSuccess(DyRealNameEntity entity) {
                                    // On success the Douyin result is saved like a server fetch
                                    // and is also passed to the real-name manager's listeners
                                    // before the check.
                                    RealNameHelper.RealNameDeviceStore.setDeviceHasDone(entity.has_identify_validated);
                                    RealNameHelper.RealNameDeviceStore.setDeviceAdult(entity.is_adult);
                                    RealNameNotifier.updateDeviceState(entity.is_adult);
                                    RealNameManagerImpl.getInstance().notifySuccess(entity.has_identify_validated, entity.is_adult, null);
                                    checkDeviceAntiAddiction();
                                }
                            });
                        }
                    });
                } else {
                    checkDeviceAntiAddiction();
                }
            }
        });
    }

    /**
     * 检查状态并决定下一步
     */
    private void checkDeviceAntiAddiction() {
        LogCoreUtils.logDeviceAntiAddiction("checkDeviceAntiAddiction start");
        boolean isRealNameValid = RealNameHelper.RealNameDeviceStore.isDeviceHasDone();
        boolean isAdult = RealNameHelper.RealNameDeviceStore.isDeviceAdult();
        // A verified adult is allowed at once and never reaches the server time check.
        if (isRealNameValid && isAdult) {
            LogCoreUtils.logDeviceAntiAddiction("checkDeviceAntiAddiction user is adult");
            notifyAllowedStatic();
        } else if (!isRealNameValid
                && GameOptionConfig.GameOptionStore.IdentifyConfig.DeviceRealNameConfig.isShowRealNameAuto()
                && !realNameWindowShown) {
            //没有实名，并且自动弹出实名窗口
            LogCoreUtils.logDeviceAntiAddiction("checkDeviceAntiAddiction show real name auto");
            // The flag is set before the window opens, so a zero-time path in
            // checkTeenageAntiAddiction blocks instead of reopening it.
            realNameWindowShown = true;
            RealNameManager.showRealNameWindow(100, new LGRealNameCallback() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    updateAntiAddictionTime();
                }

                @Override
                public void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
                    LogCoreUtils.logDeviceAntiAddiction("checkDeviceAntiAddiction show real name auto success isRealNameValid = " + isRealNameValid + " , isAdult = " + isAdult);
                    // The window's result is used directly here without writing the store;
                    // anything other than a verified adult falls through to the time fetch.
                    if (isRealNameValid && isAdult) {
                        notifyAllowedStatic();
                    } else {
                        updateAntiAddictionTime();
                    }
                }
            });
        } else {
            updateAntiAddictionTime();
        }
    }

    private void updateAntiAddictionTime() {
        LogCoreUtils.logDeviceAntiAddiction("updateAntiAddictionTime start");
        // The request is tagged DEVICE with the app id; both the success and error paths end in
        // checkAntiAddictionTime.
        NetFacade.createDownloader(CoreUrls.RealName.URL_GET_ANTI_ADDICTION_INFO)
                .addParam("type", "DEVICE")
                .addParam("app_id", AppIdManager.lgAppID())
                .jsonResult(new RequestCallback<JSONObject, AppRequest>() {
                    @Override
                    public void onNetSuccess(AppRequest netDownloader, NetResult<JSONObject, AppRequest> response) {
                        super.onNetSuccess(netDownloader, response);
                        AntiAddictionInfo gameInfo = new AntiAddictionInfo();
                        // The server timestamp and device id are parsed together with the body,
                        // and the result replaces the stored device info.
                        gameInfo.parse(response.data, response.serverTimestamp, AppLogManager.getInstance().getDid());
                        AntiAddictionInfoStore.Device.update(gameInfo);
                        LogCoreUtils.logDeviceAntiAddiction("updateAntiAddictionTime success remainingTime = " + gameInfo.remainingTime);
                        checkAntiAddictionTime();
                    }

                    @Override
                    public void onNetError(AppRequest netDownloader, NetResult<JSONObject, AppRequest> response) {
                        super.onNetError(netDownloader, response);
                        LogCoreUtils.logDeviceAntiAddiction("updateAntiAddictionTime error code = " + response.getCode() + " msg = " + response.getMessage());
                        //接口请求失败时，标记一下最近一次获取失败的时间
                        AntiAddictionInfo gameInfo = AntiAddictionInfoStore.Device.get();
                        // On failure the cached info is kept, stamped with the fail time in epoch
                        // seconds and the current device id, and the decision goes ahead on that
                        // cached data.
                        gameInfo.lastFailTime = System.currentTimeMillis() / 1000;
                        gameInfo.did = AppLogManager.getInstance().getDid();
                        AntiAddictionInfoStore.Device.update(gameInfo);
                        checkAntiAddictionTime();
                    }
                });
    }

    /**
     * 从头开始检查游戏内防沉迷
     */
    private void checkAntiAddictionTime() {
        LogCoreUtils.logDeviceAntiAddiction("checkAntiAddictionTime");
        // A stored minor-limit flag blocks before any real-name or remaining-time rule is looked
        // at.
        if (AntiAddictionInfoStore.Device.get().inMinorLimit) {
            LogCoreUtils.logDeviceAntiAddiction("isInMinorLimit = true, show AntiAddictionFragment");
            showAntiAddictionBlock();
        } else {
            checkTeenageAntiAddiction();
        }
    }

    /**
     * 验证剩余时间
     */
    private void checkTeenageAntiAddiction() {
        // Adults are allowed, a zero remaining time blocks, and any other remaining time starts
        // the countdown and allows play.
        if (RealNameHelper.RealNameDeviceStore.isDeviceHasDone()) {
            if (RealNameHelper.RealNameDeviceStore.isDeviceAdult()) {
                //成年用户
                LogCoreUtils.logDeviceAntiAddiction("checkTeenageAntiAddiction is Adult");
                notifyAllowedStatic();
            } else {
                // Minutes are turned into seconds for the countdown; for example, 45 stored
                // minutes give startAntiAddiction(2700).
                int remainingSeconds = AntiAddictionInfoStore.Device.getRemainingMinutes() * 60;
                if (remainingSeconds == 0) {
                    LogCoreUtils.logDeviceAntiAddiction("checkTeenageAntiAddiction is no Adult, remainingTime==0");
                    showAntiAddictionBlock();
                } else {
                    LogCoreUtils.logDeviceAntiAddiction("checkTeenageAntiAddiction is no Adult, remainingTime = " + remainingSeconds);
                    //未成年用户，还有防沉迷时长
                    startAntiAddiction(remainingSeconds);
                    notifyAllowedStatic();
                }

            }
        } else {
            int remainingSeconds = AntiAddictionInfoStore.Device.getRemainingMinutes() * 60;
            // An unverified device with no time left gets one real-name chance through window 105;
            // if the window was already shown, it is blocked at once.
            if (remainingSeconds == 0) {
                //未认证实名
                if (realNameWindowShown) {
                    showAntiAddictionBlock();
                } else {
                    realNameWindowShown = true;
                    RealNameManager.showRealNameWindow(105, new LGRealNameCallback() {
                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            showAntiAddictionBlock();
                        }

                        @Override
                        public void onSuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo rewardInfo) {
                            // The check reruns from the stored flags; because the flag is now set,
                            // a second zero-time unverified pass blocks instead of looping.
                            checkTeenageAntiAddiction();
                        }
                    });
                }
            } else {
                //未认证实名，还有防沉迷时长
                startAntiAddiction(remainingSeconds);
                notifyAllowedStatic();
            }
        }
    }

    private void showAntiAddictionBlock() {
        // The block screen is shown even when no callback is registered; only the report of 2
        // depends on the callback.
        AntiAddictionFragment.show();

        if (resultCallback != null) {
            resultCallback.onTriggerAntiAddictionResult(2);
        }
    }

    //将防沉迷状态通知给外部
    private void notifyAllowedStatic() {
        if (resultCallback != null) {
            resultCallback.onTriggerAntiAddictionResult(1);
        }
    }

    @Override
    public void onCountdownFinished() {
        //本地防沉迷时间到了
        if (RealNameHelper.RealNameDeviceStore.isDeviceHasDone()
                && RealNameHelper.RealNameDeviceStore.isDeviceAdult()) {
            return;
        }
        showAntiAddictionBlock();
        // Marks the stored device time as used up after the block is shown.
        AntiAddictionInfoStore.Device.onTimeUp();
    }

    @Override
    public void setLGAntiAddictionGlobalCallback(LGAntiAddictionResultCallback globalCallback) {
        // Replaces any earlier callback; results from steps already running go to the newest one.
        this.resultCallback = globalCallback;
    }
}
