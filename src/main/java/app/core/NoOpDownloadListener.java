package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * Every callback here has an empty body, so subclasses override only the events they need. Events
 * that are not overridden are dropped, including header and progress reports.
 */
public class NoOpDownloadListener extends com.ralrilor.app.common.download.core.listener.c_2 {

    @Override
    public void x(@NonNull com.ralrilor.app.common.download.b_2 downloadTask, int blockIndex, int contentLength, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void t(@NonNull com.ralrilor.app.common.download.b_2 downloadTask, int blockIndex, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void i(@NonNull com.ralrilor.app.common.download.b_2 downloadTask, int blockIndex, long currentOffset, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void f(@NonNull com.ralrilor.app.common.download.b_2 downloadTask, long totalOffset, @NonNull SpeedCalculator taskSpeed) {

    }

    @Override
    public void l(@NonNull com.ralrilor.app.common.download.b_2 downloadTask, int blockIndex, DownloadRange range, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void b(@NonNull com.ralrilor.app.common.download.b_2 downloadTask) {

    }

    /**
     * Even when this receives a non-null exception, the result and the exception are ignored
     * unless a subclass overrides it.
     */
    @Override
    public void r(@NonNull com.ralrilor.app.common.download.b_2 downloadTask, @NonNull DownloadResult result, @Nullable Exception e, @NonNull SpeedCalculator taskSpeed) {

    }

    @Override
    public void q(@NonNull com.ralrilor.app.common.download.b_2 downloadTask, @NonNull DownloadResponse response, boolean supportResume, @NonNull com.ralrilor.app.common.download.core.listener.assist.c_2.b_2 listener) {

    }
}
