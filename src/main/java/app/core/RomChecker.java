package app.core;

import android.os.Build;

import com.blankj.utilcode.util.RomUtils;

/**
 * ROMs that need their own way to set a lock-screen wallpaper or status bar.
 */
public final class RomChecker {

    private RomChecker() {
    }

    public static boolean isMiui() {
        return RomUtils.isXiaomi();
    }

    /** ROMs where the lock screen is set through the system's "set as" chooser. */
    public static boolean isLockScreenChooserRom() {
        return RomUtils.isHuawei() || RomUtils.isVivo() || RomUtils.isOppo();
    }

    public static boolean isFlyme() {
        return RomUtils.isMeizu();
    }

    /** EMUI 3.x (Huawei on Android 5.x) draws no colour set on a transparent status bar. */
    public static boolean needsTranslucentStatusBar() {
        return RomUtils.isHuawei() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
