package com.ralrilor.game.pbn.modules.journey.dialog

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Shrinks the view a little while it is pressed and restores it on release; the touch is not
 * consumed, so the view's click still fires.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.addJourneyClickScale(pressedScale: Float = 0.9f) {
    setOnTouchListener { v, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> v.animate().scaleX(pressedScale).scaleY(pressedScale).setDuration(100).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }
        false
    }
}
