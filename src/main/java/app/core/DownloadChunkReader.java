package app.core;

import androidx.annotation.NonNull;

import com.ralrilor.app.common.download.DownloadTask;
import com.ralrilor.app.common.download.core.dispatcher.CallbackDispatcher;
import com.ralrilor.app.common.download.core.download.DownloadChain;
import com.ralrilor.app.common.download.core.exception.InterruptException;
import com.ralrilor.app.common.download.core.file.DownloadOutputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Each call performs at most one read, up to the task's read buffer size, into a buffer reused
 * across calls.
 */
public class DownloadChunkReader implements DownloadInterceptor.Fetch {
    private final byte[] buffer;
    private final DownloadTask info;
    private final int index;
    private final InputStream input;
    private final DownloadOutputStream file;
    private final CallbackDispatcher dispatcher;

    public DownloadChunkReader(int index, @NonNull InputStream input, @NonNull DownloadOutputStream file, DownloadTask info) {
        this.index = index;
        this.input = input;
        this.buffer = new byte[info.getReadBufferSize()];
        this.file = file;
        this.info = info;
        this.dispatcher = DownloadCore.get().callbackDispatcher();
    }

    @Override
    public long interceptFetch(DownloadChain downloadChunk) throws IOException {
        // Interruption is checked before the network inspection and read, so an interrupted chain
        // reads nothing.
        if (downloadChunk.getCache().isInterrupted()) {
            throw InterruptException.SIGNAL;
        } else {
            DownloadCore.get().downloadStrategy().inspectNetwork(downloadChunk.getTask());
            int readInt = this.input.read(this.buffer);
            // -1 marks end of stream and is returned unchanged, with nothing written. A short read
            // writes only readInt bytes.
            if (readInt == -1) {
                return readInt;
            } else {
                this.file.write(this.index, this.buffer, readInt);
                // Bytes are written first, then counted as pending. They are flushed only when the
                // dispatcher asks.
                downloadChunk.addPendingBytes(readInt);
                if (this.dispatcher.shouldFlush(this.info)) {
                    downloadChunk.flushPendingBytes();
                }
                return readInt;
            }
        }
    }
}
