package app.core;

/**
 * 应用信息
 */
public interface AppInfo {

    /**
     * 应用Id
     *
     * @return 应用Id
     */
    String getAppId();

    /**
     * 应用名
     *
     * @return 应用名
     */
    String getAppName();

    /**
     * 获取应用的key
     *
     * @return 应用key
     */
    String getAppKey();

    /**
     * 获取应用secret
     *
     * @return 应用secret
     */
    String getAppSecret();

    /**
     * 获取应用的版本号
     *
     * @return 版本号
     */
    int getVersionCode();

    /**
     * 获取最低版本
     *
     * @return 最低版本
     */
    int getMinVersion();

    /**
     * 获取构建标识码
     *
     * @return 构建标识码
     */
    int getBuildCode();

    /**
     * 获取平台类型
     *
     * @return 平台类型
     */
    int getPlatformId();

    /**
     * 获取渠道
     *
     * @return 渠道信息
     */
    String getChannel();

    /**
     * 获取时间戳
     * 已废弃
     *
     * @return 时间戳
     */
    @Deprecated
    long getLegacyTimestamp();

    /**
     * 获取地区代码
     *
     * @return 地区代码
     */
    String getRegion();

    /**
     * 获取语言代码
     *
     * @return 语言代码
     */
    String getLanguage();

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    String getDeviceId();

}
