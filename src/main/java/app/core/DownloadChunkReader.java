/*
 * Each time the download chain asks for a fetch, copies one buffer of a block's input stream into
 * the shared multi-point output file. The buffer is sized once from the task's read buffer size
 * and reused on every call. index selects the block of the output file that receives the bytes.
 * Progress is counted on the chain, which is told to flush its pending byte count only when the
 * callback dispatcher says a progress callback is due.
 */
package app.core;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.dispatcher.CallbackDispatcher;
import com.liulishuo.okdownload.core.download.DownloadChain;
import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.file.MultiPointOutputStream;
import com.liulishuo.okdownload.core.interceptor.Interceptor;

import java.io.IOException;
import java.io.InputStream;

public class DownloadChunkReader implements Interceptor.Fetch {
    private final byte[] buffer;
    private final DownloadTask info;
    private final int index;
    private final InputStream input;
    private final MultiPointOutputStream file;
    private final CallbackDispatcher dispatcher;

    public DownloadChunkReader(int index, @NonNull InputStream input, @NonNull MultiPointOutputStream file, DownloadTask info) {
        this.index = index;
        this.input = input;
        this.buffer = new byte[info.getReadBufferSize()];
        this.file = file;
        this.info = info;
        this.dispatcher = OkDownload.with().callbackDispatcher();
    }

    @Override
    public long interceptFetch(DownloadChain downloadChunk) throws IOException {
        // An interrupt flag on the chain's cache ends the fetch loop with the shared
        // InterruptException.SIGNAL before any read.
        if (downloadChunk.getCache().isInterrupt()) {
            throw InterruptException.SIGNAL;
        } else {
            // Lets the download strategy inspect the current network for this task before every
            // read.
            OkDownload.with().downloadStrategy().inspectNetworkOnWifi(downloadChunk.getTask());
            int readInt = this.input.read(this.buffer);
            // -1 marks the end of the stream and is returned as is, with nothing written, so the
            // caller stops fetching.
            if (readInt == -1) {
                return readInt;
            } else {
                // Only readInt bytes are written because read may fill the buffer only partly, for
                // example 3000 bytes of an 8192-byte buffer.
                this.file.write(this.index, this.buffer, readInt);
                downloadChunk.increaseCallbackBytes(readInt);
                if (this.dispatcher.isFetchProcessMoment(this.info)) {
                    downloadChunk.flushNoCallbackIncreaseBytes();
                }
                return readInt;
            }
        }
    }
}
