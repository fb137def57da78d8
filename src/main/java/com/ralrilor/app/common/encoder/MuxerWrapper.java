/*
 * Wraps a MediaMuxer that writes an MPEG-4 file and records whether it has been started, so
 * several encoders sharing one file can call start and test isStarted.
 */
package com.ralrilor.app.common.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Media muxer wrapper.
 */
public class MuxerWrapper {

    public MediaMuxer muxer;
    /**
     * Set only in start, under the object lock; isStarted and stopIfStarted read it without that
     * lock.
     */
    public boolean started = false;

    public MuxerWrapper(String filePath) throws IOException {
        muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    public int addTrack(@NonNull MediaFormat format) {
        return muxer.addTrack(format);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Swallows any exception from the muxer's release.
     */
    public void release() {
        try {
            muxer.release();
        } catch (Exception e) {

        }
    }

    /**
     * Encoders sharing the muxer each call this after their tracks are added; only the first call
     * starts it.
     */
    public synchronized void start() {
        if (started) {
            return;
        }
        muxer.start();
        started = true;
    }

    /**
     * Stops only a started muxer, since MediaMuxer throws IllegalStateException when stopping one
     * that never started; other exceptions are swallowed as well.
     */
    public void stopIfStarted() {
        if (isStarted()) {
            try {
                muxer.stop();
            } catch (Exception e) {

            }
        }

    }

    /**
     * trackIndex must be a value returned by addTrack, and the muxer must already be started.
     */
    public void writeSample(int trackIndex, @NonNull ByteBuffer byteBuf, @NonNull MediaCodec.BufferInfo bufferInfo) {
        muxer.writeSampleData(trackIndex, byteBuf, bufferInfo);
    }
}
