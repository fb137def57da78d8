package com.ralrilor.game.pbn.widget.anim

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import nl.dionsegijn.konfetti.xml.KonfettiView
import timber.log.Timber

/**
 * A KonfettiView whose drawing errors are logged instead of crashing the dialog that shows it.
 */
class SafeKonfettiView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : KonfettiView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            Timber.w(e)
        }
    }
}
