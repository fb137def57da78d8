/*
 * True when the button layout has visible buttons or a visible checkbox prompt; null gives false.
 */
package app.core

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

fun DialogActionButtonLayout?.hasVisibleContent(): Boolean {
  if (this == null) {
    return false
  }
  return visibleButtons.isNotEmpty() || checkBoxPrompt.isVisible()
}
