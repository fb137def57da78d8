/*
 * Puts plain text on the system clipboard through the application context, replacing the current
 * primary clip. The label becomes the clip's description.
 */
package com.ss.union.game.sdk.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import app.core.AppContext;

public class ClipboardUtils {
    public static void copy(String label, String text) {
        ClipboardManager cm = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
    }
}
