/*
 * Returning false from dispatchTouchEvent without calling super means neither this layout nor any
 * of its children handle touches.
 */
package com.ralrilor.game.pbn.modules.fillcolor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class CustomConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}
