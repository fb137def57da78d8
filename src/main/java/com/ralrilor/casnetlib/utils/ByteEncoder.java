package com.ralrilor.casnetlib.utils;

import android.util.Base64;

/**
 * Encodes bytes as one line of Base64 text.
 */
public class ByteEncoder {

    private static final ByteEncoder INSTANCE = new ByteEncoder();

    public static ByteEncoder getInstance() {
        return INSTANCE;
    }

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
