/*
 * Lets any number of callbacks share a MaterialDialog's single cancel, dismiss and show hooks.
 * Each add call appends to the dialog's listener list and installs one platform listener that runs
 * the whole list in order. Every add returns the dialog for chaining.
 */
package app.core

import android.content.DialogInterface

import com.afollestad.materialdialogs.MaterialDialog

fun List<(MaterialDialog) -> Unit>.invokeListeners(dialog: MaterialDialog) {
  for (listener in this) {
    listener.invoke(dialog)
  }
}

fun MaterialDialog.addCancelListener(callback: (MaterialDialog) -> Unit): MaterialDialog {
  cancelListeners += callback
  // Each add installs this again, replacing the previous platform listener, so each callback in
  // the list fires once per cancel rather than once per add.
  setOnCancelListener { di ->
    notifyCancel(this, di)
  }
  return this
}

private fun notifyCancel(dialog: MaterialDialog, di: DialogInterface) {
  dialog.cancelListeners.invokeListeners(dialog)
}

fun MaterialDialog.addDismissListener(callback: (MaterialDialog) -> Unit): MaterialDialog {
  dismissListeners += callback
  setOnDismissListener { di ->
    notifyDismiss(this, di)
  }
  return this
}

private fun notifyDismiss(dialog: MaterialDialog, di: DialogInterface) {
  dialog.dismissListeners.invokeListeners(dialog)
}

fun MaterialDialog.addPreShowListener(callback: (MaterialDialog) -> Unit): MaterialDialog {
  preShowListeners += callback
  return this
}

fun MaterialDialog.addShowListener(callback: (MaterialDialog) -> Unit): MaterialDialog {
  showListeners += callback
  // If the dialog is already showing, the whole show list runs at once, including callbacks added
  // earlier.
  if (isShowing) {
    showListeners.invokeListeners(this)
  }
  setOnShowListener { di ->
    notifyShow(this, di)
  }
  return this
}

private fun notifyShow(dialog: MaterialDialog, di: DialogInterface) {
  dialog.showListeners.invokeListeners(dialog)
}
