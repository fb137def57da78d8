/*
 * Encodes H.264 with a MediaCodec and writes the output into a shared MuxerWrapper. loopCount
 * picks the input path: 1 presents frames by swapping the FrameWriter EGL surface, and 2 converts
 * bitmaps to YUV and queues them in codec input buffers. feedBitmap submits a frame, feedFrame
 * drains encoded output into the muxer, and drainEncoder sets released and ends the stream. In the
 * code, isFinished starts the codec, release stops it, and start releases the codec and the GL
 * resources. isFinished must therefore run before any frame is fed. An optional CyclicBarrier
 * lines up muxer start with other encoders writing the same file.
 */
package com.ralrilor.app.common.encoder;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.os.Build;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import app.core.VideoEncoderBase;

public class HardwareVideoEncoder extends VideoEncoderBase {
    /**
     * Reused by every dequeueOutputBuffer call; it holds the offset, size and flags of the output
     * buffer being handled.
     */
    public MediaCodec.BufferInfo bufferInfo;
    public MediaCodec codec;

    /**
     * Loops on the codec output with a 10 ms timeout. Before released is set, the first timeout
     * returns. After released is set, timeouts are retried until the buffer flagged END_OF_STREAM
     * has been written and released.
     */
    @Override
    public void feedFrame(long presentationTimeUs) {
        //取出编码后的数据写入muxer
        while (true) {
            int outputBufIndex = codec.dequeueOutputBuffer(bufferInfo, 10000L);
            if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (released) {
                    continue;
                }
            } else {
                if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (muxer.isStarted()) {
                        // The output format must arrive only once, before any data; a second
                        // change after the muxer has started throws.
                        throw new RuntimeException("format changed twice");
                    }
                    addTrack(codec.getOutputFormat());
                    // The first await holds every encoder sharing the muxer until all tracks are
                    // added, because MediaMuxer accepts no new track after start. The second await
                    // keeps them all from writing samples until start has run.
                    if (barrier != null) {
                        try {
                            barrier.await();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new RuntimeException(e);
                        } catch (BrokenBarrierException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    // MuxerWrapper.start acts only on its first call, so each encoder may call it.
                    muxer.start();
                    if (barrier != null) {
                        try {
                            barrier.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        } catch (BrokenBarrierException e) {
                            e.printStackTrace();
                        }
                    }
                    continue;
                }
                // Other negative status codes are skipped and the loop dequeues again.
                if (outputBufIndex < 0) {
                    continue;
                }
                ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufIndex);
                if (outputBuffer == null) {
                    throw new RuntimeException("encoderOutputBuffer " + outputBufIndex + " was null");
                }
                // Codec config data is not written as a sample, since the track format from
                // getOutputFormat already carries it. Size 0 skips the write below but still
                // releases the buffer.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0) {
                    if (!muxer.isStarted()) {
                        throw new RuntimeException("muxer hasn't started");
                    }
                    // Limits the buffer to the valid payload, from offset to offset plus size.
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSample(trackIndex, outputBuffer, bufferInfo);
                }
                codec.releaseOutputBuffer(outputBufIndex, false);
                // Keeps draining until the end-of-stream buffer has been handled.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0) {
                    continue;
                }
            }
            return;
        }
    }

    /**
     * Mode 1 gives nanoseconds, the unit of eglPresentationTimeANDROID. Mode 2 gives microseconds
     * for queueInputBuffer. With frameRate 30 and present 3, that is 100,000,000 ns against
     * 100,000 µs. Any other loopCount falls back to nanoseconds.
     */
    @Override
    public long getPresentationTime(int present) {
        if (loopCount == 1) {
            //1.RGBA - GL输出
            return (1000000000L * present) / frameRate;
        } else if (loopCount == 2) {
            //2.YUV - 需要转换成YUV输出
            return (1000000L * present) / frameRate;
        }
        return (1000000000L * present) / frameRate;
    }

    @Override
    public boolean hasPendingFrames() {
        return true;
    }

    /**
     * 释放之前的资源
     */
    @Override
    public void start() {
        // Frees the codec and the FrameWriter; nothing in this class recreates them, so the
        // encoder cannot be used after this call.
        codec.release();
        if (frameWriter != null) {
            //释放GL资源
            frameWriter.release();
        }
    }

    @Override
    public boolean isFinished() {
        // Starts the configured codec, and it always reports true.
        codec.start();
        return true;
    }

    @Override
    public void release() {
        // Only stops the codec; the codec itself is freed in start().
        codec.stop();
    }

    /**
     * Configures an H.264 encoder at the given size, bit rate and frame rate. colorFormat must
     * match what YuvUtils.bitmapToYUV writes when loopCount is 2.
     */
    public HardwareVideoEncoder(MuxerWrapper muxer, CyclicBarrier barrier, int width, int height, int bitRate, int frameRate, int frameCount, int colorFormat, int texture) throws IOException {
        super(muxer, barrier, width, height, bitRate, frameRate, frameCount, colorFormat, texture);
        this.bufferInfo = new MediaCodec.BufferInfo();
        this.codec = MediaCodec.createEncoderByType("video/avc");
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        // KEY_I_FRAME_INTERVAL is in seconds, and here it takes durationSeconds from the base
        // class.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, durationSeconds);
        codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    @Override
    public void feedBitmap(long presentationTimeUs, Bitmap bitmap) {
        if (loopCount == 1) {
            if (frameWriter != null) {
                // A presentation time is attached only when the FrameWriter has a non-null
                // extension; otherwise the surface is swapped without one.
                if (frameWriter.extension != null) {
                    EGLExt.eglPresentationTimeANDROID(frameWriter.display, frameWriter.surface, presentationTimeUs);
                    frameWriter.checkError("eglPresentationTimeANDROID");
                }
                EGL14.eglSwapBuffers(frameWriter.display, frameWriter.surface);
                frameWriter.checkError("eglSwapBuffers");
            }
        } else if (loopCount == 2) {
            // If no input buffer frees up within 10 ms, the frame is dropped without notice.
            int inputBufIndex = codec.dequeueInputBuffer(10000);
            if (inputBufIndex >= 0) {
                int dataLength = 0;
                int flags = 0;


                // Once drainEncoder has set released, an empty end-of-stream buffer is queued in
                // place of the frame.
                if (this.released) {
                    flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
                    codec.queueInputBuffer(inputBufIndex, 0, 0, presentationTimeUs, flags);
                    return;
                }

                // A null bitmap queues an empty buffer with no flags.
                if (bitmap == null) {
                    codec.queueInputBuffer(inputBufIndex, 0, 0, presentationTimeUs, flags);
                    return;
                }
                // Size of a 4:2:0 frame, a full-size luma plane plus two quarter-size chroma
                // planes; 1280x720 gives 1,382,400 bytes.
                dataLength = width * height * 3 / 2;
                byte[] arrays = new byte[dataLength];
                //bitmap转换为YUV
                YuvUtils.bitmapToYUV(bitmap, arrays, colorFormat);
                ByteBuffer inputBuffer;
                // getInputBuffer needs API 21; older devices index the deprecated buffer array.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    inputBuffer = codec.getInputBuffer(inputBufIndex);
                } else {
                    //noinspection deprecation
                    inputBuffer = codec.getInputBuffers()[inputBufIndex];
                }
                // clear resets position to 0 so put writes from the start. put throws
                // BufferOverflowException if the codec buffer is smaller than dataLength.
                inputBuffer.clear();
                inputBuffer.put(arrays);
                codec.queueInputBuffer(inputBufIndex, 0, dataLength, presentationTimeUs, flags);
            }
        }
    }

    @Override
    public void drainEncoder(long presentationTimeUs) {
        // Set first, so any later feedBitmap or feedFrame call sees the stream as ending.
        this.released = true;
        int inputBufIndex;
        if (loopCount == 1) {
            // Surface-style input ends through signalEndOfInputStream rather than a flagged
            // buffer.
            codec.signalEndOfInputStream();
        } else if (loopCount == 2) {
            //0.GL rendering
            if (loopCount == 1) {
                if (frameWriter != null) {
                    if (frameWriter.extension != null) {
                        EGLExt.eglPresentationTimeANDROID(frameWriter.display, frameWriter.surface, presentationTimeUs);
                        frameWriter.checkError("eglPresentationTimeANDROID");
                    }
                    EGL14.eglSwapBuffers(frameWriter.display, frameWriter.surface);
                    frameWriter.checkError("eglSwapBuffers");
                }
                return;
            } else if (loopCount == 2) {
                //1.Bitmap CPU buffer rendering
                do {
                    // Spins until an input buffer frees up, so the end-of-stream marker is never
                    // dropped the way a frame can be.
                    inputBufIndex = codec.dequeueInputBuffer(10000);
                } while (inputBufIndex < 0);
                if (released) {
                    codec.queueInputBuffer(inputBufIndex, 0, 0, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                return;
            }
        }
    }

}
