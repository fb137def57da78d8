/*
 * Image view that runs a pausable countdown and calls overTime when it runs out. showFor sets the
 * time, and resume posts a delayed timeout message on a main-looper Handler. pause drops that
 * message and queues a tick that subtracts the time elapsed since the last resume.
 */
package com.ralrilor.game.pbn.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet

import androidx.constraintlayout.utils.widget.ImageFilterView

class AutoHideImageView(context: Context, attrs: AttributeSet? = null) :
    ImageFilterView(context, attrs) {

    private val timeoutWhat = 1

    var overTime: (() -> Unit)? = null

    private var remainingTime = 0L

    private var paused = false

    private val tickWhat = 3

    private var startTime = 0L

    private val showHandler: Handler by lazy {
        Handler(Looper.getMainLooper()) {
            when (it.what) {
                tickWhat -> {
                    // This runs when the queued tick is handled, not inside pause. After
                    // showFor(3000) and a pause 1000 ms later, remainingTime becomes 2000 and the
                    // next resume waits 2000 ms.
                    remainingTime -= System.currentTimeMillis() - startTime
                }
                timeoutWhat -> {
                    overTime?.invoke()
                }
            }
            true
        }
    }

    fun pause() {
        paused = true
        if (remainingTime <= 0) return
        showHandler.sendEmptyMessage(tickWhat)
        showHandler.removeMessages(timeoutWhat)
    }

    fun resume() {
        paused = false
        if (remainingTime <= 0) return
        startTime = System.currentTimeMillis()
        showHandler.removeMessages(timeoutWhat)
        showHandler.sendEmptyMessageDelayed(timeoutWhat, remainingTime)
    }

    fun showFor(showTime: Long) {
        remainingTime = showTime
        if (!paused) {
            resume()
        }
    }

}
