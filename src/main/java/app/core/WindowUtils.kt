/*
 * Window helpers: two set or clear FLAG_NOT_FOCUSABLE, and hideSystemUi applies immersive-sticky
 * flags that hide the status and navigation bars under a stable, full-screen layout. Each does
 * nothing for a null window.
 */
package app.core

import android.view.View
import android.view.Window
import android.view.WindowManager

fun clearForceNotFullscreen(window: Window?) {
    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
}

fun setForceNotFullscreen(window: Window?) {
    window?.setFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    )
}

fun hideSystemUi(window: Window?) {
    window?.decorView?.apply {
        systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
