/*
 * Sets still images and a video live wallpaper on the device. A still image from any
 * Glide-loadable source goes through loadBitmap, which crops it to the real screen size on a
 * worker thread. It then goes to applyBitmap, which picks WallpaperManager flags by target and API
 * level; for the lock screen on some ROMs it instead saves a copy and hands it to another app's
 * activity. The video path stores the chosen path under the "currentPath" preference. It then
 * starts the VideoWallpaper service directly when that service is already the live wallpaper, or
 * opens the system live-wallpaper picker for it. The screen and playback helpers send an "action"
 * extra to that service only while it is active.
 */
package com.ralrilor.game.pbn.modules.fillcolor.utils;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.common.imgloader.CropTransformation;
import com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper.VideoWallpaper;
import com.ralrilor.game.pbn.modules.fillcolor.ui.FillColorActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import app.core.GlideUtils;
import core.PreferenceUtils;
import app.core.RomChecker;

public class WallpaperUtils {

    private static final String TAG = "c";

    /**
     * TARGET_HOME, TARGET_LOCK and TARGET_BOTH are the dest values that applyBitmap switches on;
     * any other value only suggests dimensions and sets nothing.
     */
    public static final int TARGET_HOME = 0;

    public static final int TARGET_LOCK = 1;

    public static final int TARGET_BOTH = 2;

    public static final int REQUEST_CODE = 945;

    public static void setWallpaper(Bitmap bitmap, int dest) throws IOException {
        applyBitmap(bitmap, dest);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * True when neither ROM check matches, which is the case where a lock-screen target is set
     * through WallpaperManager itself rather than handed to another activity.
     */
    public static boolean isGeneralRom() {
        return !RomChecker.isMiui() && !RomChecker.isLockScreenChooserRom();
    }

    /**
     * API 24 is the same boundary applyBitmap uses before it passes FLAG_SYSTEM or FLAG_LOCK.
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static void clearWallpaper() {
        WallpaperManager instance = WallpaperManager.getInstance(Utils.getApp());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            instance.clearWallpaper();
        } else {
            // The pre-API-28 branch calls clear(), which declares IOException, so a failure is
            // printed and the current wallpaper stays.
            try {
                instance.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null instead of throwing when the decode fails for any reason, so callers must
     * expect a null bitmap.
     */
    public static <T> Bitmap loadBitmap(T data) {
        Bitmap bitmap = null;
        try {
            WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Real metrics include the system bars, so the crop matches the full physical screen
            // and not only the app window.
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            // The request skips both the memory and disk caches, so every call decodes again. The
            // call to get() blocks until Glide finishes, so this must run off the main thread, as
            // both async setters do.
            bitmap = GlideUtils.withContext(Utils.getApp()).asBitmap()
                    .load(data)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(RequestOptions.bitmapTransform(new CropTransformation(displayMetrics.widthPixels, displayMetrics.heightPixels)))
                    .submit(displayMetrics.widthPixels, displayMetrics.heightPixels)
                    .get();
        } catch (Exception e) {

        }
        return bitmap;
    }

    /**
     * Unlike setWallpaperAsync, the load sits inside the try and a null Boolean counts as failure.
     * A null bitmap from loadBitmap makes applyBitmap throw a NullPointerException, which turns
     * into a false result and onFailure.
     */
    public static void setWallpaperAsyncStrict(String data, int dest,
                                               WallpaperCallback callback) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {

            @Override
            public Boolean doInBackground() throws Throwable {
                boolean isSuccess = false;
                try {
                    Bitmap bitmap = loadBitmap(data);
                    setWallpaper(bitmap, dest);
                    isSuccess = true;
                } catch (Exception ignored) {
                }
                return isSuccess;
            }

            @Override
            public void onFail(Throwable t2) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            // Success means applyBitmap returned without throwing. For a lock target on MIUI or
            // chooser ROMs, the hand-off has only been queued at that point, not applied.
            @Override
            public void onSuccess(Boolean wallpaper) {
                if (wallpaper != null && wallpaper) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

        });

    }


    /**
     * Callbacks are invoked from the task's onSuccess or onFail; callers that pass null get no
     * notice.
     */
    public interface WallpaperCallback {

        void onSuccess();

        void onFailure();

    }


    /**
     * 当前动态壁纸是否激活（是否正在被使用）
     */
    public static boolean isLiveWallpaperActive(Context context, String className) {
        try {
            WallpaperManager wm = WallpaperManager.getInstance(context
                    .getApplicationContext());
            WallpaperInfo info = wm.getWallpaperInfo();
            if (info != null) {
                // getServiceName gives the fully qualified class of the running service, so
                // className must be a full name. A static wallpaper yields null info and therefore
                // false.
                return info.getServiceName().equals(className);
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSpecialRom() {
        return RomChecker.isLockScreenChooserRom();
    }

    /**
     * The four helpers below differ only in the action string, and each does nothing unless
     * VideoWallpaper is the current live wallpaper.
     */
    public static void sendScreenOff(Context context) {

        boolean isActive =
                isLiveWallpaperActive(context, "com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper.VideoWallpaper");
        if (isActive) {
            Intent setIntent = new Intent();
            setIntent.setClass(context, VideoWallpaper.class);
            setIntent.putExtra("action", "actionScreenOff");
            context.startService(setIntent);
        }
    }

    public static void sendScreenUnlock(Context context) {

        boolean isActive =
                isLiveWallpaperActive(context, "com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper.VideoWallpaper");
        if (isActive) {
            Intent setIntent = new Intent();
            setIntent.setClass(context, VideoWallpaper.class);
            setIntent.putExtra("action", "actionScreenUnlock");
            context.startService(setIntent);
        }
    }

    public static void pauseVideo(Context context) {
        boolean isActive =
                isLiveWallpaperActive(context, "com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper.VideoWallpaper");
        if (isActive) {
            Intent setIntent = new Intent();
            setIntent.setClass(context, VideoWallpaper.class);
            setIntent.putExtra("action", "pauseVideo");
            context.startService(setIntent);
        }
    }

    public static void recoverVolume(Context context) {
        boolean isActive =
                isLiveWallpaperActive(context, "com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper.VideoWallpaper");
        if (isActive) {
            Intent setIntent = new Intent();
            setIntent.setClass(context, VideoWallpaper.class);
            setIntent.putExtra("action", "recoverVolume");
            context.startService(setIntent);
        }
    }

    /**
     * An empty path shows the failure toast and returns without calling the callback. The picker
     * branch never calls the callback either, so only the direct branch reports success.
     */
    public static void setDynamicWallpaper(final Context activity, String path, WallpaperCallback callback) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showShort(R.string.set_dynamic_wallpaper_fail);
            return;
        }
        boolean isActive =
                isLiveWallpaperActive(activity, "com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper.VideoWallpaper");
        if (isActive) {
            setLiveWallpaperDirectly(activity, path, callback);
        } else {
            openLiveWallpaperPicker(activity, path);
        }
    }

    /**
     * 设置动态壁纸：第一次操作    打开动态壁纸设置页
     * 并将预览图片的地址保存到PreferencesUtil
     */
    public static void openLiveWallpaperPicker(Context context, String path) {
        // The path is saved before the picker opens, because the picker returns no result here to
        // carry it.
        PreferenceUtils.putString("currentPath", path);

        // EXTRA_LIVE_WALLPAPER_COMPONENT preselects VideoWallpaper in the system preview. If no
        // activity handles the intent, the exception is only printed.
        Intent setIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        ComponentName componentName = new ComponentName(context, VideoWallpaper.class);
        setIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                componentName);
        try {
            context.startActivity(setIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置动态壁纸：第二次操作
     * 保存预览图片地址，
     * 并直接通知壁纸服务切换视频
     */
    public static void setLiveWallpaperDirectly(Context context, String path, WallpaperCallback callback) {
        // Success is reported as soon as the service start is requested, without waiting for the
        // service to switch videos; callback must be non-null here.
        PreferenceUtils.putString("currentPath", path);
        Intent setIntent = new Intent(context, VideoWallpaper.class);
        setIntent.putExtra("url", path);  //获取视频链接
        context.startService(setIntent);

        ToastUtils.showShort(R.string.set_dynamic_wallpaper_success);
        callback.onSuccess();
    }

    /**
     * Runs in two stages: the worker thread writes the bitmap as a timestamp-named JPEG into the
     * app's external pictures folder, then onSuccess opens it in a fixed external activity.
     */
    private static void shareToThemeManager(Bitmap sourceBitmap) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {

            @Override
            public String doInBackground() throws Throwable {
                FileUtils.createOrExistsDir(PathUtils.getExternalAppPicturesPath());
                String path = PathUtils.getExternalAppPicturesPath() + File.separator + System.currentTimeMillis() + ".jpg";
                ImageUtils.save(sourceBitmap, path, Bitmap.CompressFormat.JPEG);
                return path;
            }

            @Override
            public void onSuccess(String s) {
                try {
                    ComponentName comp = new ComponentName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity");
                    File file = new File(s);
                    Uri uri = UriUtils.file2Uri(file);
                    Intent shareIntent = new Intent("miui.intent.action.START_WALLPAPER_DETAIL");
                    shareIntent.setDataAndType(uri, "image/*");
                    shareIntent.putExtra("mimeType", "image/*");
                    shareIntent.setComponent(comp);
                    Activity activity = ActivityUtils.getTopActivity();
                    // Only a live FillColorActivity gets startActivityForResult with
                    // SET_WALLPAPER_REQUEST_CODE. Otherwise the application context starts the
                    // activity, which needs FLAG_ACTIVITY_NEW_TASK.
                    if (activity == null || activity.isDestroyed() || activity.isFinishing() || !(activity instanceof FillColorActivity)) {
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Utils.getApp().startActivity(shareIntent);
                    } else {
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivityForResult(shareIntent, FillColorActivity.SET_WALLPAPER_REQUEST_CODE);
                    }
                } catch (Exception e) {
                }
            }
        });

    }


    /**
     * Same two-stage flow as shareToThemeManager, but onSuccess offers the image through an
     * ACTION_ATTACH_DATA chooser titled for the lock screen.
     */
    private static void shareToLockScreen(Bitmap sourceBitmap) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<String>() {

            @Override
            public String doInBackground() throws Throwable {
                FileUtils.createOrExistsDir(PathUtils.getExternalAppPicturesPath());
                String path = PathUtils.getExternalAppPicturesPath() + File.separator + System.currentTimeMillis() + ".jpg";
                ImageUtils.save(sourceBitmap, path, Bitmap.CompressFormat.JPEG);
                return path;
            }

            @Override
            public void onSuccess(String s) {
                try {
                    Activity activity = ActivityUtils.getTopActivity();
                    // The chooser's URI comes from inserting sourceBitmap into MediaStore; if
                    // insertImage returns null, Uri.parse throws and the catch drops the whole
                    // hand-off.
                    Uri imageUriLock =
                            Uri.parse(MediaStore.Images.Media.insertImage(Utils.getApp().getContentResolver(), sourceBitmap, null, null));
                    Intent intentLock = new Intent(Intent.ACTION_ATTACH_DATA);
                    intentLock.setData(imageUriLock);
                    Intent chooserLock = Intent.createChooser(
                            intentLock,
                            Utils.getApp().getResources().getString(R.string.dialog_setting_set_lock_screen));
                    if (activity == null || activity.isDestroyed() || activity.isFinishing() ||
                            !(activity instanceof FillColorActivity)) {
                        chooserLock.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Utils.getApp().startActivity(chooserLock);
                    } else {
                        chooserLock.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.startActivityForResult(chooserLock, FillColorActivity.SET_WALLPAPER_REQUEST_CODE);
                    }
                } catch (Exception e) {
                    getTag();
                }
            }
        });
    }

    /**
     * For TARGET_HOME, TARGET_LOCK and TARGET_BOTH on API 24 and up, the Rect covers the whole
     * bitmap and allowBackup is false. For example, a 1080x2400 bitmap gets Rect(0, 0, 1080, 2400)
     * as its visible crop.
     */
    private static void applyBitmap(Bitmap bitmap, int dest) throws IOException {
        WallpaperManager wm = WallpaperManager.getInstance(Utils.getApp());
        // Asking for the bitmap's own size keeps the launcher from scaling or scrolling a wider
        // canvas.
        wm.suggestDesiredDimensions(bitmap.getWidth(), bitmap.getHeight());
        switch (dest) {
            case TARGET_HOME:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wm.setBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), false, WallpaperManager.FLAG_SYSTEM);
                } else {
                    // Before API 24 there are no target flags, so this setBitmap replaces the
                    // system wallpaper.
                    wm.setBitmap(bitmap);
                }
                break;
            case TARGET_LOCK:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // MIUI and the chooser ROMs return here at once: the save and hand-off run as
                    // a background task, so no IOException can reach the caller.
                    if (RomChecker.isMiui()) {
                        shareToThemeManager(bitmap);
                    } else if (RomChecker.isLockScreenChooserRom()) {
                        shareToLockScreen(bitmap);
                    } else {
                        wm.setBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), false, WallpaperManager.FLAG_LOCK);
                    }
                }
                break;
            case TARGET_BOTH:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wm.setBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), false, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
                    wm.setBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), false, WallpaperManager.FLAG_LOCK);
                } else {
                    // Before API 24 the bitmap is re-encoded as a quality-100 JPEG in memory and
                    // passed to setStream.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
                    wm.setStream(bis);
                }
                break;
        }
    }


    /**
     * loadBitmap already swallows its own errors, so a failed load still ends in onFailure through
     * the NullPointerException in applyBitmap. The primitive result is boxed, so the unboxing in
     * onSuccess cannot meet null.
     */
    public static void setWallpaperAsync(final String data, final int dest,
                                         WallpaperCallback callback) {

        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {

            @Override
            public Boolean doInBackground() throws Throwable {
                Bitmap bitmap = loadBitmap(data);
                boolean isSuccess = false;
                try {
                    setWallpaper(bitmap, dest);
                    isSuccess = true;
                } catch (Exception ignored) {
                }
                return isSuccess;
            }

            @Override
            public void onFail(Throwable t2) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(Boolean wallpaper) {
                if (wallpaper) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }

        });
    }


}
