/*
 * Download listener for the okdownload library in which each callback has an empty body, from
 * connection start through block progress to task end. Because the class is not final, a subclass
 * can override only the events it needs, and any callback it leaves alone silently ignores its
 * event.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.util.List;
import java.util.Map;

public class NoOpDownloadListener extends DownloadListener4WithSpeed {

    @Override
    public void connectEnd(@NonNull DownloadTask downloadTask, int blockIndex, int contentLength, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectStart(@NonNull DownloadTask downloadTask, int blockIndex, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void progressBlock(@NonNull DownloadTask downloadTask, int blockIndex, long currentOffset, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void progress(@NonNull DownloadTask downloadTask, long totalOffset, @NonNull SpeedCalculator taskSpeed) {

    }

    @Override
    public void blockEnd(@NonNull DownloadTask downloadTask, int blockIndex, BlockInfo range, @NonNull SpeedCalculator blockSpeed) {

    }

    @Override
    public void taskStart(@NonNull DownloadTask downloadTask) {

    }

    @Override
    public void taskEnd(@NonNull DownloadTask downloadTask, @NonNull EndCause result, @Nullable Exception e, @NonNull SpeedCalculator taskSpeed) {

    }

    @Override
    public void infoReady(@NonNull DownloadTask downloadTask, @NonNull BreakpointInfo response, boolean supportResume, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel listener) {

    }
}
