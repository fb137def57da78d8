/*
 * Downloads a coloring resource zip with OkDownload, checks it against the MD5 hex string
 * contained in its URL, and hands it to ColorFiller.fillColor for unpacking. It reports start,
 * progress, success or a numeric error code through FillCallback. download() runs one task at a
 * time, guarded by the downloading flag, and the listener's taskEnd clears that flag and deletes
 * the zip on its finishing paths. cancel() sets the shared cancelled flag, stops the task and logs
 * an analytics event. While that flag is set, every later callback is suppressed.
 */
package com.ralrilor.game.pbn.modules.fillcolor.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.FileUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.ralrilor.game.pbn.fill.ColorFiller;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AnalyticsTracker;
import app.core.NoOpActions;

import org.jetbrains.annotations.NotNull;

public class ColorFillDownloader {

    /**
     * The task of the current or most recent download; it is null until download() first runs, and
     * cancel() stops it.
     */
    private DownloadTask downloadTask;
    /**
     * True from the start of download() until taskEnd has handled the result. While it is set,
     * further download() calls are ignored.
     */
    private final AtomicBoolean downloading = new AtomicBoolean(false);
    /**
     * Set by cancel() and cleared only at the start of download(). Each listener step checks it
     * before reporting and, in the completed branch, before going on.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * Details of the last started download, used only for the cancel event. downloadFilePath ends
     * up holding the zip file path, not the directory passed in.
     */
    private String coloringId = "";
    private String downloadUrl = "";
    private String downloadFilePath = "";


    /** Error code when the resource zip could not be downloaded. */
    public static final int MSG_DOWNLOAD_ZIP_FAIL = 101;
    /** Error code when the local resources could not be loaded. */
    public static final int MSG_LOAD_LOCAL_RES_FAIL = 104;

    /**
     * Besides the codes listed on onError, the failure branch of the listener can also report 115.
     */
    public interface FillCallback {
        void onStart();

        void onSuccess();

        /**
         * @param progress 范围0-100
         */
        void onProgress(int progress);

        /**
         * 错误码含义：
         * 101 下载失败或解压时抛异常
         * 102 下载成功，但是md5校验失败
         * 103 下载成功，md5校验通过了，但是解压失败
         */
        void onError(int code, Exception e);
    }

    /**
     * Only the first call after each download() start takes effect. Repeat calls do nothing until
     * the next download resets the flag.
     */
    public void cancel() {
        if(!cancelled.get()){
            cancelled.set(true);
            if (downloadTask != null) {
                downloadTask.cancel();
            }
            // Each value is passed through truncate, so it holds at most its last 100 characters.
            HashMap<String, Object> params = new HashMap<>();
            params.put("coloringId", truncate(coloringId));
            params.put("downloadUrl", truncate(downloadUrl));
            params.put("downloadFilePath", truncate(downloadFilePath));
            AnalyticsTracker.INSTANCE.logEvent("download_cancel",params);
        }

    }


    /**
     * Keeps the tail of the string, e.g. a 130-character string returns its characters 30 to 129.
     * Null or empty input returns an empty string.
     */
    public String truncate(String source) {
        if (!TextUtils.isEmpty(source)) {
            if (source.length() > 100) {
                return source.substring(source.length() - 100);
            } else {
                return source;
            }
        } else {
            return "";
        }
    }


    /**
     * The listener captures the parameters coloringId and downloadFilePath, the directory. The
     * fields with the same names only feed the cancel event.
     */
    public void download(String coloringId, ColorFiller colorFiller, String downloadUrl, String downloadFilePath, FillCallback callback) {
        // A call made while another download runs returns at once, with no callback at all.
        if (downloading.get()) return;
        // Cleared before the run starts, so a cancel from the previous run does not mute this
        // run's callbacks.
        cancelled.set(false);
        downloading.set(true);
        if (callback != null) {
            callback.onStart();
        }
        FileUtils.createOrExistsDir(downloadFilePath);
        // The zip is named after the current time in milliseconds, so each run writes a new file
        // inside the directory.
        String filePath = downloadFilePath + File.separatorChar + System.currentTimeMillis() + ".zip";
        // Removes any file already at that path and creates an empty one in its place.
        FileUtils.createFileByDeleteOldFile(filePath);

        this.coloringId = coloringId;
        this.downloadUrl = downloadUrl;
        this.downloadFilePath = filePath;

        // Progress callbacks come at most every 300 ms. setPassIfAlreadyCompleted(false) makes the
        // task fetch the file again rather than skip a completed one.
        downloadTask = new DownloadTask.Builder(downloadUrl, new File(filePath))
                .setMinIntervalMillisCallbackProcess(300)
                .setPassIfAlreadyCompleted(false)
                .setPriority(10)
                .setReadBufferSize(2048)
                .setFlushBufferSize(16384)
                .build();
        // enqueue starts the task asynchronously; results arrive only through this listener.
        downloadTask.enqueue(new DownloadListener4WithSpeed() {
            // Filled in by infoReady. It stays 0 when the size is unknown, and progress then
            // reports 0.
            public float totalLength = 0.0f;
            // Set just before onSuccess, so any later taskEnd on this listener returns at once.
            public boolean finished = false;

            @Override
            public void taskStart(@NonNull @NotNull DownloadTask downloadTask) {

            }

            @Override
            public void infoReady(@NonNull @NotNull DownloadTask downloadTask, @NonNull @NotNull BreakpointInfo downloadResponse, boolean b, @NonNull @NotNull Listener4SpeedAssistExtend.Listener4SpeedModel speedModel) {
                float length = downloadResponse.getTotalLength();
                totalLength = length;
            }

            @Override
            public void progressBlock(@NonNull @NotNull DownloadTask downloadTask, int i, long l, @NonNull @NotNull SpeedCalculator speedCalculator) {

            }

            @Override
            public void progress(@NonNull @NotNull DownloadTask downloadTask, long l, @NonNull @NotNull SpeedCalculator speedCalculator) {
                int progress = 0;
                if (totalLength > 0.0f) {
                    // For example, 512 of 2048 bytes gives 25. The int cast rounds down, so 2047
                    // of 2048 gives 99.
                    progress = (int) (((float) l / totalLength) * 100.0f);
                }
                if (callback != null && !cancelled.get()) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void blockEnd(@NonNull @NotNull DownloadTask downloadTask, int i, BlockInfo range, @NonNull @NotNull SpeedCalculator speedCalculator) {

            }

            @Override
            public void connectStart(@NonNull @NotNull DownloadTask downloadTask, int i, @NonNull @NotNull Map<String, List<String>> map) {

            }

            @Override
            public void connectEnd(@NonNull @NotNull DownloadTask downloadTask, int i, int i1, @NonNull @NotNull Map<String, List<String>> map) {

            }

            @Override
            public void taskEnd(@NonNull @NotNull DownloadTask task, @NonNull @NotNull EndCause cause, @Nullable @org.jetbrains.annotations.Nullable Exception realCause, @NonNull @NotNull SpeedCalculator speedCalculator) {
                if (finished) return;
                switch (cause) {
                    case COMPLETED:
                        // 校验前先等待 150 毫秒
                        try {
                            Thread.sleep(150L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // 开始校验 MD5
                        String fileMd5 = FileUtils.getFileMD5ToString(filePath);
                        // A cancel during the wait or the hashing deletes the zip and ends without
                        // any callback.
                        if (cancelled.get()) {
                            FileUtils.delete(filePath);
                            downloading.set(false);
                            return;
                        }
                        // The check passes when the file's MD5 hex string appears anywhere in the
                        // URL, ignoring case. Otherwise the result is error 102.
                        if (task.getUrl().toLowerCase().contains(fileMd5.toLowerCase())) {
                            // 解压
                            try {
                                // Passes the zip path, the directory from the method parameter
                                // rather than the field, and the coloring id. A result of 0 means
                                // success; any other value becomes error 103.
                                int result = colorFiller.fillColor(filePath, downloadFilePath, coloringId);
                                if (cancelled.get()) {
                                    FileUtils.delete(filePath);
                                    downloading.set(false);
                                    return;
                                }
                                //unzip finish
                                if (result == 0) {
                                    // 设置进度100
                                    if (callback != null && !cancelled.get()) {
                                        callback.onProgress(100);
                                    }
                                    if (callback != null && !cancelled.get()) {
                                        // finished is set only when onSuccess is actually
                                        // delivered.
                                        finished = true;
                                        callback.onSuccess();
                                    }
                                } else {
                                    if (callback != null && !cancelled.get()) {
                                        callback.onError(103, new RuntimeException("unzip file fail result " + result + "  downloadUrl:" + task.getUrl() + "  fileLength:" + FileUtils.getLength(filePath)));
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception thrown by fillColor is reported as 101, the same
                                // code used for a failed download.
                                if (callback != null && !cancelled.get()) {
                                    callback.onError(101, e);
                                }
                            }
                        } else {
                            if (callback != null && !cancelled.get()) {
                                callback.onError(102, new RuntimeException("下载成功了：" + task.getUrl() +
                                        "  但是 md5 值校验失败：" + fileMd5 +
                                        "  filePath：" + filePath +
                                        "  isCancel：" + cancelled.get() +
                                        "  fileLength:" + FileUtils.getLength(filePath)));
                            }
                        }
                        // Reached after success and after errors 101, 102 and 103, so the zip is
                        // removed in each of these outcomes.
                        FileUtils.delete(filePath);
                        downloading.set(false);
                        break;
                    default:
                        String msg = realCause != null ? realCause.getLocalizedMessage() : "";
                        // This is the free internal storage in bytes, compared below with the
                        // expected download size.
                        long minSpace = SDCardUtils.getInternalAvailableSize();
                        // Reports code 115 when totalLength is at least SDCardUtils.getInternalAvailableSize(), after calling
                        // NoOpActions.INSTANCE.release(). Otherwise it reports 101.
                        if (totalLength >= minSpace) {
                            NoOpActions.INSTANCE.release();
                            if (callback != null && !cancelled.get()) {
                                callback.onError(115, new Exception("download task fail,endCause is " + cause + "  msg is " + msg));
                            }
                        } else {
                            if (callback != null && !cancelled.get()) {
                                callback.onError(101, new Exception("download task fail,endCause is " + cause + "  msg is " + msg));
                            }
                        }
                        // The partial file is removed for every end cause other than COMPLETED.
                        // That includes CANCELED after cancel(), where callbacks are already
                        // suppressed.
                        FileUtils.delete(filePath);
                        downloading.set(false);
                        break;
                }
            }
        });
    }

}
