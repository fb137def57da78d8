/*
 * Returns a new MutableLiveData for a Bitmap on every invocation, with no initial value.
 */
package com.ralrilor.game.pbn.modules.fillcolor.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData

internal object BitmapLiveData : () -> MutableLiveData<Bitmap> {
    override fun invoke(): MutableLiveData<Bitmap> {
        return MutableLiveData<Bitmap>()
    }
}
