/*
 * Converts a Bitmap into a caller-supplied YUV byte array in the given color format through the
 * native noxencoder library, loaded when the class is initialized.
 */
package com.ralrilor.app.common.encoder;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;
import com.getkeepsafe.relinker.ReLinker;

public class YuvUtils {

    static {
        ReLinker.loadLibrary(Utils.getApp(), "noxencoder");
    }

    static public native int bitmapToYUV(Bitmap bitmap, byte[] yuvBuffer, int colorFormat);

}
