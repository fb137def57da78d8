package app.core;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLSurface;

/**
 * A window surface made on the display and config of an EGL context (a FrameWriter's).
 */
public class GlSurfaceBase {
    protected final FrameWriter glContext;
    protected EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public GlSurfaceBase(FrameWriter glContext) {
        this.glContext = glContext;
    }

    /** surface is a Surface or a SurfaceTexture. */
    public void createSurface(Object surface) {
        int[] configId = new int[1];
        EGL14.eglQueryContext(glContext.display, glContext.context, EGL14.EGL_CONFIG_ID, configId, 0);
        int[] attribs = {EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(glContext.display, attribs, 0, configs, 0, 1, count, 0);
        eglSurface = EGL14.eglCreateWindowSurface(glContext.display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("eglCreateWindowSurface failed: " + EGL14.eglGetError());
        }
    }
}
