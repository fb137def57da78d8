/*
 * Encodes H.264 in software through the native noxencoder library. feedBitmap fills rgbaBuffer
 * with RGBA pixels, from glReadPixels when loopCount is 1 or from a bitmap when it is 2, and
 * feedFrame hands that buffer to RGBAEncode. Encoded output arrives in onSoftEncodedData, a @Keep
 * method with no Java caller in this class. That method builds the track format from SPS and PPS,
 * starts the shared muxer behind the barrier and writes slices. isFinished sets the encoder
 * parameters and opens it, and start closes it and releases the FrameWriter.
 */
package com.ralrilor.app.common.encoder;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES20;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.Utils;
import com.getkeepsafe.relinker.ReLinker;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import app.core.FrameWriter;
import core.NaluParser;
import app.core.VideoEncoderBase;

public class SwVideoEncoder extends VideoEncoderBase {
    /**
     * Field initializers run after the super constructor, so width and height are the values it
     * received. At 4 bytes per pixel, 1280x720 gives 3,686,400 bytes.
     */
    public ByteBuffer rgbaBuffer = ByteBuffer.allocate(width * height * 4);
    public NaluParser naluParser = new NaluParser();
    /**
     * The latest SPS and PPS, each with a 00 00 00 01 start code in front. They stay null until
     * seen and become csd-0 and csd-1 of the track format.
     */
    public ByteBuffer spsBuffer = null;
    public ByteBuffer ppsBuffer = null;

    static {
        // Loads the same library that YuvUtils loads.
        ReLinker.loadLibrary(Utils.getApp(), "noxencoder");
    }

    public final native int RGBAEncode(byte[] byteBuffer, int width, int height, boolean isFlip, int type, long ptsUs);

    public native void setEncoderResolution(int outWidth, int outHeight);

    public native void setEncoderFps(int fps);

    public native void setEncoderGop(int gop);

    public native void setEncoderBitrate(int bitrate);

    public native void setEncoderPreset(String preset);

    public native boolean openEncoder();

    public final native void closeEncoder();

    @Override
    public void feedFrame(long presentationTimeUs) {
        //loopCount为1时翻转并旋转180编码
        if (loopCount == 1) {
            // Rows from glReadPixels start at the bottom of the image, so this path passes the
            // flip flag with 180. Any loopCount other than 1 or 2 encodes nothing.
            RGBAEncode(rgbaBuffer.array(), width, height, true, 180, presentationTimeUs);
        }
        //loopCount为2时不做翻转直接编码
        else if (loopCount == 2) {
            RGBAEncode(rgbaBuffer.array(), width, height, false, 0, presentationTimeUs);
        }
    }

    @Override
    public void feedBitmap(long presentationTimeUs, Bitmap bitmap) {
        //GLES内置渲染,调用glReadPixels
        if (loopCount == 1) {
            // Reads the current framebuffer of whatever GL context is current on the calling
            // thread into rgbaBuffer.
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbaBuffer);
        }
        //cpu渲染,将原始的bitmap buffer进行填充
        else if (loopCount == 2) {
            // bitmap must be non-null here. If its byte count exceeds width times height times 4,
            // put throws BufferOverflowException.
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(byteBuffer);
            byte[] tmp = byteBuffer.array();
            // clear resets the position so the pixels are written from index 0.
            rgbaBuffer.clear();
            rgbaBuffer.put(tmp);
        }
    }

    @Override
    public long getPresentationTime(int present) {
        // Always microseconds; with frameRate 30, present 3 gives 100,000.
        return (1000000L * present) / frameRate;
    }

    @Override
    public boolean hasPendingFrames() {
        return false;
    }

    /**
     * 释放之前的资源
     */
    @Override
    public void start() {
        // Closes the native encoder and frees the GL resources made in the constructor.
        release();
        if (frameWriter != null) {
            //释放GL资源
            frameWriter.release();
        }
    }

    /**
     * 标记释放
     *
     * @param presentationTimeUs
     */
    @Override
    public void drainEncoder(long presentationTimeUs) {
        // Only marks the stream as ending; output delivered after this is flagged END_OF_STREAM.
        released = true;
    }

    @Override
    public boolean isFinished() {
        // Parameters are set before openEncoder. The GOP is frameCount, so there is one keyframe
        // interval per frameCount frames.
        setEncoderResolution(width, height);
        setEncoderFps(frameRate);
        setEncoderGop(frameCount);
        setEncoderBitrate(bitRate);
        setEncoderPreset("veryfast");
        // Reports the result of openEncoder; false means the native encoder did not open.
        if (!openEncoder()) {
            return false;
        }
        return true;
    }

    @Override
    public void release() {
        closeEncoder();
    }

    public SwVideoEncoder(MuxerWrapper muxer, CyclicBarrier barrier, int width, int height, int bitRate, int frameRate, int frameCount, int colorFormat, int texture) {
        super(muxer, barrier, width, height, bitRate, frameRate, frameCount, colorFormat, texture);
        // Makes the GL context current on the constructing thread, which mode 1 relies on for
        // glReadPixels.
        frameWriter = new FrameWriter(null, width, height);
        frameWriter.makeCurrent();
    }

    @Keep
    private void onSoftEncodedData(byte[] buffer, long timestamp, boolean isKeyframe) {
        ByteBuffer buf = ByteBuffer.wrap(buffer);
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.offset = 0;
        bufferInfo.size = buffer.length;
        bufferInfo.presentationTimeUs = timestamp;
        // The key-frame flag is replaced by END_OF_STREAM once released is set.
        bufferInfo.flags = isKeyframe ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        if (released) {
            bufferInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
        }
        // Takes the NAL header that follows a 4-byte start code, so the buffer must begin with one
        // and hold at least 5 bytes. Its low 5 bits give the type: 0x65 gives 5, an IDR slice, and
        // 0x67 gives 7, an SPS.
        int mNaluType = (buf.get(4) & 0x1F);
        //for video track
        //1.解析获取SPS和PPS
        if ((mNaluType == 5) || (mNaluType == 1)) {
            // Slice data is written directly. Anything else is scanned below for SPS, PPS and
            // slices behind them.
            muxer.writeSample(trackIndex, buf, bufferInfo);
        } else {
            // Walks every start-code-delimited unit in the buffer and keeps the latest SPS (type
            // 7) and PPS (type 8), and where the first slice (type 5 or 1) begins.
            int sliceStart = -1;
            while (buf.position() < bufferInfo.size) {
                ByteBuffer naluBuffer = null;
                int naluSize = 0;
                if (buf.position() < bufferInfo.size) {

                    // prefix records naluUnit.size only when a start code was found, so sliceStart
                    // can point back to that start code. The loop below skips naluUnit.size bytes
                    // in either case.
                    NaluParser.NaluUnit naluUnit = naluParser.next(buf, bufferInfo);
                    int prefix = 0;
                    if (naluUnit.startCode) {
                        prefix = naluUnit.size;
                    }
                    buf.slice();
                    for (int i = 0; i < naluUnit.size; i++) {
                        buf.get();
                    }

                    // naluBuffer begins at the NAL header; its first byte decides the type checks
                    // below.
                    naluBuffer = buf.slice();
                    int start = buf.position();
                    // Advances byte by byte until the next start code or the end of the data,
                    // which marks the end of this unit.
                    while (buf.position() < bufferInfo.size && !naluParser.next(buf, bufferInfo).startCode) {
                        buf.get();
                    }

                    // naluSize counts the unit's bytes without its start code.
                    naluSize = buf.position() - start;
                    if (sliceStart < 0 && naluSize >= 1 && ((naluBuffer.get(0) & 0x1F) == 5 || (naluBuffer.get(0) & 0x1F) == 1)) {
                        // Only the first slice is recorded. A slice header at position 40 behind a
                        // 4-byte start code gives sliceStart 36.
                        sliceStart = start - prefix;
                    }
                }

                //NALU类型7为SPS，8为PPS
                if (naluSize >= 1 && (naluBuffer.get(0) & 0x1F) == 7) {
                    if (!naluBuffer.equals(spsBuffer)) {
                        // Copies naluSize bytes behind a new start code; a 10-byte SPS becomes a
                        // 14-byte csd-0.
                        byte[] spsArray = new byte[naluSize];
                        naluBuffer.get(spsArray);
                        byte[] csd0 = new byte[4];
                        csd0[0] = 0x00;
                        csd0[1] = 0x00;
                        csd0[2] = 0x00;
                        csd0[3] = 0x01;
                        byte[] csd00 = Arrays.copyOf(csd0, spsArray.length + csd0.length);
                        System.arraycopy(spsArray, 0, csd00, 4, spsArray.length);
                        spsBuffer = ByteBuffer.wrap(csd00);
                    }
                } else if (naluSize >= 1 && (naluBuffer.get(0) & 0x1F) == 8) {
                    if (!naluBuffer.equals(ppsBuffer)) {
                        // Builds ppsBuffer the same way, start code first and then the PPS bytes.
                        byte[] ppsArray = new byte[naluSize];
                        naluBuffer.get(ppsArray);
                        byte[] csd1 = new byte[4];
                        csd1[0] = 0x00;
                        csd1[1] = 0x00;
                        csd1[2] = 0x00;
                        csd1[3] = 0x01;
                        byte[] csd11 = Arrays.copyOf(csd1, ppsArray.length + csd1.length);
                        System.arraycopy(ppsArray, 0, csd11, 4, ppsArray.length);
                        ppsBuffer = ByteBuffer.wrap(csd11);
                    }
                }
            }
            // The track is added once, when both SPS and PPS have been seen; headers repeated
            // later (with a keyframe) leave the started muxer as it is.
            if (!muxer.isStarted() && (spsBuffer != null) && (ppsBuffer != null)) {
                MediaFormat mediaFormat = new MediaFormat();
                mediaFormat.setString(MediaFormat.KEY_MIME, "video/avc");
                mediaFormat.setInteger(MediaFormat.KEY_WIDTH, width);
                mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, durationSeconds);
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
                mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
                mediaFormat.setByteBuffer("csd-0", spsBuffer);
                mediaFormat.setByteBuffer("csd-1", ppsBuffer);
                addTrack(mediaFormat);
                // Same two-phase wait as the hardware encoder: all tracks are added before the
                // muxer starts, and nobody writes until it has started.
                if (barrier != null) {
                    try {
                        barrier.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (BrokenBarrierException e) {
                        e.printStackTrace();
                    }
                }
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
            }
            // Slices that came with the headers (a keyframe's SPS, PPS and IDR in one buffer) are
            // written from their start code on.
            if (sliceStart >= 0 && muxer.isStarted()) {
                // The buffer is wrapped again because the scan moved buf's position. With a
                // 60-byte buffer and sliceStart 36, offset is 36 and size is 24.
                bufferInfo.offset = sliceStart;
                bufferInfo.size = buffer.length - sliceStart;
                muxer.writeSample(trackIndex, ByteBuffer.wrap(buffer), bufferInfo);
            }
        }
    }
}
