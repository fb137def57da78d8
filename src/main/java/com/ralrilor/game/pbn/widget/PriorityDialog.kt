/*
 * Wraps one BaseDialogFragment with a type, a show rule and show/dismiss listeners, and puts the
 * fragment on screen only when the rule returns true and both a fragment manager and a dialog are
 * set. Before showing, it watches the fragment's lifecycle: ON_CREATE fires the show listeners and
 * ON_DESTROY fires the dismiss listeners. This is how PriorityDialogManager learns that a dialog
 * has appeared or gone.
 */
package com.ralrilor.game.pbn.widget

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralrilor.game.pbn.common.base.BaseDialogFragment

open class PriorityDialog(val dialogType: PriorityDialogManager.DialogType) {

    /**
     * When true, PriorityDialogManager drops this dialog if one of the same runtime class is
     * already queued in its group.
     */
    open var isSingle: Boolean = true
    open var fragmentManager: FragmentManager? = null
    open var dialog: BaseDialogFragment? = null
    /**
     * A missing rule counts as false, so a dialog without one is never picked or shown.
     */
    var showRule: (() -> Boolean)? = null
    var showListener: (() -> Unit)? = null
    var dismissListener: (() -> Unit)? = null

    /**
     * These fire before showListener and dismissListener, which PriorityDialogManager overwrites
     * when it shows the dialog.
     */
    var realShowListener: (() -> Unit)? = null
    var realDismissListener: (() -> Unit)? = null

    fun canShow(): Boolean {
        return showRule?.invoke() == true && dialog != null
    }

    fun isShowing(): Boolean = dialog?.isShowing() ?: false

    open fun show() {
        // With no dialog set, no observer is added and no listener will ever fire.
        dialog?.lifecycle?.let {
            it.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    when (event) {
                        Lifecycle.Event.ON_CREATE -> {
                            realShowListener?.let { it1 -> it1.invoke() }
                            showListener?.let { it1 -> it1.invoke() }
                        }
                        Lifecycle.Event.ON_DESTROY -> {
                            realDismissListener?.let { it1 -> it1.invoke() }
                            dismissListener?.let { it1 -> it1.invoke() }
                        }
                        else -> {}
                    }
                }

            })
        }

        // The rule is checked again at show time, and the dialog's toString() is used as the
        // fragment tag.
        if (showRule?.invoke() == true && fragmentManager != null && dialog != null) {
            dialog!!.show(fragmentManager!!, dialog.toString())
        }
    }
}
