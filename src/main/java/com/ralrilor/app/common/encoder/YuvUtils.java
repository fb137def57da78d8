package com.ralrilor.app.common.encoder;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.j0;
import com.getkeepsafe.relinker.ReLinker;

public class YuvUtils {

    static {
        ReLinker.loadLibrary(j0.a(), "noxencoder");
    }

    /**
     * Fills yuvBuffer from bitmap in the layout given by colorFormat.
     */
    static public native int bitmapToYUV(Bitmap bitmap, byte[] yuvBuffer, int colorFormat);

}
