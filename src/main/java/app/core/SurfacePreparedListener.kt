package app.core

import android.view.Surface

/**
 * Adds a callback that receives the prepared Surface on top of SurfaceListener.
 */
interface SurfacePreparedListener : SurfaceListener {
    fun surfacePrepared(surface: Surface)
}
