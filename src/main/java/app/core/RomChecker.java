package app.core;

import com.blankj.utilcode.util.RomUtils;

/**
 * ROMs that need their own way to set a lock-screen wallpaper.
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
}
