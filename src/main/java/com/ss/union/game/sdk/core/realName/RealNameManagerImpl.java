/*
 * Singleton entry point for real-name verification that gates requests on SDK state and login mode
 * and routes results to globally registered callbacks. The setters store one real-name callback
 * and one anti-addiction callback, and each set replaces the previous one. notifySuccess and
 * notifyFail deliver to the stored real-name callback and drop the result when none is set.
 * fetchDeviceRealName queries the device status through RealNameApi and answers only the caller's
 * own callback. realNameAuth checks initialization, then checks either the device flag or the
 * logged-in user's state, and either shows the dialog or reports a failure code through
 * notifyFail.
 */
package com.ss.union.game.sdk.core.realName;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.d.RealNameApi;
import com.ss.union.game.sdk.core.realName.entity.CheckDeviceRealNameInfo;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import app.core.DefaultFragmentCallback;
import appcore.FragmentCallbackRegistry;
import app.core.RealNameHelper;
import app.core.UserAccountStore;

public class RealNameManagerImpl implements LGRealNameManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RealNameManagerImpl instance;

    private RealNameManagerImpl() {
    }

    public static RealNameManagerImpl getInstance() {
        if (instance == null) {
            synchronized (RealNameManagerImpl.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (instance == null) {
                    instance = new RealNameManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * @see LGRealNameCallback
     */
    private LGRealNameCallback realNameCallback;
    /**
     * @see LGAntiAddictionGlobalCallback
     */
    private LGAntiAddictionGlobalCallback antiAddictionCallback;

    public void triggerAntiAddiction() {
        //触发防沉迷全局回调
        if (antiAddictionCallback != null) {
            antiAddictionCallback.onTriggerAntiAddiction();
        }
    }

    /**
     * 通知，验证失败
     */
    public void notifyFail(int errCode, String errMsg) {

        // Logged before the null check, so failures are recorded even when no global callback is
        // registered.
        LogCoreUtils.logRealName("RealName result error: code=" + errCode + " msg=" + errMsg);

        if (null == realNameCallback) {
            return;
        }
        realNameCallback.onFail(errCode, errMsg);
    }

    /**
     * 通知，验证成功
     */
    public void notifySuccess(boolean isRealNameValid, boolean isAdult, LGRealNameRewardInfo rewardInfo) {

        LogCoreUtils.logRealName("RealName result success: isRealNameValid=" + isRealNameValid + " isAdult=" + isAdult);

        if (null == realNameCallback) {
            return;
        }
        realNameCallback.onSuccess(isRealNameValid, isAdult, rewardInfo);
    }


    @Override
    public void fetchDeviceRealName(@NonNull LGRealNameCallback callback) {

        LogCoreUtils.logRealName("start check Device RealName");
        if (!LGSDKCore.isSdkInitSuccess()) {
            if (null != callback) {
                // -204 reports an SDK that has not finished initializing; realNameAuth uses the
                // same code for that case.
                callback.onFail(-204, "SDK还未初始化完成");
            }
            return;
        }

        RealNameApi.checkDeviceRealName(new CheckDeviceRealNameCallback() {
            @Override
            public void onFail(int code, String msg) {
                LogCoreUtils.logRealName("check Device RealName fail code=" + code + " msg= " + msg);
                callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(CheckDeviceRealNameInfo checkDeviceRealNameInfo) {

                LogCoreUtils.logRealName("check Device RealName success isRealNameValid=" + checkDeviceRealNameInfo.is_identify_validated + " isAdult= " + checkDeviceRealNameInfo.is_adult);
                // The device lookup carries no reward data, so the reward argument is null here.
                // The verification calls in RealNameApi attach getRewardInfo instead.
                callback.onSuccess(checkDeviceRealNameInfo.is_identify_validated, checkDeviceRealNameInfo.is_adult, null);
            }
        });
    }

    @Override
    public void realNameAuth(Activity activity) {

        LogCoreUtils.logRealName("start RealName from outer");
        if (!LGSDKCore.isSdkInitSuccess()) {
            // 未初始化完成
            notifyFail(-204, "SDK还未初始化完成");
            return;
        }

        // In no-account mode only the device-level flag decides whether verification is already
        // done. The login and account checks below apply only in login mode.
        if (ConfigManager.LoginConfig.isNoUserLogin()) {
            //无账号游客模式
            if (RealNameHelper.RealNameDeviceStore.isDeviceHasDone()) {
                //当前设备已经完成实名
                notifyFail(-5001, "当前用户已经实名，不需要再展示实名制弹窗");
                return;
            }

            // Opened with a null callback, so the fragment receives no per-call callback from
            // here.
            RealNameManager.showRealNameWindow(108, null);
        } else {
            //登录模式
            if (!UserAccountStore.isLoggedIn()) {
                notifyFail(-4001, "请先登录");
                return;
            }

            if (UserAccountStore.isIdentifyValidated()) {
                // -5001 is the same code the no-account branch uses for an already verified user.
                notifyFail(-5001, "当前用户已经实名，不需要再展示实名制弹窗");
                return;
            }

            // If scene 108 already has an entry in the registry, this registers a callback instead
            // of presenting a new dialog window here. When canShow is called, that callback
            // navigates the current fragment to a new closeable real-name fragment. Otherwise the
            // dialog is shown directly.
            if (FragmentCallbackRegistry.getInstance().has(108)) {
                FragmentCallbackRegistry.getInstance().register(108, new DefaultFragmentCallback() {
                    @Override
                    public boolean canShow(BaseFragment currentFragment) {
                        currentFragment.navigation(RealNameManager.createRealNameFragment(108, true, null));
                        return true;
                    }
                });
            } else {
                RealNameManager.showRealNameWindow(108, null);
            }
        }
    }


    @Override
    public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback) {
        antiAddictionCallback = callback;
    }

    @Override
    public void setGlobalRealNameAuthCallback(LGRealNameCallback callback) {
        realNameCallback = callback;
    }

}
