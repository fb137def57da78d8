/*
 * Turns the server's config response into a tree of option objects. parse takes the "data" object,
 * and each section class's constructor reads its own keys with a fixed default for every one. A
 * section that is missing or is not an object still yields a fully filled instance. The section
 * helper swaps a missing sub-object for an empty JSONObject, which is what lets every constructor
 * run without null checks. Nested sections work the same way: IdentifyOption builds two
 * RealNameOption instances and two more sections, and each RealNameOption builds its own
 * TrackerOption.
 */
package com.ss.union.game.sdk.core.base.config.service_config.bean;

import org.json.JSONObject;

/**
 * The game config the SDK server answers (the "data" object of the config response). Each section
 * is read from its own key; a missing section gives its defaults, except extra_option, which stays
 * null when absent.
 */
public class GameSDKOption {
    public RecordScreenSwitchOption recordScreenSwitchOption;
    public MvSwitchOption mvSwitchOption;
    public VideoEditOption videoEditOption;
    public SplashAdOption splashAdOption;
    public IdentifyOption identifyOption;
    public RealNameOption realNameOption;
    public FloatBallOption floatBallOption;
    public AgeTipsOption ageTipsOption;
    public ExtraOption extraOption;
    public AwardOption awardOption;
    public AnnouncementOption announcementOption;
    public PersonalProtectionOption personalProtectionOption;
    public SecurityOption securityOption;

    /** Null when the response or its "data" object is missing. */
    public static GameSDKOption parse(JSONObject response) {
        // A null response, or a "data" value that is absent or not a JSON object, ends here with
        // null, so callers must check the result before reading any section.
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data == null) {
            return null;
        }
        GameSDKOption option = new GameSDKOption();
        // Each section goes through section(), so a missing key gives an instance holding only
        // defaults rather than a null field.
        option.recordScreenSwitchOption = new RecordScreenSwitchOption(section(data, "record_screen_switch_option"));
        option.mvSwitchOption = new MvSwitchOption(section(data, "mv_switch_option"));
        option.videoEditOption = new VideoEditOption(section(data, "video_edit_option"));
        option.splashAdOption = new SplashAdOption(section(data, "splash_ad_option"));
        option.identifyOption = new IdentifyOption(section(data, "identify_option"));
        option.realNameOption = new RealNameOption(section(data, "real_name_option"));
        option.floatBallOption = new FloatBallOption(section(data, "float_ball_option"));
        // This JSON key ends in "_config", not "_option" like the other sections, and the parser
        // reads exactly this key.
        option.ageTipsOption = new AgeTipsOption(section(data, "age_tips_config"));
        // extra_option does not go through section(), so extraOption is null when the key is
        // missing or not an object, and every reader must null-check it.
        JSONObject extra = data.optJSONObject("extra_option");
        option.extraOption = extra == null ? null : new ExtraOption(extra);
        option.awardOption = new AwardOption(section(data, "award_option"));
        option.announcementOption = new AnnouncementOption(section(data, "announcement_option"));
        option.personalProtectionOption = new PersonalProtectionOption(section(data, "personal_protection_option"));
        option.securityOption = new SecurityOption(section(data, "security_option"));
        return option;
    }

    /**
     * Returns the sub-object under key, or a new empty JSONObject when the key is missing or holds
     * a non-object. Example: "mv_switch_option": "on" gives an empty object, so MvSwitchOption
     * ends with status false, code 0 and message "".
     */
    private static JSONObject section(JSONObject json, String key) {
        JSONObject section = json.optJSONObject(key);
        return section != null ? section : new JSONObject();
    }

    /** A switch the server turns on or off, with its reason code and message. */
    public static class SwitchOption {
        private final boolean status;
        private final int code;
        private final String message;

        /**
         * Missing keys give status false, code 0 and message "", so an absent switch reads as off.
         */
        SwitchOption(JSONObject json) {
            status = json.optBoolean("status", false);
            code = json.optInt("code", 0);
            message = json.optString("message", "");
        }

        public boolean getStatus() {
            return status;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * This class and MvSwitchOption add nothing to SwitchOption; they only give each switch its
     * own type.
     */
    public static class RecordScreenSwitchOption extends SwitchOption {
        RecordScreenSwitchOption(JSONObject json) {
            super(json);
        }
    }

    public static class MvSwitchOption extends SwitchOption {
        MvSwitchOption(JSONObject json) {
            super(json);
        }
    }

    public static class VideoEditOption {
        public boolean useHuaweiEncoding;
        public String dyShareTopic;
        public String effectDownloadUrl;
        public String effectChecksum;
        public String bgmDownloadUrl;
        public String bgmChecksum;

        /**
         * Every string defaults to "" and the flag to false, so a missing section leaves no null
         * fields here.
         */
        VideoEditOption(JSONObject json) {
            useHuaweiEncoding = json.optBoolean("use_huawei_encoding", false);
            dyShareTopic = json.optString("dy_share_topic", "");
            effectDownloadUrl = json.optString("effect_download_url", "");
            effectChecksum = json.optString("effect_checksum", "");
            bgmDownloadUrl = json.optString("bgm_download_url", "");
            bgmChecksum = json.optString("bgm_checksum", "");
        }
    }

    public static class SplashAdOption {
        public String group;
        /**
         * enable is an int, not a boolean, and like frequency it reads 0 when the key is missing;
         * group reads "".
         */
        public int enable;
        public int frequency;

        SplashAdOption(JSONObject json) {
            group = json.optString("group", "");
            enable = json.optInt("enable", 0);
            frequency = json.optInt("frequency", 0);
        }

        /**
         * getValue returns the constant's name, so B2.getValue() is "B2".
         */
        public enum SplashAdGroup {
            A, B1, B2, B3;

            public String getValue() {
                return name();
            }
        }
    }

    public static class IdentifyOption {
        public RealNameOption accountRealNameOption;
        public RealNameOption deviceRealNameOption;
        public PayAntiAddictionOption payAntiAddictionOption;
        public IdentifyStyleOption identifyStyleOption;

        /**
         * Each of the four sub-sections goes through section(), so a missing one still yields its
         * default instance. The two RealNameOption fields parse the same shape as the top-level
         * realNameOption.
         */
        IdentifyOption(JSONObject json) {
            accountRealNameOption = new RealNameOption(section(json, "account_real_name_option"));
            deviceRealNameOption = new RealNameOption(section(json, "device_real_name_option"));
            payAntiAddictionOption = new PayAntiAddictionOption(section(json, "pay_anti_addiction_option"));
            identifyStyleOption = new IdentifyStyleOption(section(json, "identify_style_option"));
        }
    }

    public static class RealNameOption {
        public boolean showRealNameWindowAuto;
        public boolean realNameWindowCanClose;
        public TrackerOption trackerOption;

        RealNameOption(JSONObject json) {
            showRealNameWindowAuto = json.optBoolean("show_real_name_window_auto", false);
            // Unlike the other flags, this one defaults to true: a missing section gives a window
            // that is not shown automatically but can be closed.
            realNameWindowCanClose = json.optBoolean("real_name_window_can_close", true);
            // The tracker section is built even when absent, so trackerOption is never null; only
            // its config can be.
            trackerOption = new TrackerOption(section(json, "tracker_option"));
        }
    }

    public static class TrackerOption {
        /** The tracker's settings as the server sent them; null when none. */
        public JSONObject config;

        TrackerOption(JSONObject json) {
            // optJSONObject also gives null when "config" holds something other than an object.
            config = json.optJSONObject("config");
        }
    }

    public static class PayAntiAddictionOption {
        public boolean enable;

        PayAntiAddictionOption(JSONObject json) {
            enable = json.optBoolean("enable", false);
        }
    }

    public static class IdentifyStyleOption {
        public String style;
        public String dialogText;

        IdentifyStyleOption(JSONObject json) {
            style = json.optString("style", "");
            dialogText = json.optString("dialog_text", "");
        }
    }

    public static class FloatBallOption {
        public boolean canShow;
        public String icon;
        public String clickUrl;

        FloatBallOption(JSONObject json) {
            canShow = json.optBoolean("can_show", false);
            icon = json.optString("icon", "");
            clickUrl = json.optString("click_url", "");
        }
    }

    public static class AgeTipsOption {
        public String content;

        AgeTipsOption(JSONObject json) {
            content = json.optString("content", "");
        }
    }

    public static class ExtraOption {
        public String title;
        public String version;
        public String downloadUrl;
        public String content;
        public boolean forceUpgrade;

        /**
         * Built only when extra_option is present; inside it, missing keys give "" and
         * forceUpgrade false.
         */
        ExtraOption(JSONObject json) {
            title = json.optString("title", "");
            version = json.optString("version", "");
            downloadUrl = json.optString("download_url", "");
            content = json.optString("content", "");
            forceUpgrade = json.optBoolean("force_upgrade", false);
        }
    }

    public static class AwardOption {
        public boolean awardEnable;
        public String awardName;
        public String awardIcon;
        public String awardBanner;
        public String awardNameForBanner;
        public String awardCustomInfo;

        /**
         * All strings default to "" and awardEnable to false.
         */
        AwardOption(JSONObject json) {
            awardEnable = json.optBoolean("award_enable", false);
            awardName = json.optString("award_name", "");
            awardIcon = json.optString("award_icon", "");
            awardBanner = json.optString("award_banner", "");
            awardNameForBanner = json.optString("award_name_for_banner", "");
            awardCustomInfo = json.optString("award_custom_info", "");
        }
    }

    /**
     * AnnouncementOption and PersonalProtectionOption each read a single "url" key from their own
     * section, defaulting to "".
     */
    public static class AnnouncementOption {
        public String url;

        AnnouncementOption(JSONObject json) {
            url = json.optString("url", "");
        }
    }

    public static class PersonalProtectionOption {
        public String url;

        PersonalProtectionOption(JSONObject json) {
            url = json.optString("url", "");
        }
    }

    public static class SecurityOption {
        public boolean enableCatch;
        public boolean enableAdnDetect;

        /**
         * Both flags default to false when the section or the key is missing.
         */
        SecurityOption(JSONObject json) {
            enableCatch = json.optBoolean("enable_catch", false);
            enableAdnDetect = json.optBoolean("enable_adn_detect", false);
        }
    }
}
