/*
 * Shows a banner image in a transparent MaterialDialog and reports the user's choice through
 * mOnCallBack: 1 when the image is tapped, 0 when the back key or the close button ends the
 * dialog. createDialog builds the MaterialDialog first, and initView then reads its custom view,
 * so the lateinit field must already be set by then. initView loads the image with Glide, logs an
 * analytics event and stores the current time under SHOW_EVENT_BANNER_TIME. The close button does
 * not dismiss at once; it runs a 500 ms shrink, fade and move animation and dismisses when it
 * ends.
 */
package com.ralrilor.game.pbn.modules.home.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.core.AnalyticsTracker
import app.core.GlideUtils
import app.core.PaddedDialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Priority
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ralrilor.game.pbn.R
import com.ralrilor.game.pbn.common.base.BaseDialogFragment
import com.ralrilor.game.pbn.db.KVDaoHelper

class BannerDialog() : BaseDialogFragment(), View.OnClickListener {

    // Kept in the arguments, so the dialog that the system makes again after a rotation or a
    // process restore (with the no-argument constructor) loads the same image.
    constructor(imgString: String) : this() {
        arguments = Bundle().apply { putString("imgString", imgString) }
    }

    /**
     * Read from the arguments on each access rather than stored in a field, so it survives
     * recreation with the no-argument constructor.
     */
    private val imgString get() = arguments?.getString("imgString")

    private lateinit var materialDialog: MaterialDialog
    private lateinit var clBanner: View

    override fun createDialog(): Dialog {
        materialDialog = MaterialDialog(requireContext(), BannerDialogSettings()).show {
            customView(R.layout.dialog_banner, null, false, true, false)
            view.setBackgroundResource(R.color.transparent)
            window?.setBackgroundDrawableResource(R.color.transparent)
            lifecycleOwner(this@BannerDialog)
        }
        // Outside taps do nothing, so the back key, the close button and the image are the only
        // ways out.
        materialDialog.cancelOnTouchOutside(false)
        materialDialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                mOnCallBack?.onResult(0, "")
                dismiss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        return materialDialog
    }

    private fun startAnim() {
        // The banner's center ends width/2 - 20dp right and height/2 - 188dp down; e.g. a 1080 px
        // wide screen at 3x density gives 540 - 60 = 480 px.
        val tranXc = ScreenUtils.getAppScreenWidth() / 2 - ConvertUtils.dp2px(20F)
        val tranYc = ScreenUtils.getAppScreenHeight() / 2 - ConvertUtils.dp2px(188F)
        val aniX = ObjectAnimator.ofFloat(clBanner, "translationX", 0F, tranXc.toFloat())
        val aniY = ObjectAnimator.ofFloat(clBanner, "translationY", 0F, tranYc.toFloat())
        val aniAlpha = ObjectAnimator.ofFloat(clBanner, "alpha", 1f, 0f)
        val aniScaleX = ObjectAnimator.ofFloat(clBanner, "scaleX", 1f, 0f)
        val aniScaleY = ObjectAnimator.ofFloat(clBanner, "scaleY", 1f, 0f)
        val set = AnimatorSet()
        set.playTogether(aniX, aniY, aniAlpha, aniScaleX, aniScaleY)
        // Linear timing with all five animators played together makes the banner shrink toward
        // that point while fading.
        set.interpolator = LinearInterpolator()
        set.duration = 500L
        set.start()
        // The listener is attached right after start() on the same thread, before the end callback
        // can fire.
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Skips the callback and dismiss when the dialog is no longer shown or the
                // fragment is gone, e.g. after back was pressed mid-animation.
                if (isShowing() && isAlive()) {
                    mOnCallBack?.onResult(0, "")
                    dismiss()
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Without a custom view the method returns early and clBanner is never set.
        val rootView = materialDialog.getCustomView() ?: return
        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(this)
        rootView.findViewById<ImageView>(R.id.iv_icon).setOnClickListener(this)
        val iv_icon = rootView.findViewById<ImageView>(R.id.iv_icon)
        clBanner = rootView.findViewById<View>(R.id.clBanner)
        dialog?.window?.attributes?.gravity = Gravity.CENTER

        GlideUtils.withContext(Utils.getApp())
            .load(imgString)
            .priority(Priority.IMMEDIATE)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) = if (!isAlive()) Unit else iv_icon.setImageDrawable(resource)

                // A failed load leaves the icon empty; the dialog stays usable.
                override fun onLoadFailed(errorDrawable: Drawable?) {}

                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        // These records run each time the view is initialized, not once per dialog.
        AnalyticsTracker.logEvent("page_bannerwindow")
        //记录展示事件
        KVDaoHelper.putKVLongValue(KVDaoHelper.SHOW_EVENT_BANNER_TIME,
            System.currentTimeMillis()
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                startAnim()
            }
            R.id.iv_icon -> {
                // A tap on the image reports 1 and dismisses without the close animation.
                mOnCallBack?.onResult(1, "")
                dismiss()
            }
        }
    }

    /**
     * Horizontal padding of 40 around the dialog window; EmptyDialog uses 0.
     */
    class BannerDialogSettings : PaddedDialogBehavior(windowHorPadding = 40)
}
