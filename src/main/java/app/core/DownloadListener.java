/*
 * Callbacks for the stages of a download task: start, pause, success with an optional cached
 * result, and failure with a result and an optional exception.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrilor.app.common.download.DownloadTask;

public interface DownloadListener {
   void onDownloadStart(DownloadTask task);

   void onDownloadPaused(@NonNull DownloadTask task, @NonNull DownloadResponse result);

   void onDownloadSuccess(@NonNull DownloadTask task, @NonNull DownloadResponse result, @Nullable CachedResult cachedResult);

   void onDownloadFailed(DownloadTask task, DownloadResult result, @Nullable Exception e);

}
