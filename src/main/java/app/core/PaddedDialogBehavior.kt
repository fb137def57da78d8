/*
 * Supplies a MaterialDialog behaviour that inflates the library's base layout and picks a light or
 * dark theme. After the dialog shows, it moves focus to a visible action button. It also sizes the
 * window from the screen size minus optional horizontal and vertical padding. Negative padding
 * counts as zero when sizes are computed. The layout gets rounded top corners only, and its
 * background drawable gets a uniform corner radius.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.R
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.internal.button.DialogActionButton
import com.afollestad.materialdialogs.internal.main.DialogLayout
import com.afollestad.materialdialogs.utils.MDUtil.getWidthAndHeight

open class PaddedDialogBehavior(
    private val windowHorPadding: Int = 0,
    private val windowVerticalPadding: Int = 0
) : DialogBehavior {

  @SuppressLint("InflateParams")
  override fun createView(
    creatingContext: Context,
    dialogWindow: Window,
    layoutInflater: LayoutInflater,
    dialog: MaterialDialog
  ): ViewGroup {
    return layoutInflater.inflate(R.layout.md_dialog_base, null, false) as ViewGroup
  }

  /**
   * Relies on the root from createView being a DialogLayout; the cast throws otherwise.
   */
  override fun getDialogLayout(root: ViewGroup): DialogLayout = root as DialogLayout

  override fun getThemeRes(
    isDark: Boolean
  ): Int = if (isDark) R.style.MD_Dark else R.style.MD_Light

  override fun onPreShow(dialog: MaterialDialog) = Unit

  /**
   * The negative button takes focus first. The positive button does so only when the negative one
   * is hidden. post defers each request to the button's message queue, so it runs after the show
   * call returns.
   */
  override fun onPostShow(dialog: MaterialDialog) {
    val negativeBtn = dialog.getActionButton(WhichButton.NEGATIVE)
    if (negativeBtn.isVisible()) {
      negativeBtn.post {
        focusNegativeButton(negativeBtn)
      }
    } else {
      val positiveBtn = dialog.getActionButton(WhichButton.POSITIVE)
      if (positiveBtn.isVisible()) {
        positiveBtn.post {
          focusPositiveButton(positiveBtn)
        }
      }
    }
  }

  override fun onDismiss(): Boolean = false

  override fun setBackgroundColor(
    view: DialogLayout,
    color: Int,
    cornerRadius: Float
  ) {
    val radii = floatArrayOf(
      cornerRadius, cornerRadius, // Top left radius in px
      cornerRadius, cornerRadius, // Top right radius in px
      0f, 0f, // Bottom right radius in px
      0f, 0f // Bottom left radius in px
    )
    view.cornerRadii = radii
    val drawable = GradientDrawable()
    drawable.cornerRadius = cornerRadius
    drawable.setColor(color)
    view.background = drawable
  }

  override fun setWindowConstraints(
    context: Context,
    window: Window,
    view: DialogLayout,
    maxWidth: Int?
  ) {
    // Exactly 0 skips all sizing. Null and other values carry on.
    if (maxWidth == 0) {
      return
    }

    // Resize mode lets the dialog shrink when the soft keyboard opens.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    // With no window manager, the method returns before any size is set.
    val windowManager = window.windowManager ?: return
    val res = context.resources
    val (width, height) = windowManager.getWidthAndHeight()

    // For example, a 1920-pixel-high screen with vertical padding 40 gives a max height of 1920 -
    // 80 = 1840.
    val verticalPadding = Math.max(windowVerticalPadding, 0)

    // Set max height
    view.maxHeight = height - verticalPadding * 2

    // Set max width
    val params = WindowManager.LayoutParams().apply { copyFrom(window.attributes) }
    // Likewise, a 1080-pixel-wide screen with horizontal padding 30 gives 1020. Copying the
    // current attributes first keeps the window's other settings.
    params.width = width - Math.max(windowHorPadding, 0) * 2
    window.attributes = params

    if (windowHorPadding == 0 && verticalPadding == 0) {
      // Without padding the dialog fills the screen
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
  }

  companion object {
    private fun focusNegativeButton(negativeBtn: DialogActionButton) = negativeBtn.requestFocus()

    private fun focusPositiveButton(positiveBtn: DialogActionButton) = positiveBtn.requestFocus()
  }
}
