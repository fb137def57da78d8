/*
 * Base class for dialog fragments: a subclass builds the Dialog in createDialog, which
 * onCreateDialog returns, and then builds its content in initView, which onCreateView calls before
 * it sets the window animations and calls onLazyClick. show, dismiss and onDismiss catch
 * exceptions from the framework, so a failed call returns quietly instead of crashing. The result
 * callback and the dismiss listener are plain fields set by callers, and only the dismiss listener
 * is invoked here. Each lifecycle override calls super first and then reports the event to
 * FragmentTrackHelper.
 */
package com.ralrilor.game.pbn.common.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralrilor.game.pbn.common.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BaseDialogFragment : DialogFragment() {
    /**
     * Stored by setOnDialogCallbackListener, but nothing in this class invokes it, so reporting
     * results through it is up to subclasses.
     */
    var mOnCallBack: DialogCallback? = null
    var mOnDismissListener: DialogInterface.OnDismissListener? = null

    /**
     * The activity null check comes first, so the `?: true` fallbacks only apply if activity
     * becomes null between the separate reads.
     */
    fun isAlive(): Boolean {
        return activity != null && (activity?.isFinishing?.not() ?: true) && (activity?.isDestroyed?.not() ?: true) && !this.isDetached
    }

    /**
     * Returns false before the dialog exists, because dialog is null until it is created.
     */
    fun isShowing(): Boolean {
        return dialog?.isShowing ?: false
    }

    /**
     * What code and state mean is agreed between each subclass and its caller.
     */
    interface DialogCallback {
        fun onResult(code: Int, state: String)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog()
    }


    abstract fun createDialog(): Dialog


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Both window calls use safe calls, so the animation step does nothing when there is no
        // dialog or window.
        initView(inflater, container, savedInstanceState)
        if (containAnim()) {
            val themeStyle = getThemeStyle()
            // -1 is the value the default getThemeStyle returns, and it selects the shared
            // R.style.dialog_animation.
            if (themeStyle != -1) {
                dialog?.window?.setWindowAnimations(themeStyle)
            } else {
                dialog?.window?.setWindowAnimations(R.style.dialog_animation)
            }
        }
        onLazyClick()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    abstract fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)

    /**
     * 子类可重写，在 initView 之后调用
     */
    open fun onLazyClick() {

    }

    //重写的时候传正确的
    @StyleRes
    open fun getThemeStyle(): Int {
        return -1
    }


    override fun dismiss() {
        try {
            // Any Exception from super.dismiss is caught and dropped, so callers never see a
            // dismissal failure.
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    open fun containAnim(): Boolean {
        return true
    }

    fun setOnDialogCallbackListener(mOnCallBack: DialogCallback?) {
        this.mOnCallBack = mOnCallBack
    }

    fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
        this.mOnDismissListener = dismissListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        try {
            super.onDismiss(dialog)
        } catch (e: Exception) {
        }

        // Runs even when super.onDismiss threw, because that exception is swallowed above.
        if (mOnDismissListener != null) mOnDismissListener?.onDismiss(dialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A failure here is only printed; the dialog simply does not appear and the caller
            // gets no signal.
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this,hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this,view,bundle)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser)
    }
}
