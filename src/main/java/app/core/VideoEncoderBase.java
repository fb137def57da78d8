/*
 * Base state and contract for a video encoder that writes into a shared muxer. The constructor
 * fills the size, rates, frame count, color format and loop count, and derives durationSeconds.
 * Subclasses implement starting, feeding frames or bitmaps, draining and release. addTrack
 * registers the output format with the muxer and remembers the returned track index.
 */
package app.core;

import android.graphics.Bitmap;
import android.media.MediaFormat;

import androidx.annotation.NonNull;

import com.ralrilor.app.common.encoder.MuxerWrapper;

import java.util.concurrent.CyclicBarrier;

public abstract class VideoEncoderBase {
    public static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    public static final int MODE_SURFACE = 1;
    public static final int MODE_BUFFER = 2;

    public MuxerWrapper muxer;
    public CyclicBarrier barrier;
    public FrameWriter frameWriter;
    /**
     * These field defaults are replaced by the constructor, which assigns every sizing and rate
     * field.
     */
    public int width = 720;
    public int height = 720;
    /**
     * 4194304 is 4 × 1024 × 1024 bits per second.
     */
    public int bitRate = 4194304;
    public int frameRate = 30; // 30fps
    public int frameCount = 48;
    public int durationSeconds = 1;
    public int colorFormat = 2130708361;
    public boolean released = false;
    public int trackIndex;
    public int loopCount = 1;

    public VideoEncoderBase(MuxerWrapper muxer,
                            CyclicBarrier barrier,
                            int width,
                            int height,
                            int bitRate,
                            int frameRate,
                            int frameCount,
                            int colorFormat,
                            int loopCount) {
        this.muxer = muxer;
        this.barrier = barrier;
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.frameCount = frameCount;
        this.colorFormat = colorFormat;
        // Integer division: 48 frames at 30 fps gives 1, fewer frames than frameRate gives 0, and
        // a frameRate of 0 throws ArithmeticException.
        this.durationSeconds = this.frameCount / this.frameRate;
        this.loopCount = loopCount;
    }

    public abstract void release();

    public abstract void start();

    public abstract void drainEncoder(long absolutePts);

    public abstract boolean isFinished();

    public int addTrack(@NonNull MediaFormat format) {
        // Stores the muxer's index so later writes can target this track; a second call overwrites
        // it.
        trackIndex = muxer.addTrack(format);
        return trackIndex;
    }

    public abstract void feedFrame(long pts);

    public abstract void feedBitmap(long pts, Bitmap bitmap);

    public abstract long getPresentationTime(int frameIndex);

    public FrameWriter getFrameWriter() {
        return frameWriter;
    }

    public abstract boolean hasPendingFrames();

}
