/*
 * Okdownload interceptor for both the connect and fetch stages of a DownloadChain. Connect runs in
 * a loop: a RetryException resets the connection and tries again. The cache's interrupt flag is
 * checked before each attempt and ends the loop with InterruptException.SIGNAL. Any other
 * IOException on either stage is recorded in the DownloadCache and rethrown; a connect failure is
 * also reported to the output stream for the chain's block index.
 */
package app.core;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.core.connection.DownloadConnection;
import com.liulishuo.okdownload.core.download.DownloadCache;
import com.liulishuo.okdownload.core.download.DownloadChain;
import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.exception.RetryException;
import com.liulishuo.okdownload.core.interceptor.Interceptor;

import java.io.IOException;

/**
 * 下载重试处理器
 * 连接时遇到重试异常则重新连接
 */
public class DownloadRetryHandler implements Interceptor.Fetch,Interceptor.Connect {

    @Override
    public long interceptFetch(DownloadChain task) throws IOException {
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
    public DownloadConnection.Connected interceptConnect(DownloadChain task) throws IOException {
        DownloadCache cause = task.getCache();
        // 循环重试，直到连接成功或遇到非重试异常
        while (true) {
            try {
                if (cause.isInterrupt()) {
                    // 任务被中断时抛出中断异常
                    throw InterruptException.SIGNAL;
                }
                return task.processConnect();
            } catch (IOException e) {
                if (e instanceof RetryException) {
                    // There is no retry limit, so the loop ends only by returning a connection or
                    // by throwing.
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
