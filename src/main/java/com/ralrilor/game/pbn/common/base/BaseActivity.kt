/*
 * Base activity that sets up the status bar and optional full screen, builds the view binding,
 * hands control to the subclass and optionally joins the event bus. In onCreate, window styling
 * runs before super.onCreate, the binding is created and set as content, and then initData, event
 * bus registration and onLazyClick run in that order. Subclasses tune this through open hooks, and
 * must implement initData. Full screen is applied again whenever the window regains focus, and
 * onDestroy undoes the event bus registration.
 */
package com.ralrilor.game.pbn.common.base

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.ralrilor.game.pbn.common.R
import com.ralrilor.game.pbn.common.viewbinding.inflateBindingWithGeneric
import app.core.EventBus as EventBusHelper
import app.core.hideSystemUi

abstract class BaseActivity<T : ViewBinding>(layoutId: Int = 0) : AppCompatActivity() {

    val TAG: String = javaClass.simpleName

    /**
     * Read in both onCreate and onDestroy, so it should return the same value each time or
     * registration and unregistration will not pair up.
     */
    open fun useEventBus(): Boolean {
        return false
    }

    /**
     * Assigned in onCreate before initData runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T


    /**
     * Returns false once the activity is finishing or destroyed, letting delayed callbacks skip
     * work on a dead activity.
     */
    fun isAlive(): Boolean {
        return !isFinishing && !isDestroyed
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (setLightMode()) {
            BarUtils.setStatusBarLightMode(this, true)
        } else {
            BarUtils.setStatusBarLightMode(this, false)
        }
        // The hook's value is passed to resources.getColor, so overrides must return a color
        // resource id, not a color value.
        BarUtils.setStatusBarColor(this, resources.getColor(setStatusBarColor()), true)
        if (setFullScreen()) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            hideSystemUi(window)
        }
        super.onCreate(savedInstanceState)
        // The root of this binding becomes the content view, so initData can reach its views.
        binding = inflateBindingWithGeneric(layoutInflater)
        setContentView(binding.root)
        initData(savedInstanceState)
        if (useEventBus()) {
            EventBusHelper.register(this)
        }
        onLazyClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (useEventBus()) {
            EventBusHelper.unregister(this);
        }
    }

    open fun setLightMode(): Boolean {
        return true
    }

    open fun setStatusBarColor(): Int {
        return R.color.transparent
    }


    open fun setFullScreen(): Boolean {
        return true
    }

    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * Hook invoked at the end of onCreate.
     */
    open fun onLazyClick() {

    }


    private fun fullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.windowInsetsController?.let {
                it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            }
        } else {
            binding.root.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LOW_PROFILE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    0x00001000
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs each time focus returns while full screen is on, so the hidden bars stay hidden
        // after dialogs or app switches.
        if (hasFocus && setFullScreen()) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            hideSystemUi(window)
        }
    }
}
