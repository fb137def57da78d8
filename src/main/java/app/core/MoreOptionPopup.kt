/*
 * Builds the "more" menu of a finished picture as a wrap-content popup with a transparent
 * background that closes on an outside touch and takes focus. The icon and the text of each row do
 * the same thing. Each click closes the popup first and then calls the listener, so the listener
 * runs with the popup already gone.
 */
package app.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import com.ralrilor.game.pbn.databinding.PopFinishedColoredBinding

/**
 * The "more" menu of a finished picture: restart or delete it.
 */
class MoreOptionPopup(context: Context?, private val listener: MoreOptionListener) : PopupWindow(context) {

    interface MoreOptionListener {
        fun onRestartClick()
        fun onDeleteClick()
    }

    init {
        // The context must not be null, because the !! throws a NullPointerException when it is.
        val binding = PopFinishedColoredBinding.inflate(LayoutInflater.from(context!!))
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
        binding.ivRestart.setOnClickListener { dismiss(); listener.onRestartClick() }
        binding.tvRestart.setOnClickListener { dismiss(); listener.onRestartClick() }
        binding.ivDelete.setOnClickListener { dismiss(); listener.onDeleteClick() }
        binding.tvDelete.setOnClickListener { dismiss(); listener.onDeleteClick() }
    }
}
