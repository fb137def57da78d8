package com.ss.union.game.sdk.common.util;

import java.io.File;

import app.core.AppContext;

/**
 * The SDK's folders under the app's files folder, made on init.
 */
public class PathUtils {
    public static String sdkDir;
    public static String sysDir;

    public static void initPaths(String sdkFolder, String sysFolder) {
        File root = AppContext.getContext().getFilesDir();
        File sdk = new File(root, sdkFolder);
        File sys = new File(sdk, sysFolder);
        sys.mkdirs();
        sdkDir = sdk.getAbsolutePath();
        sysDir = sys.getAbsolutePath();
    }
}
