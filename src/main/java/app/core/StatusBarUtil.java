/*
 * Adjusts an Android window's status bar: icon color, background color, fullscreen and immersive
 * modes, transparency, display-cutout use and the bar's height. Each public operation has
 * Activity, Dialog and DialogFragment overloads that drop null targets and forward to a Window
 * overload; a DialogFragment goes through its Dialog. The Window overloads work on window flags,
 * layout attributes and the decor view's system UI visibility, and most swallow any Throwable, so
 * a failing step silently skips the rest. applyLightStatusBar tries two reflective vendor paths
 * and then the API 23 flag, stopping at the first that succeeds.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <br>
 * 描 述：statusBar适配工具
 */
public class StatusBarUtil {

    /** 退出全屏模式 */
    public static void exitFullScreen(Window window) {
        if (window == null) {
            return;
        }
        try {
            // Clearing FLAG_FULLSCREEN and leaving SYSTEM_UI_FLAG_FULLSCREEN out of the visibility
            // shows the status bar again. LAYOUT_STABLE and LAYOUT_FULLSCREEN keep content laid
            // out behind the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Throwable ex) {
        }
    }

    // 状态栏，true 改成字体黑色（浅色背景），false 字体白色（深色背景）
    public static boolean setLightStatusBar(Activity target, boolean isLight) {
        if (target == null) {
            return false;
        }
        return applyLightStatusBar(target.getWindow(), isLight);
    }

    public static boolean setLightStatusBar(Dialog target, boolean isLight) {
        if (target == null) {
            return false;
        }
        return applyLightStatusBar(target.getWindow(), isLight);
    }

    public static boolean setLightStatusBar(DialogFragment target, boolean isLight) {
        if (target == null) {
            return false;
        }
        // A DialogFragment with no dialog yields false through the Dialog overload's null check.
        return setLightStatusBar(target.getDialog(), isLight);
    }

    public static boolean applyLightStatusBar(Window window, boolean isLight) {
        if (window == null) {
            return false;
        }
        //1：miui ，2：魅族，3：6.0
        int type = 0;
        try {
            // Below API 19 nothing is tried, so the result is false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // setMiuiDarkIcon goes first and applies the API 23 flag itself; each later path
                // runs only when the earlier ones return false.
                if (setMiuiDarkIcon(window, isLight)) {
                    type = 1;
                } else if (setMeizuDarkIcon(window, isLight)) {
                    type = 2;
                } else if (setMarshmallowDarkIcon(window, isLight)) {
                    type = 3;
                }
            }
        } catch (Throwable ex) {
            type = 0;
        }
        // 系统不支持时，状态栏设为黑色
        if (type == 0 && isLight) {
            setStatusBarColor(window, "#000000");
        }
        return type != 0;
    }

    // 允许view在刘海屏下显示
    private static void allowCutoutInDisplay(Window window) {
        // On API 28+, SHORT_EDGES lets the window extend into the display cutout on the short
        // edges; resetStatusBar restores DEFAULT. The window must be non-null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    private static boolean setMeizuDarkIcon(Window window, boolean isLight) {
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                // Both fields are found by reflection on WindowManager.LayoutParams. Where they
                // are absent the lookup throws, the catch below swallows it, and the method
                // returns false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit comes from a static field read with a null receiver; the current
                // flags come from this window's params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                // Only that bit changes. With bit 4 and flags 5, a light bar gives 5|4 = 5 and a
                // dark bar gives 5&~4 = 1.
                if (isLight) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                // Changes to params take effect only once they are written back with
                // setAttributes.
                window.setAttributes(params);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * @param isDark 是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setMiuiDarkIcon(Window window, boolean isDark) {
        if (window != null) {
            Class clazz = window.getClass();
            try {
                // Where this class is missing, Class.forName throws, the catch returns false, and
                // applyLightStatusBar moves to the next path.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                // getMethod searches the window's runtime class and its superclasses for a public
                // setExtraFlags(int, int).
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isDark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                // The API 23 flag is also set or cleared, with its result ignored, so on API 23+ a
                // success here means both mechanisms got the request.
                setMarshmallowDarkIcon(window, isDark);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    private static boolean setMarshmallowDarkIcon(Window window, boolean isDark) {
        // Returns true on every API 23+ device, even when the flag already matched. Below API 23
        // it returns false without touching the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int visibility = decor.getSystemUiVisibility();
            int origin = visibility;
            if (isDark) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // The decor view is written only on a change; asking for dark icons when
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is already set skips the call.
            if (visibility != origin) {
                decor.setSystemUiVisibility(visibility);
            }
            return true;
        }
        return false;
    }

    // =================================== setStatusBarColor ==========================================

    // 任意颜色 传带#的颜色代码，例如 #FFFFFF
    public static void setStatusBarColor(Activity target, String color) {
        if (target == null) {
            return;
        }
        // The Activity, Dialog and DialogFragment overloads ignore null targets and end in
        // setStatusBarColor(Window, String).
        setStatusBarColor(target.getWindow(), color);
    }

    public static void setStatusBarColor(Dialog target, String color) {
        if (target == null) {
            return;
        }
        setStatusBarColor(target.getWindow(), color);
    }

    public static void setStatusBarColor(DialogFragment target, String color) {
        if (target == null) {
            return;
        }
        setStatusBarColor(target.getDialog(), color);
    }

    // 颜色必须传getResources().getColor(color)的值
    public static void setStatusBarColor(Window window, int color) {
        try {
            // Window.setStatusBarColor exists from API 21, so earlier versions do nothing; a null
            // window is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (window == null) {
                    return;
                }
                window.setStatusBarColor(color);
            }
        } catch (Throwable ex) {
        }
    }

    // 任意颜色 传带#的颜色代码，例如 #FFFFFF
    public static void setStatusBarColor(Window window, String color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (window == null) {
                    return;
                }
                // Color.parseColor takes forms like #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException otherwise. That exception is swallowed and the bar
                // keeps its color.
                window.setStatusBarColor(Color.parseColor(color));
            }
        } catch (Throwable ex) {
        }
    }

    // =============================================================================

    /** 重置状态栏 */
    public static void resetStatusBar(Activity target) {
        if (target == null) {
            return;
        }
        resetStatusBar(target.getWindow());
    }

    public static void resetStatusBar(Dialog target) {
        if (target == null) {
            return;
        }
        resetStatusBar(target.getWindow());
    }

    public static void resetStatusBar(DialogFragment target) {
        if (target == null) {
            return;
        }
        resetStatusBar(target.getDialog());
    }

    public static void resetStatusBar(Window window) {
        if (window == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The visibility is replaced, not merged, so fullscreen, immersive and
                // light-status-bar flags set earlier are dropped. Window flags such as
                // FLAG_FULLSCREEN stay as they are.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Undoes allowCutoutInDisplay by restoring the default cutout mode.
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                    window.setAttributes(lp);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and 20, only FLAG_TRANSLUCENT_STATUS is removed.
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setAttributes(attributes);
            }
        } catch (Throwable ex) {
        }
    }

    // 获取状态栏高度
    public static int getStatusBarHeight() {
        int result = 0;
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                // getIdentifier returns 0 when the platform has no status_bar_height dimension, so
                // the result stays 0. It also stays 0 with no context or when a lookup throws.
                int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    result = context.getResources().getDimensionPixelSize(resId);
                }
            } catch (Throwable ex) {
            }
        }
        return result;
    }

    /** 沉浸式，隐藏status bar */
    public static void setImmersive(Activity target) {
        if (target == null) {
            return;
        }
        setImmersiveFlags(target.getWindow());
    }

    public static void setImmersive(Dialog target) {
        if (target == null) {
            return;
        }
        setImmersiveFlags(target.getWindow());
    }

    public static void setImmersive(DialogFragment target) {
        if (target == null) {
            return;
        }
        setImmersive(target.getDialog());
    }

    public static void setImmersiveFlags(Window window) {
        if (window == null) {
            return;
        }
        try {
            // FLAG_FULLSCREEN and SYSTEM_UI_FLAG_FULLSCREEN hide the status bar, and
            // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
            // exitFullScreen undoes the first two.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Throwable ex) {
        }
    }

    // 判断是否支持修改状态栏文字颜色
    public static boolean canChangeStatusBarText() {
        // Combines two RomChecker checks with the API 23 test that also decides whether
        // setMarshmallowDarkIcon succeeds.
        return RomChecker.isMiui() || RomChecker.isFlyme() ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void setTransparentStatusBar(Activity target) {
        if (target == null) {
            return;
        }
        setTransparentStatusBar(target.getWindow());
    }

    public static void setTransparentStatusBar(Dialog target) {
        if (target == null) {
            return;
        }
        setTransparentStatusBar(target.getWindow());
    }

    public static void setTransparentStatusBar(DialogFragment target) {
        if (target == null) {
            return;
        }
        setTransparentStatusBar(target.getDialog());
    }

    public static void setTransparentStatusBar(Window window) {
        if (window == null) {
            return;
        }
        try {
            // FLAG_FULLSCREEN is added on both branches and the visibility set below hides the
            // status bar, so the window ends up fullscreen, not only see-through.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The transparent path needs API 21 and a ROM for which RomChecker does not require the
            // translucent flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !RomChecker.needsTranslucentStatusBar()) {
                // 透明状态栏
                // 允许view在刘海屏下显示
                allowCutoutInDisplay(window);
                // Window.setStatusBarColor has no effect unless FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                // is set and FLAG_TRANSLUCENT_STATUS is clear, which these lines arrange before
                // making the bar fully transparent.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // 半透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // This is the same visibility as setImmersiveFlags, applied after either branch.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Throwable ex) {
        }
    }

    // =============================================================================
    public static void exitFullScreen(Activity target) {
        if (target == null) {
            return;
        }
        // These overloads ignore null targets and forward to exitFullScreen(Window); a
        // DialogFragment goes through its dialog.
        exitFullScreen(target.getWindow());
    }

    public static void exitFullScreen(Dialog target) {
        if (target == null) {
            return;
        }
        exitFullScreen(target.getWindow());
    }

    public static void exitFullScreen(DialogFragment target) {
        if (target == null) {
            return;
        }
        exitFullScreen(target.getDialog());
    }

}
