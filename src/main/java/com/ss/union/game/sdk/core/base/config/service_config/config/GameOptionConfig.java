/*
 * Stores a server-delivered GameSDKOption in one named preference store, section by section, and
 * reads each setting back with a fixed default when nothing has been stored. GameOptionStore.save
 * hands each section of the option to its own nested config class. Each class owns its keys and
 * exposes typed getters, and all of them go through getPrefs, so every section shares one store.
 * The extra option is the exception: it is kept only in a static field. The splash section also
 * keeps a per-day check counter and a last-check time, which shouldLoadSplashAd reads and updates.
 */
package com.ss.union.game.sdk.core.base.config.service_config.config;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.service_config.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import core.PreferenceStore;
import core.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Outer holder class; all behaviour lives in the nested GameOptionStore.
 */
public class GameOptionConfig {

    /**
     * 游戏配置存储
     */
    public static final class GameOptionStore {

        /**
         * Every writer and getter in the nested classes calls this afresh rather than keeping a
         * reference, so they all work on the store named in openPrefs.
         */
        public static PreferenceStore getPrefs() {
            return openPrefs();
        }

        private static PreferenceStore openPrefs() {
            // Every section shares this store name. Renaming it would leave saved values under the
            // old name, and each getter would fall back to its default.
            return PreferenceStore.getInstance("lg_game_option");
        }

        /**
         * 持久化
         */
        public static void save(GameSDKOption gameSDKOption) {
            // A null option writes nothing, so values from an earlier save stay in place.
            if (gameSDKOption != null) {
                // Sections with a null guard in their own persist, such as this one, may be null
                // and then keep their old values.
                RecordScreenSwitchConfig.save(gameSDKOption.recordScreenSwitchOption);
                MvSwitchConfig.save(gameSDKOption.mvSwitchOption);
                VideoEditConfig.save(gameSDKOption.videoEditOption);
                SplashAdConfig.save(gameSDKOption.splashAdOption);
                // The four identity sections are reached through identifyOption, so that field
                // must be set before save runs. Each of its sub-options may itself be null,
                // because their persist methods skip null.
                IdentifyConfig.AccountRealNameConfig.save(gameSDKOption.identifyOption.accountRealNameOption);
                IdentifyConfig.DeviceRealNameConfig.save(gameSDKOption.identifyOption.deviceRealNameOption);
                IdentifyConfig.PayAntiAddictionConfig.save(gameSDKOption.identifyOption.payAntiAddictionOption);
                IdentifyConfig.IdentifyStyleConfig.save(gameSDKOption.identifyOption.identifyStyleOption);
                FloatBallConfig.save(gameSDKOption.floatBallOption);
                AgeTipsConfig.save(gameSDKOption.ageTipsOption);
                // Assigned directly, not persisted, so this value lasts only while the process
                // runs and is null before the first save. A null extraOption replaces any earlier
                // one.
                ExtraOptionHolder.extraOption = gameSDKOption.extraOption;
                // The award, announcement, personal protection and security writers use their
                // argument without a null guard, so these four options must be non-null here.
                AwardConfig.save(gameSDKOption.awardOption);
                AnnouncementConfig.save(gameSDKOption.announcementOption);
                PersonalProtectionConfig.save(gameSDKOption.personalProtectionOption);
                // Sections are written in this order, one key at a time. If a writer throws
                // partway, the earlier sections are already stored and the later ones keep their
                // previous values.
                SecurityConfig.save(gameSDKOption.securityOption);

            }
        }

        /**
         * 录屏配置
         */
        public static final class RecordScreenSwitchConfig {
            private static final String RECORD_SCREEN_STATUS_KEY = "sp_key_record_screen_switch_status";
            private static final String RECORD_SCREEN_CODE_KEY = "sp_key_record_screen_switch_code";
            private static final String RECORD_SCREEN_MESSAGE_KEY = "sp_key_record_screen_switch_message";

            /**
             * Called from GameOptionStore.save; a null option leaves the old status, code and
             * message unchanged.
             */
            public static void save(GameSDKOption.RecordScreenSwitchOption recordScreenSwitchOption) {
                persist(recordScreenSwitchOption);
            }

            private static void persist(GameSDKOption.RecordScreenSwitchOption mRecordScreenSwitchOption) {
                if (mRecordScreenSwitchOption != null) {
                    // Status, code and message go under three separate keys, and each getter below
                    // reads one of them.
                    getPrefs().putBoolean(RECORD_SCREEN_STATUS_KEY, mRecordScreenSwitchOption.getStatus());
                    getPrefs().putInt(RECORD_SCREEN_CODE_KEY, mRecordScreenSwitchOption.getCode());
                    getPrefs().putString(RECORD_SCREEN_MESSAGE_KEY, mRecordScreenSwitchOption.getMessage());
                }
            }

            /**
             * Returns 0 when no code has been stored.
             */
            public static int getCode() {
                return getPrefs().getInt(RECORD_SCREEN_CODE_KEY, 0);
            }

            public static String getMessage() {
                return getPrefs().getString(RECORD_SCREEN_MESSAGE_KEY, "");
            }

            /**
             * Defaults to false, so recording stays off until a save writes a true status.
             */
            public static boolean isEnabled() {
                return getPrefs().getBoolean(RECORD_SCREEN_STATUS_KEY, false);
            }
        }

        /**
         * mv 开关配置
         */
        public static final class MvSwitchConfig {
            private static final String MV_SWITCH_STATUS_KEY = "sp_key_mv_switch_status";
            private static final String MV_SWITCH_CODE_KEY = "sp_key_mv_switch_code";
            private static final String MV_SWITCH_MESSAGE_KEY = "sp_key_mv_switch_message";

            /**
             * Same three-key pattern as the recording switch, under its own mv keys; a null option
             * is ignored.
             */
            public static void save(GameSDKOption.MvSwitchOption mvSwitchOption) {
                persist(mvSwitchOption);
            }

            private static void persist(GameSDKOption.MvSwitchOption mMvSwitchOption) {
                if (mMvSwitchOption != null) {
                    getPrefs().putBoolean(MV_SWITCH_STATUS_KEY, mMvSwitchOption.getStatus());
                    getPrefs().putInt(MV_SWITCH_CODE_KEY, mMvSwitchOption.getCode());
                    getPrefs().putString(MV_SWITCH_MESSAGE_KEY, mMvSwitchOption.getMessage());
                }
            }

            public static int getCode() {
                return getPrefs().getInt(MV_SWITCH_CODE_KEY, 0);
            }

            public static String getMessage() {
                return getPrefs().getString(MV_SWITCH_MESSAGE_KEY, "");
            }

            /**
             * Off by default until a saved option turns it on.
             */
            public static boolean isEnabled() {
                return getPrefs().getBoolean(MV_SWITCH_STATUS_KEY, false);
            }
        }

        /**
         * VE 配置
         */
        public static final class VideoEditConfig {
            private static final String VE_HUAWEI_ENCODING_KEY = "sp_key_ve_use_huawei_encoding";
            private static final String VE_DY_SHARE_TOPIC_KEY = "sp_key_ve_dy_share_topic";
            private static final String EFFECT_DOWNLOAD_URL_KEY = "sp_key_effect_download_url";
            private static final String EFFECT_CHECKSUM_KEY = "sp_key_effect_checksum";
            private static final String BGM_DOWNLOAD_URL_KEY = "sp_key_bgm_download_url";
            private static final String BGM_CHECKSUM_KEY = "sp_key_bgm_checksum";

            /**
             * Stores the encoding flag, the share topic and two download URL and checksum pairs. A
             * null option leaves all six unchanged.
             */
            public static void save(GameSDKOption.VideoEditOption videoEditOption) {
                persist(videoEditOption);
            }

            private static void persist(GameSDKOption.VideoEditOption mVideoEditOption) {
                if (mVideoEditOption != null) {
                    getPrefs().putBoolean(VE_HUAWEI_ENCODING_KEY, mVideoEditOption.useHuaweiEncoding);
                    getPrefs().putString(VE_DY_SHARE_TOPIC_KEY, mVideoEditOption.dyShareTopic);
                    // The effect URL and its checksum are stored as a pair, as are the bgm URL and
                    // checksum. Each getter returns "" when its key was never saved.
                    getPrefs().putString(EFFECT_DOWNLOAD_URL_KEY, mVideoEditOption.effectDownloadUrl);
                    getPrefs().putString(EFFECT_CHECKSUM_KEY, mVideoEditOption.effectChecksum);
                    getPrefs().putString(BGM_DOWNLOAD_URL_KEY, mVideoEditOption.bgmDownloadUrl);
                    getPrefs().putString(BGM_CHECKSUM_KEY, mVideoEditOption.bgmChecksum);
                }
            }

            /**
             * Returns false when nothing has been stored.
             */
            public static boolean useHuaweiEncoding() {
                return getPrefs().getBoolean(VE_HUAWEI_ENCODING_KEY, false);
            }

            public static String getDyShareTopic() {
                return getPrefs().getString(VE_DY_SHARE_TOPIC_KEY, "");
            }

            public static String getEffectDownloadUrl() {
                return getPrefs().getString(EFFECT_DOWNLOAD_URL_KEY, "");
            }

            public static String getEffectChecksum() {
                return getPrefs().getString(EFFECT_CHECKSUM_KEY, "");
            }

            public static String getBgmDownloadUrl() {
                return getPrefs().getString(BGM_DOWNLOAD_URL_KEY, "");
            }

            public static String getBgmChecksum() {
                return getPrefs().getString(BGM_CHECKSUM_KEY, "");
            }
        }

        /**
         * 开屏广告配置
         */
        public static final class SplashAdConfig {
            /**
             * The first three keys hold server values. The last two are local bookkeeping, written
             * only by shouldLoadSplashAd.
             */
            private static final String SPLASH_GROUP_KEY = "sp_key_splash_ad_config_group";
            private static final String SPLASH_ENABLE_KEY = "sp_key_splash_ad_config_enable";
            private static final String SPLASH_FREQUENCY_KEY = "sp_key_splash_ad_config_frequency";
            private static final String SPLASH_LOAD_LAST_TIME_KEY = "sp_key_splash_ad_config_load_last_time";
            private static final String SPLASH_LOAD_TIMES_ON_DAY_KEY = "sp_key_splash_ad_config_load_times_on_day";

            public static void save(GameSDKOption.SplashAdOption splashAdOption) {
                persist(splashAdOption);
            }

            private static void persist(GameSDKOption.SplashAdOption mSplashAdOption) {
                if (mSplashAdOption != null) {
                    getPrefs().putString(SPLASH_GROUP_KEY, mSplashAdOption.group);
                    // enable is stored as an int. isGroupEnabled treats only 1 as on, so 0, 2 or a
                    // negative value all read as disabled.
                    getPrefs().putInt(SPLASH_ENABLE_KEY, mSplashAdOption.enable);
                    getPrefs().putInt(SPLASH_FREQUENCY_KEY, mSplashAdOption.frequency);

                    // The event fires only after the group is written, and only when the stored
                    // name is one of the four recognised groups. A blank or unknown group reports
                    // nothing.
                    if (hasGroup()) {
                        PageStater.V1.onEvent("Splash_ads", "group", getGroup().getValue());
                    }
                }
            }

            private static GameSDKOption.SplashAdOption.SplashAdGroup getGroupOption() {
                String splashGroup = getPrefs().getString(SPLASH_GROUP_KEY);
                // An empty or missing group maps to null, which hasGroup reads as no group and
                // getGroup turns into A.
                if (TextUtils.isEmpty(splashGroup)) {
                    return null;
                }

                // The name is checked against the four known names before valueOf, because
                // Enum.valueOf throws IllegalArgumentException for a name with no matching
                // constant. An unknown string such as "C" yields null instead.
                if (splashGroup.equals("A")
                        || splashGroup.equals("B1")
                        || splashGroup.equals("B2")
                        || splashGroup.equals("B3")) {
                    return GameSDKOption.SplashAdOption.SplashAdGroup.valueOf(splashGroup);
                }

                return null;
            }

            public static boolean isGroupEnabled() {
                return getPrefs().getInt(SPLASH_ENABLE_KEY, 0) == 1;
            }

            /**
             * Returns 0 when unset. The B2 branch of shouldLoadSplashAd treats 0 or less as
             * loading on every check.
             */
            public static int getFrequency() {
                return getPrefs().getInt(SPLASH_FREQUENCY_KEY, 0);
            }

            /**
             * Never returns null: a missing or unrecognised group falls back to A, which
             * shouldLoadSplashAd maps to never loading. Use hasGroup to tell a stored A from this
             * fallback.
             */
            public static GameSDKOption.SplashAdOption.SplashAdGroup getGroup() {
                GameSDKOption.SplashAdOption.SplashAdGroup group = getGroupOption();
                if (group == null) {
                    return GameSDKOption.SplashAdOption.SplashAdGroup.A;
                } else {
                    return group;
                }
            }

            public static boolean hasGroup() {
                return getGroupOption() != null;
            }

            /**
             * Nothing here resets the count for a new day; only shouldLoadSplashAd compares the
             * last-check time and starts over.
             */
            private static int getLoadTimesToday() {
                return getPrefs().getInt(SPLASH_LOAD_TIMES_ON_DAY_KEY, 0);
            }

            private static void saveLoadTimesToday(int loadTimesToday) {
                getPrefs().putInt(SPLASH_LOAD_TIMES_ON_DAY_KEY, loadTimesToday);
            }

            /**
             * 是否应该加载开屏广告
             */
            public static boolean shouldLoadSplashAd() {
                // The two early returns leave the counter and last-check time untouched, so checks
                // made while disabled or without a group do not count toward the day.
                if (!isGroupEnabled()) {
                    return false;
                }

                if (!hasGroup()) {
                    return false;
                }

                // loadTimes is the number of checks that reached the group switch earlier, whether
                // or not they returned true.
                int loadTimes = getLoadTimesToday();

                // 与上次加载不在同一天时，重新计数
                if (TimeUtils.isDifferentDay(System.currentTimeMillis(), (getPrefs().getLong(SPLASH_LOAD_LAST_TIME_KEY, 0L)))) {
                    // Reset when TimeUtils.isDifferentDay reports now and the stored last-check
                    // time (0 if never set) as different days. The reset is only in this local;
                    // below it is stored as 1.
                    loadTimes = 0;
                }

                boolean shouldLoad = false;

                int frequency = getFrequency();

                // With loadTimes counted from 0: group A always returns false, B1 returns true
                // only on the day's first counted check, and B3 always returns true.
                switch (getGroup()) {
                    case A:
                        shouldLoad = false;
                        break;
                    case B1://1 每天1次
                        if (loadTimes == 0) {
                            shouldLoad = true;
                        }
                        break;
                    // Example with frequency 3: loadTimes 0, 1, 2, 3, 4 gives true, false, false,
                    // true, false, so the first, fourth and seventh checks of a day load.
                    // Frequency 1 loads every time. Zero or negative also loads every time and is
                    // tested first, so the modulo never divides by zero.
                    case B2:
                        if (frequency <= 0) {
                            shouldLoad = true;
                        } else if (loadTimes % frequency == 0) {
                            shouldLoad = true;
                        }
                        break;
                    case B3://3 每次都拉
                        shouldLoad = true;
                        break;
                }

                // Runs for every group, including A and checks that return false, so the counter
                // counts checks, not loads. Moving these writes into a branch would change the B1
                // and B2 schedules.
                getPrefs().putLong(SPLASH_LOAD_LAST_TIME_KEY, System.currentTimeMillis());
                // For example, the first check of a new day stores 1, so a second B1 check that
                // day sees loadTimes 1 and returns false.
                int currentTimes = loadTimes + 1;
                saveLoadTimesToday(currentTimes);
                return shouldLoad;
            }
        }

        /**
         * 实名认证窗口配置
         */
        public static final class IdentifyConfig {
            /**
             * The account and device windows take the same RealNameOption shape but use separate
             * keys, so their settings are independent.
             */
            public static final class AccountRealNameConfig {
                private static final String ACCOUNT_REAL_NAME_CAN_CLOSE_KEY = "sp_key_anti_addiction_account_real_name_window_can_close";
                private static final String ACCOUNT_SHOW_REAL_NAME_AUTO_KEY = "sp_key_anti_addiction_account_show_real_name_window_auto";

                public static void save(GameSDKOption.RealNameOption realNameOption) {
                    persist(realNameOption);
                }

                private static void persist(GameSDKOption.RealNameOption mRealNameOption) {
                    if (mRealNameOption != null) {
                        getPrefs().putBoolean(ACCOUNT_SHOW_REAL_NAME_AUTO_KEY, mRealNameOption.showRealNameWindowAuto);
                        getPrefs().putBoolean(ACCOUNT_REAL_NAME_CAN_CLOSE_KEY, mRealNameOption.realNameWindowCanClose);
                    }
                }

                /**
                 * Defaults to false: the window cannot be closed until a saved option allows it.
                 */
                public static boolean canClose() {
                    return getPrefs().getBoolean(ACCOUNT_REAL_NAME_CAN_CLOSE_KEY, false);
                }

                /**
                 * Defaults to true, unlike most flags here: with nothing stored, the window is
                 * shown automatically.
                 */
                public static boolean isShowRealNameAuto() {
                    return getPrefs().getBoolean(ACCOUNT_SHOW_REAL_NAME_AUTO_KEY, true);
                }
            }

            public static final class DeviceRealNameConfig {
                private static final String DEVICE_REAL_NAME_CAN_CLOSE_KEY = "sp_key_anti_addiction_device_real_name_window_can_close";
                private static final String DEVICE_SHOW_REAL_NAME_AUTO_KEY = "sp_key_anti_addiction_device_show_real_name_window_auto";

                public static void save(GameSDKOption.RealNameOption realNameOption) {
                    persist(realNameOption);
                }

                private static void persist(GameSDKOption.RealNameOption mRealNameOption) {
                    if (mRealNameOption != null) {
                        getPrefs().putBoolean(DEVICE_SHOW_REAL_NAME_AUTO_KEY, mRealNameOption.showRealNameWindowAuto);
                        getPrefs().putBoolean(DEVICE_REAL_NAME_CAN_CLOSE_KEY, mRealNameOption.realNameWindowCanClose);
                    }
                }

                /**
                 * Same default as the account variant: not closable until a saved option allows
                 * it.
                 */
                public static boolean canClose() {
                    return getPrefs().getBoolean(DEVICE_REAL_NAME_CAN_CLOSE_KEY, false);
                }

                /**
                 * Defaults to true, matching the account variant.
                 */
                public static boolean isShowRealNameAuto() {
                    return getPrefs().getBoolean(DEVICE_SHOW_REAL_NAME_AUTO_KEY, true);
                }
            }

            public static final class PayAntiAddictionConfig {
                private static final String PAY_ANTI_ADDICTION_KEY = "sp_key_pay_anti_addiction";

                public static void save(GameSDKOption.PayAntiAddictionOption payAntiAddictionOption) {
                    persist(payAntiAddictionOption);
                }

                private static void persist(GameSDKOption.PayAntiAddictionOption mPayAntiAddictionOption) {
                    if (mPayAntiAddictionOption != null) {
                        // A null option leaves the stored flag unchanged.
                        getPrefs().putBoolean(PAY_ANTI_ADDICTION_KEY, mPayAntiAddictionOption.enable);
                    }
                }

                /**
                 * Defaults to true: the payment check stays on unless a saved option turns it off.
                 */
                public static boolean isPayAntiAddictionEnabled() {
                    return getPrefs().getBoolean(PAY_ANTI_ADDICTION_KEY, true);
                }
            }

            public static final String MINOR = "MINOR";
            public static final String GUEST = "GUEST";

            public static final class IdentifyStyleConfig {
                private static final String IDENTIFY_STYLE_KEY = "sp_key_identify_style";
                private static final String IDENTIFY_DIALOG_TEXT_KEY = "sp_key_aweme_identify_dialog_text";

                public static void save(GameSDKOption.IdentifyStyleOption identifyStyleOption) {
                    persist(identifyStyleOption);
                }

                private static void persist(GameSDKOption.IdentifyStyleOption mIdentifyStyleOption) {
                    // Style and dialog text are written together from one option; a null option
                    // leaves both unchanged.
                    if (mIdentifyStyleOption != null) {
                        getPrefs().putString(IDENTIFY_STYLE_KEY, mIdentifyStyleOption.style);
                        getPrefs().putString(IDENTIFY_DIALOG_TEXT_KEY, mIdentifyStyleOption.dialogText);
                    }
                }

                /**
                 * Falls back to the literal "default2" when no style has been stored.
                 */
                public static String getStyle() {
                    return getPrefs().getString(IDENTIFY_STYLE_KEY, "default2");
                }

                public static String getDialogText() {
                    // Returns "" when no dialog text has been stored.
                    return getPrefs().getString(IDENTIFY_DIALOG_TEXT_KEY, "");
                }
            }
        }

        /**
         * 悬浮球配置
         */
        public static final class FloatBallConfig {
            private static final String FLOAT_BALL_CAN_SHOW_KEY = "sp_key_vapp_float_ball_can_show";
            private static final String FLOAT_BALL_ICON_KEY = "sp_key_vapp_float_ball_icon";
            private static final String FLOAT_BALL_CLICK_URL_KEY = "sp_key_vapp_float_ball_click_url";

            public static void save(GameSDKOption.FloatBallOption floatBallOption) {
                persist(floatBallOption);
            }

            private static void persist(GameSDKOption.FloatBallOption mFloatBallOption) {
                // A null option leaves the visibility flag, icon and click URL as they were.
                if (mFloatBallOption != null) {
                    getPrefs().putBoolean(FLOAT_BALL_CAN_SHOW_KEY, mFloatBallOption.canShow);
                    getPrefs().putString(FLOAT_BALL_ICON_KEY, mFloatBallOption.icon);
                    getPrefs().putString(FLOAT_BALL_CLICK_URL_KEY, mFloatBallOption.clickUrl);
                }

            }

            /**
             * The ball is hidden by default until a saved option allows it.
             */
            public static boolean canShow() {
                return getPrefs().getBoolean(FLOAT_BALL_CAN_SHOW_KEY, false);
            }

            public static String getIcon() {
                return getPrefs().getString(FLOAT_BALL_ICON_KEY, "");
            }

            public static String getClickUrl() {
                // Without a saved value this returns a built-in fallback address, not "".
                return getPrefs().getString(FLOAT_BALL_CLICK_URL_KEY, "https://portal.example/v/front/community");
            }


        }

        /**
         * 年龄提示内容
         */
        public static class AgeTipsConfig {
            private static final String AGE_TIPS_CONTENT_KEY = "SP_KEY_AGE_TIPS_CONTENT";

            public static void save(GameSDKOption.AgeTipsOption ageTipsOption) {
                persist(ageTipsOption);
            }


            /**
             * A null option is skipped, keeping any earlier content.
             */
            private static void persist(GameSDKOption.AgeTipsOption ageTipsOption) {
                if (ageTipsOption != null) {
                    getPrefs().putString(AGE_TIPS_CONTENT_KEY, ageTipsOption.content);
                }
            }

            /**
             * Returns "" when no content has been stored.
             */
            public static String getContent() {
                return getPrefs().getString(AGE_TIPS_CONTENT_KEY, "");
            }
        }

        /**
         * 自定义字段（仅内存保存）
         */
        public static class ExtraOptionHolder {
            /**
             * Written only by GameOptionStore.save and never persisted. Readers must handle null
             * before the first save and after the process restarts.
             */
            public static GameSDKOption.ExtraOption extraOption;
        }

        /**
         * 实名认证奖励配置
         */
        public static class AwardConfig {
            private static final String AWARD_ENABLE_KEY = "SP_KEY_IDENTIFY_AWARD_ENABLE";
            private static final String AWARD_NAME_KEY = "SP_KEY_IDENTIFY_AWARD_NAME";
            private static final String AWARD_ICON_KEY = "SP_KEY_IDENTIFY_AWARD_ICON";
            private static final String AWARD_BANNER_KEY = "SP_KEY_IDENTIFY_AWARD_BANNER";
            private static final String AWARD_NAME_FOR_BANNER_KEY = "SP_KEY_IDENTIFY_AWARD_NAME_FOR_BANNER";
            private static final String AWARD_CUSTOM_INFO_KEY = "SP_KEY_IDENTIFY_AWARD_CUSTOM_INFO";

            /**
             * Hands off to write, which has no null guard, so awardOption must not be null.
             */
            public static void save(GameSDKOption.AwardOption awardOption) {
                write(awardOption);
            }

            /**
             * Builds a JSON string for callers. When the award is enabled it holds all six fields;
             * when disabled it holds only award_enable set to false, so the other keys are absent
             * rather than empty.
             */
            public static String toJson() {
                JSONObject object = new JSONObject();
                try {
                    // isAwardEnabled is read twice, once to choose the branch and once as the
                    // value, so each toJson call logs two reads.
                    if (isAwardEnabled()) {
                        // putOpt skips a null value, so a field appears only if its getter returns
                        // non-null. The getters default to "".
                        object.putOpt("award_enable", isAwardEnabled());
                        object.putOpt("award_name", getAwardName());
                        object.putOpt("award_icon", getAwardIcon());
                        object.putOpt("award_banner", getAwardBanner());
                        object.putOpt("award_name_for_banner", getAwardNameForBanner());
                        object.putOpt("award_custom_info", getCustomInfo());
                    } else {
                        object.putOpt("award_enable", false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return object.toString();
            }

            private static void write(GameSDKOption.AwardOption mAwardOption) {
                // The enable flag is logged on each write, so it can be matched against the reads
                // that isAwardEnabled logs.
                getPrefs().putBoolean(AWARD_ENABLE_KEY, mAwardOption.awardEnable);
                LogCoreUtils.log("写入 award_enable： " + mAwardOption.awardEnable);
                getPrefs().putString(AWARD_NAME_KEY, mAwardOption.awardName);
                getPrefs().putString(AWARD_ICON_KEY, mAwardOption.awardIcon);
                getPrefs().putString(AWARD_BANNER_KEY, mAwardOption.awardBanner);
                getPrefs().putString(AWARD_NAME_FOR_BANNER_KEY, mAwardOption.awardNameForBanner);
                getPrefs().putString(AWARD_CUSTOM_INFO_KEY, mAwardOption.awardCustomInfo);
            }

            public static boolean isAwardEnabled() {
                // Defaults to false, so toJson emits only award_enable when nothing has been
                // stored.
                boolean awardEnable = getPrefs().getBoolean(AWARD_ENABLE_KEY, false);
                LogCoreUtils.log("获取 award_enable： " + awardEnable);
                return awardEnable;
            }

            public static String getAwardName() {
                return getPrefs().getString(AWARD_NAME_KEY, "");
            }

            public static String getAwardIcon() {
                return getPrefs().getString(AWARD_ICON_KEY, "");
            }

            public static String getAwardBanner() {
                return getPrefs().getString(AWARD_BANNER_KEY, "");
            }

            public static String getAwardNameForBanner() {
                return getPrefs().getString(AWARD_NAME_FOR_BANNER_KEY, "");
            }

            public static String getCustomInfo() {
                return getPrefs().getString(AWARD_CUSTOM_INFO_KEY, "");
            }
        }

        /**
         * 公告
         */
        public static class AnnouncementConfig {
            private static final String ANNOUNCEMENT_URL_KEY = "SP_KEY_ANNOUNCEMENT_URL";

            public static void save(GameSDKOption.AnnouncementOption announcementOption) {
                persist(announcementOption);
            }

            private static void persist(GameSDKOption.AnnouncementOption mAnnouncementOption) {
                // No null guard: the option must be non-null, because its url is read directly.
                getPrefs().putString(ANNOUNCEMENT_URL_KEY, mAnnouncementOption.url);
            }


            /**
             * Returns "" when no URL has been saved.
             */
            public static String getAnnouncementUrl() {
                return getPrefs().getString(ANNOUNCEMENT_URL_KEY, "");
            }


        }

        /**
         * 个人信息保护
         */
        public static class PersonalProtectionConfig {
            private static final String PERSONAL_PROTECTION_URL_KEY = "SP_KEY_PERSONALPROTECTION_URL";

            public static void save(GameSDKOption.PersonalProtectionOption personalProtectionOption) {
                persist(personalProtectionOption);
            }

            private static void persist(GameSDKOption.PersonalProtectionOption mPersonalProtectionOption) {
                // Same precondition as the announcement writer: the option must be non-null.
                getPrefs().putString(PERSONAL_PROTECTION_URL_KEY, mPersonalProtectionOption.url);
            }

            public static String getPersonalProtectionUrl() {
                // Returns "" when no URL has been saved.
                return getPrefs().getString(PERSONAL_PROTECTION_URL_KEY, "");
            }
        }

        /**
         * 安全配置
         */
        public static class SecurityConfig {
            private static final String ENABLE_CATCH_KEY = "SP_KEY_ENABLE_CATCH";
            private static final String ENABLE_ADN_DETECT_KEY = "SP_KEY_ENABLE_ADN_DETECT";

            public static void save(GameSDKOption.SecurityOption securityOption) {
                persist(securityOption);
            }

            private static void persist(GameSDKOption.SecurityOption mSecurityOption) {
                // Writes both flags directly from the option, which must be non-null.
                getPrefs().putBoolean(ENABLE_CATCH_KEY, mSecurityOption.enableCatch);
                getPrefs().putBoolean(ENABLE_ADN_DETECT_KEY, mSecurityOption.enableAdnDetect);
            }

            public static boolean isAdnDetectEnabled() {
                // Defaults to true: detection stays on unless a saved option disables it.
                return getPrefs().getBoolean(ENABLE_ADN_DETECT_KEY, true);
            }

            public static boolean isCatchEnabled() {
                // Defaults to false, the opposite of isAdnDetectEnabled.
                return getPrefs().getBoolean(ENABLE_CATCH_KEY, false);
            }
        }

    }
}
