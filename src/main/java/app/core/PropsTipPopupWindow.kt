package app.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.ralrilor.game.pbn.databinding.PropsTipsLayoutBinding

/**
 * The tip shown over a prop; its angle points back at the prop.
 */
class PropsTipPopupWindow(context: Context?) : PopupWindow(context) {
    private val binding = PropsTipsLayoutBinding.inflate(LayoutInflater.from(context!!))

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        binding.root.measure(0, 0)
    }

    fun getTipWidth(): Int = binding.root.measuredWidth

    /** offset: from the tip's right edge to where the angle should point. */
    fun setTipOffset(offset: Int) {
        val params = binding.ivAngle.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.END
        params.marginEnd = offset - binding.ivAngle.measuredWidth / 2
        binding.ivAngle.layoutParams = params
    }
}
