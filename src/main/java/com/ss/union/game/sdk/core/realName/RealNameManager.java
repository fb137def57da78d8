/*
 * Chooses and shows the real-name verification dialog. showRealNameWindow builds a closeable
 * fragment through createRealNameFragment and hands it to a DialogPresenter.
 * createRealNameFragment reads the stored award and identify-style options to pick either an
 * award-style or a normal fragment, and a layout type for it. fetchDeviceRealName simply forwards
 * to the device lookup in RealNameApi.
 */
package com.ss.union.game.sdk.core.realName;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.dialog.DialogPresenter;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig.GameOptionStore;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.realName.callback.CheckDeviceRealNameCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.d.RealNameApi;
import com.ss.union.game.sdk.core.realName.fragment.AwardRealNameFragment;
import com.ss.union.game.sdk.core.realName.fragment.NormalRealNameFragment;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;

public class RealNameManager {

    public static void fetchDeviceRealName(CheckDeviceRealNameCallback callback) {
        RealNameApi.checkDeviceRealName(callback);
    }

    public static void showRealNameWindow(int scene, LGRealNameCallback callback) {
        // Always passes isCloseable as true; a caller that needs a fragment which cannot be closed
        // must call createRealNameFragment directly and present it itself.
        new DialogPresenter(createRealNameFragment(scene, true, callback)).show();
    }

    public static RealNameFragment createRealNameFragment(int scene, boolean isCloseable, LGRealNameCallback callback) {
        // The award flag is read from the stored options on each call rather than cached here.
        boolean awardEnable = GameOptionStore.AwardConfig.isAwardEnabled();
        RealNameFragment realNameFragment;

        if (awardEnable) {
            String mAwardName = GameOptionStore.AwardConfig.getAwardName();
            String mAwardIcon = GameOptionStore.AwardConfig.getAwardIcon();
            String mAwardBanner = GameOptionStore.AwardConfig.getAwardBanner();
            String mAwardNameForBanner = GameOptionStore.AwardConfig.getAwardNameForBanner();
            String mCustomInfoText = GameOptionStore.AwardConfig.getCustomInfo();

            // A non-empty banner takes priority over the icon. With a banner the fragment gets
            // type 2, the banner-specific name and the banner image; with an empty or null banner
            // it gets type 1, the plain name and the icon. The custom info text is passed in both
            // cases.
            int type = (!TextUtils.isEmpty(mAwardBanner)) ? 2 : 1;
            String useAwardName = (!TextUtils.isEmpty(mAwardBanner)) ? mAwardNameForBanner : mAwardName;
            String useAwardIcon = (!TextUtils.isEmpty(mAwardBanner)) ? mAwardBanner : mAwardIcon;
            realNameFragment = AwardRealNameFragment.newInstance(scene, isCloseable, type, useAwardName, useAwardIcon, mCustomInfoText, callback);
            LogCoreUtils.logRealName( "award_enable 为true ,开启banner实名奖励弹窗");
        } else {
            String style =  GameOptionStore.IdentifyConfig.IdentifyStyleConfig.getStyle();
            int type;
            // TextUtils.equals is null-safe, so a missing style falls to type 2, like any value
            // other than default1.
            if (TextUtils.equals("default1" , style)){
                type = 1;
                LogCoreUtils.logRealName( "award_enable 为false  且 identify_style参数为 default1 普通样式实名奖励弹窗");
            } else {
                type = 2;
                LogCoreUtils.logRealName( "award_enable 为false  且 identify_style参数为  default2 带国家认证的实名奖励弹窗");
            }
            realNameFragment = NormalRealNameFragment.newInstance(scene, isCloseable, type, callback);
        }
        return realNameFragment;
    }
}
