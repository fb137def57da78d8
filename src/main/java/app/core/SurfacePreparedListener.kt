package app.core

import android.view.Surface

/**
 * Adds a callback that receives the prepared Surface on top of VideoSurfaceRenderer.SurfaceListener.
 */
interface SurfacePreparedListener : VideoSurfaceRenderer.SurfaceListener {
    fun surfacePrepared(surface: Surface)
}
