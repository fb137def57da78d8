package app.core;

import androidx.annotation.NonNull;

import com.ralrilor.app.common.download.core.connection.DownloadConnection;
import com.ralrilor.app.common.download.core.download.DownloadCache;
import com.ralrilor.app.common.download.core.download.DownloadChain;
import com.ralrilor.app.common.download.core.exception.InterruptException;

import java.io.IOException;

/**
 * 下载重试处理器
 * 连接时遇到重试异常则重新连接
 */
public class DownloadRetryHandler implements DownloadInterceptor.Fetch,DownloadInterceptor.Connect {

    /**
     * Both hooks store non-retry IOExceptions in the task cache before rethrowing them.
     */
    @Override
    public long getContentLength(DownloadChain task) throws IOException {
        try {
            return task.processFetch();
        } catch (IOException e) {
            // 出现IO异常时记录错误并抛出
            task.getCache().catchException(e);
            throw e;
        }
    }

    @NonNull
    @Override
    public DownloadConnection.Connected openConnection(DownloadChain task) throws IOException {
        DownloadCache cause = task.getCache();
        // 循环重试，直到连接成功或遇到非重试异常
        while (true) {
            try {
                // Checked before every attempt, so an interrupt ends the retry loop.
                if (cause.isInterrupt()) {
                    // 任务被中断时抛出中断异常
                    throw InterruptException.SIGNAL;
                }
                return task.processConnect();
            } catch (IOException e) {
                if (e instanceof RetryException) {
                    // A RetryException resets the connection and loops again, with no attempt
                    // limit.
                    task.resetConnectForRetry();
                } else {
                    // 非重试异常，记录错误
                    task.getCache().catchException(e);
                    // 标记当前分块连接失败
                    task.getOutputStream().catchBlockConnectException(task.getBlockIndex());
                    // 抛出异常，标记任务失败
                    throw e;
                }
            }
        }
    }
}
