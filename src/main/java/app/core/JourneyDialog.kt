/*
 * Builds a dialog whose window setup comes from a DialogConfig. The caller's lambda fills that
 * config at construction and also receives the dialog itself. onCreate applies the config in a
 * fixed order: fullscreen flag, immersive hidden navigation, optional dim and animations, the
 * binding's root as content, cancelability, a transparent background, then full or wrap-content
 * height. A binding must be set in the lambda, or the !! at setContentView throws.
 */
package app.core

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.viewbinding.ViewBinding
import com.ralrilor.game.pbn.R

class JourneyDialog(context: Context, setConfig: (DialogConfig.(Dialog) -> Unit)) :
    Dialog(context, R.style.JourneyDialogStyle) {

    private val config:DialogConfig = DialogConfig()

    init {
        setConfig.invoke(config,this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Everything here, including super.onCreate and setContentView, runs only when the dialog
        // has a window.
        window?.let { window ->
            if (config.fullScreen) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            // The default of -1 keeps the theme's dim. A value from 0 to 1 overrides it.
            if (config.dimAmount >= 0f) {
                window.setDimAmount(config.dimAmount)
            }
            // A value of 0, the default, keeps the style's own window animations.
            if (config.windowAnimations > 0) {
                window.setWindowAnimations(config.windowAnimations)
            }
            super.onCreate(savedInstanceState)
            setContentView(config.binding?.root!!)
            setCancelable(config.cancelable)

            window.setBackgroundDrawableResource(android.R.color.transparent)
            if (config.fullScreen) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }

        }
    }

    override fun show() {
        // Not focusable while showing so the system bars stay hidden
        if (config.cancelable) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
        }
        super.show()
        // Cleared once super.show has returned, so the visible dialog takes focus and input again.
        if (config.cancelable) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    class DialogConfig {
        var binding: ViewBinding? = null
        var cancelable = true
        var fullScreen = false
        var dimAmount = -1f
        @StyleRes
        var windowAnimations = 0
    }
}
