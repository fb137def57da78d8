/*
 * GL surface wrapper built either from a SurfaceTexture or from an existing Surface. Both
 * constructors pass the FrameWriter to the base class before creating the surface. The Surface
 * form also keeps the Surface and a ready flag.
 */
package app.core;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class SurfacePlayer extends GlSurfaceBase {
    private boolean ready;
    private Surface surface;

    public SurfacePlayer(FrameWriter glContext, SurfaceTexture surfaceTexture) {
        super(glContext);
        createSurface(surfaceTexture);
    }

    public SurfacePlayer(FrameWriter glContext, Surface surface, boolean ready) {
        super(glContext);
        createSurface(surface);
        this.surface = surface;
        this.ready = ready;
    }
}
