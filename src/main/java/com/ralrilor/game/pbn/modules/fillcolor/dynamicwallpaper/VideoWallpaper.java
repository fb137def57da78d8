/*
 * A live wallpaper service that plays a stored video on every wallpaper surface it creates. Every
 * engine owns its own DynamicWallpaperPlayer, but all engines share the service's current path,
 * the decoded video size and the list of live engines. When a surface appears, or a start intent
 * brings a new path, the video's size is read on an IO thread. On success the player gets the path
 * and size; on failure the path is checked, and a missing file leads to a toast and
 * clearWallpaper. Screen and call broadcasts, and start commands carrying an "action" extra, are
 * passed on to every engine in the list.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.ralrilor.app.common.download.FileOperateUtils;
import com.ralrilor.game.pbn.R;
import com.ralrilor.game.pbn.modules.fillcolor.utils.WallpaperUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import core.PreferenceUtils;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * The service also keeps the current path in preferences under EXTRA_CURRENT_PATH, so a restarted
 * service can pick up the same video.
 */
public class VideoWallpaper extends WallpaperService implements DynamicWallpaperPlayer.StatusListener {

    public static final String EXTRA_STATE = "state";
    /**
     * Also used as the preference key that holds the current video path.
     */
    public static final String EXTRA_CURRENT_PATH = "currentPath";

    /**
     * onStartCommand chooses between engine commands and loading a video by whether this extra is
     * present; its value is one of the ACTION_ constants below.
     */
    public static final String EXTRA_ACTION = "action";
    public static final String ACTION_PAUSE_VIDEO = "pauseVideo";
    public static final String ACTION_RECOVER_VOLUME = "recoverVolume";
    public static final String ACTION_SCREEN_UNLOCK = "actionScreenUnlock";
    public static final String ACTION_SCREEN_OFF = "actionScreenOff";
    public static final String ACTION_MUTE_VOLUME = "muteVolume";
    public static final String ACTION_OPEN_VOLUME = "openVolume";

    public static final String CLASS_NAME = VideoWallpaper.class.getName();
    public static final String SIMPLE_NAME = VideoWallpaper.class.getSimpleName();
    /**
     * Written by readVideoMetadata with rotation already applied, and read in onSuccess right
     * after. Both values belong to the service, so every engine's metadata read lands in the same
     * two fields.
     */
    private int videoWidth, videoHeight;
    /**
     * Engines are added both in onCreateEngine and in the engine's own onCreate; the contains
     * checks keep one entry per engine. An engine is removed in onDestroy, which stops start
     * commands from reaching it.
     */
    private List<VideoEngine> engines = new ArrayList<>();

    /**
     * An empty string means no video has been chosen. The value comes from a start intent's "url"
     * extra or from preferences.
     */
    private String currentPath = "";

    /**
     * One wallpaper surface. It forwards lifecycle and command calls to its own player and
     * remembers whether the system last reported it visible.
     */
    public class VideoEngine extends Engine {
        private DynamicWallpaperPlayer player;
        private boolean visible;

        /**
         * Only schedules work. The metadata read runs on an IO thread, and the result comes back
         * through ThreadUtils' onSuccess callback.
         */
        private void loadVideo() {
            ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
                @Override
                public Boolean doInBackground() throws Throwable {
                    return readVideoMetadata(currentPath);
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    // A failed read (false, or null) does not refresh the player; handleVideoPath
                    // checks whether the source still exists instead.
                    if (aBoolean == null || !aBoolean) {
                        handleVideoPath(currentPath);
                    } else {
                        player.onRefresh(currentPath, videoWidth, videoHeight, true);
                    }
                }
            });
        }

        @NotNull
        private Boolean readVideoMetadata(String currentPath) {
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                // This depends on the argument. Outside legacy storage, a path outside the app's
                // data directory is opened as a Uri, not as a file path.
                if (isPathInvalid(currentPath)) {
                    retriever.setDataSource(Utils.getApp(), Uri.parse(currentPath));
                } else {
                    retriever.setDataSource(currentPath);
                }
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String fetchRotate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // Rotated videos report width and height swapped
                if (TextUtils.equals(fetchRotate, "90") || TextUtils.equals(fetchRotate, "270")) {
                    videoWidth = Integer.parseInt(height);
                    videoHeight = Integer.parseInt(width);
                } else {
                    videoWidth = Integer.parseInt(width);
                    videoHeight = Integer.parseInt(height);
                }

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both the success and the failure path, so the retriever is released
                // either way. A failure to release is ignored so it cannot replace the result.
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            return false;
        }

        /**
         * onStartCommand calls this right after mute() or unmute(). It passes true to the player's
         * onVisibilityChanged.
         */
        private void applyMute(boolean mute) {
            player.onVisibilityChanged(true);
        }

        public void mute() {
            player.mute();
        }

        public void unmute() {
            player.unmute();
        }

        public void pause() {
            player.pause();
        }

        /**
         * Used for ACTION_RECOVER_VOLUME. It hands off to the player's delayed resume, not an
         * immediate one.
         */
        public void resume() {
            player.scheduleResumeDelayed();
        }

        public void onScreenOff() {
            // Only an engine the system reports as visible is hidden, so its player's visibility
            // matches onVisibilityChanged again once the screen is unlocked.
            if (visible) {
                player.setVisible(false);
            }
        }

        public void onScreenUnlock() {
            // A hidden engine stays hidden on unlock; only one the system last reported visible is
            // shown again.
            if (visible) {
                player.setVisible(true);
            }
        }

        /**
         * Private, so new engines come only from onCreateEngine.
         */
        private VideoEngine() {
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            if (!engines.contains(this)) {
                engines.add(this);
            }
            // Each onCreate creates a fresh player for this engine. Every other engine method uses
            // the player, so they depend on onCreate having run first.
            player = new DynamicWallpaperPlayer(VideoWallpaper.this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            // Once removed, start commands handled by onStartCommand no longer reach this engine.
            engines.remove(this);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);

            // The video loaded for a new surface always comes from the stored preference.
            // currentPath takes that value only when it is still empty, so a path already set by
            // onStartCommand is kept there.
            String path = PreferenceUtils.getString(EXTRA_CURRENT_PATH, "");
            if (TextUtils.isEmpty(currentPath)) {
                currentPath = path;
            }
            // The player is told it is not visible before the background metadata read begins.
            player.onVisibilityChanged(false);
            // With nothing stored there is no video to load, so the player only receives the
            // surface.
            if (TextUtils.isEmpty(path)) {
                player.setHolder(holder);
            } else {
                final String finalPath = path;
                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
                    @Override
                    public Boolean doInBackground() throws Throwable {
                        return readVideoMetadata(finalPath);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The player receives the surface even when the read fails, after
                        // handleVideoPath has checked the path.
                        if (aBoolean == null || !aBoolean) {
                            handleVideoPath(finalPath);
                            player.setHolder(holder);
                        } else {
                            player.onSurfaceCreated(holder, finalPath, videoWidth, videoHeight, true);
                        }
                    }
                });

            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // The player gets the destroy call after the framework's own handling.
            player.onSurfaceDestroyed(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Stored so onScreenOff and onScreenUnlock only act on engines the system currently
            // shows.
            this.visible = visible;
            player.setVisible(visible);
        }
    }

    private boolean isCurrentPathInvalid() {
        // The same test as isPathInvalid, applied to the service's currentPath.
        return !FileOperateUtils.isLegacyStorage() && !FileOperateUtils.isPathInAppData(currentPath, Utils.getApp().getPackageName());
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. It turns call-state changes into pause
     * and volume-restore requests, and screen events into screen-off and unlock requests.
     */
    private BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        private boolean incomingCall;
        // Starts at 0, the value of CALL_STATE_IDLE. The first IDLE broadcast therefore counts as
        // no change and is ignored.
        private int lastCallState;

        // Example traces. An answered call goes IDLE to RINGING, which pauses; then OFFHOOK, which
        // does nothing because the last state was RINGING; then IDLE with incomingCall true, which
        // ends an incoming call. A missed call goes RINGING to IDLE. An outgoing call goes IDLE to
        // OFFHOOK, which pauses and clears incomingCall, then back to IDLE.
        public void onPhoneStateChanged(Context context, int currentCallState) {
            if (lastCallState != currentCallState) {
                switch (currentCallState) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        incomingCall = true;
                        this.onIncomingCallStarted(context);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (lastCallState != TelephonyManager.CALL_STATE_RINGING) {
                            incomingCall = false;
                            this.onOutgoingCallStarted(context);
                        }
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                            this.onMissedCall(context);
                        } else if (!incomingCall) {
                            this.onOutgoingCallEnded(context);
                        } else {
                            this.onIncomingCallEnded(context);
                        }
                        break;
                }

                // Updated only when the state differs, so a repeated broadcast of the same state
                // does nothing.
                lastCallState = currentCallState;
            }
        }

        // All three end paths ask WallpaperUtils to recover the volume, and both start paths ask
        // it to pause the video.
        private void onIncomingCallEnded(Context context) {
            Timber.i("onIncomingCallEnded: ");
            WallpaperUtils.recoverVolume(context);
        }

        private void onOutgoingCallEnded(Context context) {
            Timber.i("onOutgoingCallEnded: ");
            WallpaperUtils.recoverVolume(context);
        }

        private void onMissedCall(Context context) {
            Timber.i("onMissedCall: ");
            WallpaperUtils.recoverVolume(context);
        }

        private void onIncomingCallStarted(Context context) {
            Timber.i("onIncomingCallStarted: ");
            WallpaperUtils.pauseVideo(context);
        }


        private void onOutgoingCallStarted(Context context) {
            Timber.i("onOutgoingCallStarted: \t\t");
            WallpaperUtils.pauseVideo(context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The tracking helper sees every broadcast before any filtering, including ones with
            // no action.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();

            if (action == null) {
                return;
            }
            if(TextUtils.equals(action, TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // -1 marks a missing or unrecognised state string, so such a broadcast never
                // reaches onPhoneStateChanged.
                int callState = -1;
                if (TextUtils.equals(state, TelephonyManager.EXTRA_STATE_IDLE)) {
                    callState = TelephonyManager.CALL_STATE_IDLE;
                } else if (TextUtils.equals(state, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    callState = TelephonyManager.CALL_STATE_OFFHOOK;
                } else if (TextUtils.equals(state, TelephonyManager.EXTRA_STATE_RINGING)) {
                    callState = TelephonyManager.CALL_STATE_RINGING;
                }

                if (callState != -1) {
                    onPhoneStateChanged(context, callState);
                }

            }
            // Checked separately from the phone branch. Screen-on is reported the same way as
            // unlock, so it also goes through sendScreenUnlock.
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                WallpaperUtils.sendScreenUnlock(context);
            } else if (Intent.ACTION_USER_UNLOCKED.equals(intent.getAction())) {
                WallpaperUtils.sendScreenUnlock(context);
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                WallpaperUtils.sendScreenOff(context);
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                WallpaperUtils.sendScreenUnlock(context);
            }
        }
    };

    public boolean isPathInvalid(String path) {
        // True only outside legacy storage for a path that is not in the app's data directory. For
        // such paths the metadata read opens the path as a Uri, and handleVideoPath skips the
        // file-existence check unless the path is a content URI.
        return !FileOperateUtils.isPathInAppData(path, Utils.getApp().getPackageName()) && !FileOperateUtils.isLegacyStorage();
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return super.bindService(service, conn, flags);
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        super.unbindService(connection);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        //屏幕解锁
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        //锁屏
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        //屏幕打开
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        //电话广播
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

        // The ACTION_USER_UNLOCKED constant exists only from API 24 (N), so it is added only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentFilter.addAction(Intent.ACTION_USER_UNLOCKED);
        }

        registerReceiver(phoneStateReceiver, intentFilter);

        // Restores the path saved in preferences, such as the one onDestroy writes, unless a path
        // is already set.
        if (TextUtils.isEmpty(currentPath)) {
            currentPath = PreferenceUtils.getString(EXTRA_CURRENT_PATH, "");
        }
    }

    /**
     * Handles a path whose metadata could not be read. Content URIs are resolved through
     * queryContentPath, plain file paths are checked directly, and other paths that fail
     * isPathInvalid are left alone. An empty path returns at once.
     */
    private void handleVideoPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.startsWith(ContentResolver.SCHEME_CONTENT) || isPathInvalid(path)) {
            if (path.startsWith(ContentResolver.SCHEME_CONTENT)) {
                queryContentPath(path);
            }
        } else {
            if (!FileUtils.isFileExists(path)) {
                // The video file is gone, so the user sees a toast and the wallpaper is cleared
                // through WallpaperUtils.
                ToastUtils.showShort(R.string.str_video_not_exit);
                WallpaperUtils.clearWallpaper();
            }
        }
    }

    /**
     * Looks up the DATA column for the content URI. No row, or a row whose file does not exist,
     * leads to a toast and clearWallpaper. A null cursor or a missing column leads to nothing, and
     * exceptions are only logged.
     */
    private void queryContentPath(String path) {
        Cursor cursor = null;
        try {
            cursor = Utils.getApp().getContentResolver().query(Uri.parse(path),
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0) {
                        String realPath = cursor.getString(index);
                        if (!FileUtils.isFileExists(realPath)) {
                            ToastUtils.showShort(R.string.str_video_not_exit);
                            WallpaperUtils.clearWallpaper();
                        }
                    }
                } else {
                    ToastUtils.showShort(R.string.str_video_not_exit);
                    WallpaperUtils.clearWallpaper();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The cursor is closed on every path; an error while closing is ignored.
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ignored) {

            }
        }
    }


    @Override
    public Engine onCreateEngine() {

        // Each call returns a new engine. It is listed here so commands can reach it even before
        // its onCreate runs.
        VideoEngine videoEngine = new VideoEngine();
        if (!engines.contains(videoEngine))
            engines.add(videoEngine);
        return videoEngine;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saving the path lets the next onCreate or new surface pick the same video. An empty path
        // is not written, so the previously stored one stays.
        if (!TextUtils.isEmpty(currentPath)) {
            PreferenceUtils.putString(EXTRA_CURRENT_PATH, currentPath);
        }
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(phoneStateReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent carries no command or path, so only the default handling runs.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }

        // Each command is applied to every engine in the list, in list order.
        if (intent.hasExtra(EXTRA_ACTION)) {
            String action = intent.getStringExtra(EXTRA_ACTION);
            if (TextUtils.equals(action, ACTION_RECOVER_VOLUME)) {
                for (VideoEngine engine : engines) {
                    engine.resume();
                }
            } else if (TextUtils.equals(action, ACTION_MUTE_VOLUME)) {

                for (VideoEngine engine : engines) {
                    engine.mute();
                    engine.applyMute(true);
                }

            } else if (TextUtils.equals(action, ACTION_OPEN_VOLUME)) {

                for (VideoEngine engine : engines) {
                    engine.unmute();
                    engine.applyMute(false);
                }

            } else if (TextUtils.equals(action, ACTION_PAUSE_VIDEO)) {
                for (VideoEngine engine : engines) {
                    engine.pause();
                }
            }
            else if (TextUtils.equals(action, ACTION_SCREEN_OFF)) {

                for (VideoEngine engine : engines) {
                    engine.onScreenOff();
                }
            } else if (TextUtils.equals(action, ACTION_SCREEN_UNLOCK)) {

                for (VideoEngine engine : engines) {
                    engine.onScreenUnlock();
                }

            }
        } else {

            // With no action extra, the intent may carry a new video under "url". Without one, the
            // path falls back to the stored preference and is not cleared.
            String path = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(path)) {
                currentPath = path;
            } else {
                currentPath = PreferenceUtils.getString(EXTRA_CURRENT_PATH, "");
            }
            // loadVideo only schedules background work, so this catch sees only errors raised
            // while scheduling. In that case the path is checked at once.
            try {

                for (VideoEngine engine : engines) {
                    engine.loadVideo();
                }
            } catch (Exception e) {
                handleVideoPath(currentPath);
            }
        }

        // Every path, including the command branches, returns the superclass result, so the
        // restart behaviour stays the framework's.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStatus(boolean isInit, String playedUrl, String errorMessage) {

    }
}
