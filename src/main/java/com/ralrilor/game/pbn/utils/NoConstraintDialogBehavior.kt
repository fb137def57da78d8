/*
 * Implements the material-dialogs DialogBehavior to build and size the dialog window. createView
 * inflates the base layout and getDialogLayout casts that same root, so the layout's root must be
 * a DialogLayout. After the dialog shows, focus goes to a visible action button. The background
 * keeps only the top corners rounded, and the window width is capped by a maximum width and by the
 * screen width minus side margins.
 */
package com.ralrilor.game.pbn.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.internal.main.DialogLayout
import com.afollestad.materialdialogs.utils.MDUtil.getWidthAndHeight
import com.ralrilor.game.pbn.R
import android.view.ViewGroup

class NoConstraintDialogBehavior : DialogBehavior {

    @SuppressLint("InflateParams")
    override fun createView(
        creatingContext: Context,
        dialogWindow : Window,
        layoutInflater: LayoutInflater,
        dialog: MaterialDialog
    ): ViewGroup {
        // Inflated with no parent, so the root's own layout params are not applied; the lint
        // warning about this is suppressed.
        return layoutInflater.inflate(R.layout.md_dialog_base, null, false) as ViewGroup
    }

    override fun getDialogLayout(root: ViewGroup): DialogLayout {
        return root as DialogLayout
    }

    override fun onPreShow(dialog: MaterialDialog) {
    }

    override fun onPostShow(dialog: MaterialDialog) {
        val negativeButton = dialog.getActionButton(WhichButton.NEGATIVE)
        if (negativeButton.visibility == View.VISIBLE) {
            // Focus is requested through a posted runnable, so it runs later on the view's message
            // queue rather than during showing; the negative button wins when both buttons are
            // visible.
            negativeButton.post {
                negativeButton.requestFocus()
            }
        } else {
            val positiveButton = dialog.getActionButton(WhichButton.POSITIVE)
            if (positiveButton.visibility == View.VISIBLE) {
                positiveButton.post {
                    positiveButton.requestFocus()
                }
            }
        }
    }

    override fun setBackgroundColor(
        view: DialogLayout,
        @ColorInt color: Int,
        cornerRadius: Float
    ) {
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top two corners are rounded.
        view.cornerRadii = floatArrayOf(
            cornerRadius,cornerRadius,
            cornerRadius,cornerRadius,
            0f,0f,
            0f,0f)
        view.background = GradientDrawable().apply {
            this.cornerRadius = cornerRadius
            setColor(color)
        }
    }

    override fun setWindowConstraints(
        context: Context,
        window: Window,
        view: DialogLayout,
        maxWidth: Int?
    ) {

        // An explicit max width of 0 leaves the window untouched, while null falls back to the
        // default max width resource.
        if (maxWidth != null && maxWidth == 0) return

        @Suppress("DEPRECATION")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val windowManager = window.windowManager ?: return

        val resources = context.resources
        val (screenWidth, screenHeight) = windowManager.getWidthAndHeight()

        view.maxHeight = screenHeight
        val params = WindowManager.LayoutParams()
        params.copyFrom(window.attributes)

        val paddedScreenWidth = screenWidth - (resources.getDimensionPixelSize(R.dimen.md_dialog_horizontal_margin) * 2)
        // Example: a 1080 px screen with 32 px margins gives 1016; a max width of 560 stays 560,
        // while 2000 is clamped to 1016.
        params.width = (maxWidth ?: (resources.getDimensionPixelSize(R.dimen.md_dialog_max_width))).coerceAtMost(paddedScreenWidth)
        window.attributes = params
    }

    override fun getThemeRes(isDark: Boolean): Int {
        return if (isDark) {
            R.style.MD_Dark
        } else {
            R.style.MD_Light
        }
    }

    /**
     * Returning false leaves dismissal to the dialog's own handling.
     */
    override fun onDismiss(): Boolean {
        return false
    }
}
