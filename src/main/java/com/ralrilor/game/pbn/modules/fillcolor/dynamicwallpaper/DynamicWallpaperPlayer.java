/*
 * Plays a video file or content URI in a loop as a wallpaper frame source. Each valid
 * onSurfaceCreated or onRefresh call tears down the previous ExoPlayer, SurfaceRenderer and
 * texture, then builds new ones. The player decodes into a Surface that wraps the renderer's
 * texture, and the renderer draws onto the holder's surface using aspect scale factors.
 * setVisible, pause and scheduleResume post StartTask, ResumeTask and VolumeTask on a main-looper
 * Handler; these hold the instance weakly and keep the volume at zero while muted or while the
 * keyguard restricts input. Failures reach the StatusListener tagged with pluginName.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.ralrilor.app.common.download.FileOperateUtils;
import com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper.render.SurfaceRenderer;

import java.io.File;
import java.lang.ref.WeakReference;

import texture.VideoSurfaceTexture;

public class DynamicWallpaperPlayer {
    /**
     * Null until a valid source reaches onSurfaceCreated or onRefresh; each rebuild stops and
     * releases the old player before building the next, and onSurfaceDestroyed releases it and
     * sets it to null.
     */
    private SimpleExoPlayer player = null;
    /**
     * Written only on the UI thread inside setVisible; resumePlayback checks it so a delayed
     * resume does not restart a hidden wallpaper.
     */
    private boolean visible;
    /**
     * Starts true and is read wherever a volume is chosen (setup, StartTask, adjustVolume,
     * resumePlayback); mute() and unmute() set only the player's current volume and leave this
     * flag alone, so the next of those paths applies the volume from this flag again.
     */
    private boolean muted = true;
    /**
     * Wraps the renderer's texture when one is available, otherwise it is the holder's own
     * surface.
     */
    private Surface surface;
    private VideoSurfaceTexture surfaceTexture;
    private SurfaceRenderer renderer;
    private StatusListener listener;
    private String pluginName;
    /**
     * onRefresh returns without doing anything while this is null; onSurfaceDestroyed clears it.
     */
    private SurfaceHolder holder;

    public void onVisibilityChanged(boolean visible){
    }

    public DynamicWallpaperPlayer(StatusListener listener) {
        // May be null, in which case notifyStatus drops every message.
        this.listener = listener;
    }

    // Returns the x/y scale factors that match the video's aspect ratio to the surface's.
    private Pair<Float, Float> computeScale(int sw, int sh, int vw, int vh, boolean isMax) {
        // Surface 1080x1920 gives ss = 0.5625; video 1920x1080 gives vs ≈ 1.778.
        float vs = (float) vw / (float) vh;
        float ss = (float) sw / (float) sh;

        float sxs = 1f;
        float sys = 1f;
        // The ratios above are computed before this guard; float division by zero gives infinity
        // or NaN without throwing, and the guard then returns an unscaled 1,1.
        if(vh <= 0 || vw <= 0 || sh <=0 || sw <= 0) {
            return new Pair<>(sxs, sys);
        }

        // Fit mode: with vs ≈ 1.778 > ss = 0.5625, sys = 0.5625 / 1.778 ≈ 0.316 and sxs stays 1,
        // shrinking the height.
        if (!isMax) {
            if (vs > ss) {
                sys = ss / vs;
            } else {
                sxs = vs / ss;
            }
        } else {
            // Fill mode: the same numbers fail vs < ss, so sxs = 1.778 / 0.5625 ≈ 3.16 and sys
            // stays 1, stretching the width beyond the surface.
            if (vs < ss) {
                sys = ss / vs;
            } else {
                sxs = vs / ss;
            }
        }
        return new Pair<>(sxs, sys);
    }

    public static boolean isSourceValid(String source){
        // A null or empty string returns false without parsing; any content query runs on the
        // calling thread.
        if(!TextUtils.isEmpty(source)){
            Uri uri = Uri.parse(source);
            // No scheme means the whole string is checked as a file path, and a file scheme means
            // the URI's path is checked. Every
            // other scheme goes through the content resolver and is valid only when the query
            // returns at least one row. A null cursor means invalid.
            if(uri.getScheme() == null || TextUtils.equals(uri.getScheme(), "file")) {
                String path = uri.getScheme() == null ? source : uri.getPath();
                return path != null && new File(path).exists();
            }else if(uri.getScheme() != null || TextUtils.equals(uri.getScheme(), "content")){
                Cursor cursor = Utils.getApp().getContentResolver().query(
                        uri, null, null,
                        null, null);
                if(cursor != null){
                    int count = cursor.getCount();
                    cursor.close();
                    return count > 0;
                }
            }

        }
        return false;
    }

    /**
     * Only stores the holder and resizes the existing renderer; the scale pair is not recomputed
     * until onSurfaceCreated or onRefresh runs again.
     */
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height){
        this.holder = holder;
        if(renderer != null){
            renderer.setSize(width, height);
        }
    }

    /**
     * width and height are the video's dimensions (vw, vh in computeScale) and isMax picks fill
     * over fit; an invalid source is reported and returns before the holder is stored.
     */
    public void onSurfaceCreated(SurfaceHolder holder, String source, int width, int height, boolean isMax) {
        if(!isSourceValid(source)){
            notifyStatus(false, "plugin video is not exist");
            return;
        }
        this.holder = holder;

        if(holder == null){
            return;
        }

        // Becomes the renderer's output target; the local is reassigned below to a texture-backed
        // Surface for the player.
        Surface surface = holder.getSurface();
        // The scale uses the holder's current frame, not the size last passed to onSurfaceChanged.
        Rect rect = holder.getSurfaceFrame();
        int surfaceHeight = rect.height();
        int surfaceWidth = rect.width();
        Pair<Float, Float> pair = computeScale(surfaceWidth, surfaceHeight, width, height, isMax);

        // The player is released first so it stops writing to the surface before the surface and
        // texture go away.
        if(this.player != null){
            this.player.stop();
            this.player.release();
            this.player = null;
        }

        if(this.surface != null){
            this.surface.release();
            this.surface = null;
        }

        if(this.renderer != null){
            this.renderer.release();
        }

        if(this.surfaceTexture != null){
            this.surfaceTexture.release();
        }

        renderer = new SurfaceRenderer(surface, null);
        renderer.setPairs(pair);
        renderer.start();
        // Read only after start(); if it is null the player falls back to decoding straight into
        // the holder's surface.
        this.surfaceTexture = renderer.getSurfaceTexture();
        if (surfaceTexture != null) {
            // Sizes the texture's buffers to the surface frame, matching the size the scale pair
            // was computed for.
            surfaceTexture.setDefaultBufferSize(surfaceWidth, surfaceHeight);
            surface = new Surface(surfaceTexture);
        }
        this.surface = surface;

        final Application application =  Utils.getApp();
        // The player runs on the main looper, the same thread as the Handler tasks and
        // setVisible's UI-thread block, so all player calls share one thread.
        player = new SimpleExoPlayer.Builder(application)
                .setLooper(Looper.getMainLooper())
                .build();
        try {
            String userAgent = Util.getUserAgent(application, "dynamicWallpaper");
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(application, userAgent);
            player.setVideoSurface(surface);
            // Paths inside the app directory, or any path on legacy storage, are opened through
            // Uri.fromFile; other strings are parsed as URIs, such as content URIs.
            if(FileOperateUtils.isInAppDirectory(source) || FileOperateUtils.isLegacyStorage()) {
                MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(source)));
                MediaSource videoSource = new ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
                player.setMediaSource(videoSource);
            }else {
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(source));
                MediaSource videoSource = new ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
                player.setMediaSource(videoSource);
            }

            // Loops the single video, and playWhenReady starts it as soon as it is prepared,
            // without waiting for setVisible.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setVolume(muted ? 0.0f : 1.0f);
            player.prepare();
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
            notifyStatus(false,"plugin onSurfaceCreated media play exception " + e.getMessage());
        }
    }

    public void setPluginName(String pluginName) {
        this.pluginName = pluginName;
    }

    /**
     * pluginName is whatever setPluginName last stored, possibly null.
     */
    public void notifyStatus(boolean success, String message){
        if(listener != null) {
            listener.onStatus(success, pluginName, message);
        }
    }

    /**
     * Same rebuild as onSurfaceCreated but using the stored holder, so it can swap the video while
     * the surface lives.
     */
    public void onRefresh(String source, int width, int height, boolean isMax) {
        if(!isSourceValid(source)){
            notifyStatus(false, "plugin onRefresh video is not exist");
            return;
        }
        if(holder == null){
            return;
        }
        Surface surface = holder.getSurface();
        Rect rect = holder.getSurfaceFrame();
        int surfaceHeight = rect.height();
        int surfaceWidth = rect.width();
        Pair<Float, Float> pair = computeScale(surfaceWidth, surfaceHeight, width, height, isMax);

        if(this.player != null){
            this.player.stop();
            this.player.release();
            this.player = null;
        }

        if(this.surface != null){
            this.surface.release();
            this.surface = null;
        }

        if(this.renderer != null){
            this.renderer.release();
        }

        if(this.surfaceTexture != null){
            this.surfaceTexture.release();
        }

        renderer = new SurfaceRenderer(surface, null);
        renderer.setPairs(pair);
        renderer.start();
        this.surfaceTexture = renderer.getSurfaceTexture();
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(surfaceWidth, surfaceHeight);
            surface = new Surface(surfaceTexture);
        }

        this.surface = surface;

        final Application application =  Utils.getApp();
        player = new SimpleExoPlayer.Builder(application)
                .setLooper(Looper.getMainLooper())
                .build();
        try {
            String userAgent = Util.getUserAgent(application, "dynamicWallpaper");
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(application, userAgent);
            player.setVideoSurface(surface);
            if(FileOperateUtils.isInAppDirectory(source) || FileOperateUtils.isLegacyStorage()) {
                MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(source)));
                MediaSource videoSource = new ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
                player.setMediaSource(videoSource);
            }else {
                MediaItem mediaItem = MediaItem.fromUri(Uri.parse(source));
                MediaSource videoSource = new ProgressiveMediaSource
                        .Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
                player.setMediaSource(videoSource);
            }
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setVolume(muted ? 0.0f : 1.0f);
            player.prepare();
            player.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
            notifyStatus(false,"plugin media play exception " + e.getMessage());
        }
    }

    public void mute(){
        try {
            if(player != null) {
                player.setVolume(0.0f);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pending Handler tasks are not removed here; each finds player null afterwards and does
     * nothing. Clearing the holder makes onRefresh return early until the next onSurfaceCreated or
     * setHolder.
     */
    public void onSurfaceDestroyed(SurfaceHolder holder){
        if(player != null){
            player.release();
            player = null;
        }

        if(this.surface != null){
            this.surface.release();
            this.surface = null;
        }

        if(this.renderer != null){
            this.renderer.release();
        }

        if(this.surfaceTexture != null){
            this.surfaceTexture.release();
        }
        this.holder = null;
    }

    public void setVisible(boolean visibility){
        // Everything runs on the UI thread, so calls from other threads take effect later, in
        // posting order.
        ThreadUtils.runOnUiThread(() -> {
            this.visible = visibility;
            if(player == null) {
                return;
            }

            if(visibility){
                if(!player.isPlaying()){
                    handler.removeCallbacks(startTask);
                    // Removing before posting means repeated calls within 700 ms leave one pending
                    // start, timed from the last call.
                    handler.postDelayed(startTask, 700);
                }
            }else {
                if(player.isPlaying()){
                    handler.removeCallbacks(resumeTask);
                    handler.removeCallbacks(startTask);
                    player.pause();
                }else {
                    handler.removeCallbacks(resumeTask);
                    handler.removeCallbacks(startTask);
                }
            }

            // Runs after either branch: cancels any pending resume and posts an immediate volume
            // check.
            scheduleResume(false);
        });
    }

    public void unmute(){
        try {
            if(player != null) {
                player.setVolume(1.0f);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface StatusListener {
        void onStatus(boolean success, String plugin, String message);
    }

    /**
     * Unlike resumePlayback it does not check visible; it relies on setVisible(false) and pause
     * removing it from the queue.
     */
    public static class StartTask implements Runnable {
        private final WeakReference<DynamicWallpaperPlayer> playerRef;
        public StartTask(DynamicWallpaperPlayer player) {
            playerRef = new WeakReference<>(player);
        }
        @Override
        public void run() {
            KeyguardManager keyguardManager = (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
            // If the service is unavailable, nothing happens, not even play.
            if (keyguardManager != null) {
                boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
                DynamicWallpaperPlayer engine = playerRef.get();
                if(engine != null && engine.player != null) {
                    engine.player.play();
                    engine.player.setVolume(inKeyguardRestrictedInputMode || engine.muted ? 0.0f : 1.0f);
                }
            }
        }
    }

    /**
     * These initializers run during construction before the constructor body; the tasks hold this
     * instance weakly, so queued posts do not keep it alive.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable startTask = new StartTask(this);
    private Runnable resumeTask = new ResumeTask(this);
    private Runnable volumeTask = new VolumeTask(this);

    /**
     * Pending tasks are cancelled only when the player is currently playing; otherwise a queued
     * start stays queued and can still start playback.
     */
    public void pause(){
        if(player != null && player.isPlaying()) {
            handler.removeCallbacks(startTask);
            handler.removeCallbacks(resumeTask);
            player.pause();
        }
    }

    /**
     * Posts without removing an earlier post, so repeated calls queue several resumes; each no-ops
     * once the player is playing.
     */
    public void scheduleResumeDelayed(){
        scheduleResume(true);
    }

    public void scheduleResume(boolean delay){
        if(delay) {
            handler.postDelayed(resumeTask, 700);
        }else {
            handler.removeCallbacks(resumeTask);
            handler.post(volumeTask);
        }
    }

    /**
     * Runs resumePlayback if the instance has not been collected.
     */
    public static class ResumeTask implements Runnable {
        private final WeakReference<DynamicWallpaperPlayer> playerRef;
        public ResumeTask(DynamicWallpaperPlayer player) {
            playerRef = new WeakReference<>(player);
        }
        @Override
        public void run() {
            DynamicWallpaperPlayer engine = playerRef.get();
            if(engine != null) {
                engine.resumePlayback();
            }
        }
    }

    /**
     * Runs adjustVolume if the instance has not been collected.
     */
    public static class VolumeTask implements Runnable {
        private final WeakReference<DynamicWallpaperPlayer> playerRef;
        public VolumeTask(DynamicWallpaperPlayer player) {
            playerRef = new WeakReference<>(player);
        }
        @Override
        public void run() {
            DynamicWallpaperPlayer engine = playerRef.get();
            if(engine != null) {
                engine.adjustVolume();
            }
        }
    }

    /**
     * Reapplies muted and keyguard state to the volume; a null KeyguardManager throws here and is
     * caught, leaving the volume unchanged.
     */
    private void adjustVolume(){
        try {
            KeyguardManager keyguardManager = (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
            boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
            if(player != null) {
                player.setVolume(muted || inKeyguardRestrictedInputMode ? 0.0f : 1.0f);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts only when visible and not already playing, then sets the volume from muted and
     * keyguard state.
     */
    private void resumePlayback(){
        try {
            KeyguardManager keyguardManager = (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
            boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
            if(player != null && !player.isPlaying() && visible) {
                player.play();
                player.setVolume(muted || inKeyguardRestrictedInputMode ? 0.0f : 1.0f);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lets onRefresh run without a prior onSurfaceCreated.
     */
    public void setHolder(SurfaceHolder holder) {
        this.holder = holder;
    }
}
