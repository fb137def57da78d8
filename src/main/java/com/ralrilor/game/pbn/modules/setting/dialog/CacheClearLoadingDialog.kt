/*
 * Non-cancellable loading dialog that shows the clearing text beside a spinner turned in 45-degree
 * steps. createDialog builds and shows the transparent MaterialDialog. initView binds the views
 * and starts the animator. The lifecycle overrides pause, resume and cancel the animator so it
 * does not outlive the view.
 */
package com.ralrilor.game.pbn.modules.setting.dialog

import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment

class CacheClearLoadingDialog : BaseDialogFragment() {

    private lateinit var materialDialog: MaterialDialog
    private lateinit var ivLoading: ImageView
    private lateinit var tvContent: TextView

    /**
     * Created lazily on first use in initView; it cycles through 1..8 every 800ms forever, so each
     * step lasts about 100ms.
     */
    private val rotationAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(1, 2, 3, 4, 5, 6, 7, 8).apply {
            duration = 800L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation -> updateRotation(animation) }
        }
    }

    private fun updateRotation(animation: ValueAnimator) {
        // Skips the frame whenever isAlive() returns false.
        if (!isAlive()) return
        val animatedValue = animation.animatedValue as Int
        // Each value becomes a multiple of 45 degrees: 3 gives 135 and 8 gives 360, which looks
        // the same as 0.
        val newRotation = (animatedValue * 45).toFloat()

        // Many frames yield the same step, so the view is touched only when the angle actually
        // changes.
        if (ivLoading.rotation != newRotation) {
            ivLoading.rotation = newRotation
        }
    }

    override fun createDialog(): Dialog {
        materialDialog = MaterialDialog(requireContext()).customView(
            R.layout.dialog_verify_subs,
            scrollable = false,
            horizontalPadding = false,
            noVerticalPadding = true
        )
        // 去背景
        materialDialog.apply {
            view.setBackgroundResource(R.color.transparent)
            window?.setBackgroundDrawableResource(R.color.transparent)
            lifecycleOwner(this@CacheClearLoadingDialog)
        }
            .show()

        // With tap-outside disabled and back presses consumed by BackKeyBlocker, the user cannot
        // dismiss this dialog by either gesture.
        materialDialog.apply {
            cancelOnTouchOutside(false)
            setOnKeyListener(BackKeyBlocker())
        }
        return materialDialog
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        materialDialog.getCustomView().apply {
            ivLoading = findViewById<ImageView>(R.id.iv_loading)
            tvContent = findViewById<TextView>(R.id.tv_content)
        }
        tvContent.text = resources.getString(R.string.clearing)
        // 设置动画
        rotationAnimator.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the infinite animator so it no longer calls updateRotation once the view is gone.
        rotationAnimator.cancel()
    }

    override fun onPause() {
        super.onPause()
        if (rotationAnimator.isRunning) {
            rotationAnimator.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (rotationAnimator.isPaused) {
            rotationAnimator.resume()
        }
    }
}
