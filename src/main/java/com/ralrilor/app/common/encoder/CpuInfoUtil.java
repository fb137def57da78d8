/*
 * Collects hardware identification strings for the device. The SoC name comes from the native
 * cpuinfo library. Vendor, family and machine are each read as the last line of a file under
 * sys/devices/soc0. GL vendor, renderer and version are read on a new thread from a temporary EGL
 * context and handed to a callback. The readers and the GL fetch turn failures into empty strings
 * instead of throwing.
 */
package com.ralrilor.app.common.encoder;

import android.opengl.EGL14;
import android.opengl.GLES20;

import com.blankj.utilcode.util.Utils;
import com.getkeepsafe.relinker.ReLinker;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import app.core.FrameWriter;

public class CpuInfoUtil {

    static {
        // Runs when the class is initialized, so the cpuinfo library is loaded before any native
        // method of this class can be called.
        ReLinker.loadLibrary(Utils.getApp(), "cpuinfo");
    }

    public final native void nativeInit();

    public final native String nativeGetName();

    public static String querySocName() {
        // Uses a new instance on each call, and nativeInit must run on it before nativeGetName.
        CpuInfoUtil cpuInfoUtil = new CpuInfoUtil();
        cpuInfoUtil.nativeInit();
        return cpuInfoUtil.nativeGetName();
    }

    //返回文件的最后一行，空文件返回null，读取失败返回""
    public static String readSocVendor() {
        String response = null;
        try (FileReader frV = new FileReader("sys/devices/soc0/vendor");
             BufferedReader brV = new BufferedReader(frV)) {
            String line;
            // Each line overwrites the previous one, so a file holding "a" then "b" yields "b".
            while ((line = brV.readLine()) != null) {
                response = line;
            }
        } catch (IOException e) {
            response = "";
        }
        return response;
    }

    /**
     * Same contract as readSocVendor: the last line of the file, null when the file is empty, and
     * an empty string when opening or reading throws IOException.
     */
    public static String readSocFamily() {
        String response = null;
        try (FileReader frV = new FileReader("sys/devices/soc0/family");
             BufferedReader brV = new BufferedReader(frV)) {
            String line;
            while ((line = brV.readLine()) != null) {
                response = line;
            }
        } catch (IOException e) {
            response = "";
        }
        return response;
    }

    /**
     * Same last-line, null and empty-string contract as readSocVendor, for the machine file.
     */
    public static String readSocMachine() {
        String response = null;
        try (FileReader frV = new FileReader("sys/devices/soc0/machine");
             BufferedReader brV = new BufferedReader(frV)) {
            String line;
            while ((line = brV.readLine()) != null) {
                response = line;
            }
        } catch (IOException e) {
            response = "";
        }
        return response;
    }

    public interface GlInfoCallback {
        void onGlInfo(String vendor, String renderer, String version);
    }

    /**
     * Returns at once and the callback runs on the new thread. It gets the three GL strings on
     * success, or three empty strings when anything in the block throws, including context
     * creation and checkError.
     */
    public static void fetchGlInfo(GlInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The 100 by 100 surface serves only to have a current context, which
                    // glGetString needs.
                    FrameWriter writer = new FrameWriter(null,100,100);
                    try {
                    EGL14.eglMakeCurrent(writer.display, writer.surface, writer.surface, writer.context);
                    writer.checkError("eglMakeCurrent");
                    String vendor = GLES20.glGetString(GLES20.GL_VENDOR);
                    String version = GLES20.glGetString(GLES20.GL_VERSION);
                    String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
                    if (callback != null) {
                        callback.onGlInfo(vendor, renderer, version);
                    }
                    } finally {
                        // Releases the EGL objects whether or not the strings were read, before
                        // the outer catch runs.
                        writer.release();
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onGlInfo("", "", "");
                    }
                }
            }
        }).start();
    }
}
