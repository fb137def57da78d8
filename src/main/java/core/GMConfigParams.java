/*
 * Static ad mediation settings behind static getters; the id setters map null to an empty string,
 * so getOaid never returns null. The three display flags start false and become true only when
 * init runs, so their getters report false until then.
 */
package core;

/**
 * Settings handed to the ad mediation SDK at init: device ids and display options.
 */
public class GMConfigParams {
    private static String oaid = "";
    private static String dataOaid = "";
    private static String did = "";
    private static boolean paid;
    private static boolean allowShowNotify;
    private static boolean allowShowPageWhenScreenLock;
    private static boolean useTextureView;
    private static String keywords = "";
    /**
     * An empty array rather than null, so callers can loop over it without a null check.
     */
    private static int[] directDownloadNetworkTypes = new int[0];
    /** "0" limits personal ads, "1" allows them. */
    private static String limitPersonalAds = "1";

    /** Restores the display defaults: notifications and lock-screen pages allowed, TextureView used. */
    public static void init() {
        allowShowNotify = true;
        allowShowPageWhenScreenLock = true;
        useTextureView = true;
    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String value) {
        oaid = value == null ? "" : value;
    }

    public static void setDataOaid(String value) {
        dataOaid = value == null ? "" : value;
    }

    public static void setDid(String value) {
        did = value == null ? "" : value;
    }

    public static boolean isPaid() {
        return paid;
    }

    public static boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public static boolean isAllowShowPageWhenScreenLock() {
        return allowShowPageWhenScreenLock;
    }

    public static boolean isUseTextureView() {
        return useTextureView;
    }

    public static String getKeywords() {
        return keywords;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it are seen by later callers.
     */
    public static int[] getDirectDownloadNetworkTypes() {
        return directDownloadNetworkTypes;
    }

    public static String getLimitPersonalAds() {
        return limitPersonalAds;
    }
}
