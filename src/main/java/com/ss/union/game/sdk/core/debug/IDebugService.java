package com.ss.union.game.sdk.core.debug;

/**
 * 调试工具入口
 */
public interface IDebugService {
    /** 打开测试工具页 */
    void showTestTools();

    /** 打开自动化检测报告页 */
    void showAutomaticDetection();

    /** 打开错误码转换列表 */
    void showErrorCodeList();

    /** 打开 SDK 版本页 */
    void showSdkVersion();
}
