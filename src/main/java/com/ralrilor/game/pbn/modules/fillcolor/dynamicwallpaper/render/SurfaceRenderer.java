/*
 * Copies video frames from a VideoSurfaceTexture onto an output Surface with OpenGL ES 2, on its
 * own HandlerThread. start creates the thread and blocks until initGl has built the EGL context,
 * window surface, program and external texture. Each frame callback then posts drawFrame to that
 * thread. setPairs and setSize are read at draw time for the quad scale and viewport. release
 * posts teardown and thread exit to the same thread, so every GL call runs on one thread.
 */
package com.ralrilor.game.pbn.modules.fillcolor.dynamicwallpaper.render;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;

import texture.VideoSurfaceTexture;

/**
 * Draws the frames of a video texture onto an output surface on its own GL thread, scaled by the
 * x/y factors from setPairs. When EGL cannot be set up, getSurfaceTexture() stays null.
 */
public class SurfaceRenderer implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Positions are multiplied by uScale: an x factor of 0.5 maps -1..1 to -0.5..0.5, drawing the
     * video over the middle half of the width.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uTexMatrix;\n"
            + "uniform vec2 uScale;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPosition.x * uScale.x, aPosition.y * uScale.y, 0.0, 1.0);\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";

    /**
     * The OES extension and samplerExternalOES are needed because SurfaceTexture frames live in a
     * GL_TEXTURE_EXTERNAL_OES texture, not a regular 2D one.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";

    /**
     * The four clip-space corners in strip order: bottom-left, bottom-right, top-left, top-right,
     * covering the whole output at scale 1.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Matches VERTICES corner by corner. The SurfaceTexture's transform matrix then adjusts them
     * for each frame.
     */
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final Surface outputSurface;
    private final EGLContext sharedContext;
    /**
     * Refilled from getTransformMatrix on every frame.
     */
    private final float[] texMatrix = new float[16];
    private HandlerThread thread;
    /**
     * Nulled by release, and onFrameAvailable reads it into a local before posting, so frames
     * after release are not posted.
     */
    private Handler handler;
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private VideoSurfaceTexture surfaceTexture;
    private int program;
    private int textureId;
    /**
     * Defaults of 1 fill the output until setPairs changes them.
     */
    private float scaleX = 1f;
    private float scaleY = 1f;
    /**
     * Zero until setSize is called; drawFrame then leaves the viewport as it is.
     */
    private int width;
    private int height;

    public SurfaceRenderer(Surface outputSurface, EGLContext sharedContext) {
        this.outputSurface = outputSurface;
        this.sharedContext = sharedContext;
    }

    /**
     * A null pair keeps the current factors. Writes happen on the caller's thread, while reads
     * happen in drawFrame on the GL thread.
     */
    public void setPairs(Pair<Float, Float> pair) {
        if (pair != null) {
            scaleX = pair.first;
            scaleY = pair.second;
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Starts the GL thread and waits until the texture is ready (or setup failed).
     */
    public void start() {
        thread = new HandlerThread("SurfaceRenderer");
        thread.start();
        handler = new Handler(thread.getLooper());
        // Counted down after success and failure alike, so start cannot hang on a failed setup.
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(() -> {
            try {
                initGl();
            } catch (Exception e) {
                e.printStackTrace();
                // Frees whatever initGl created before it threw, e.g. the initialized display when
                // no config matched.
                releaseGl();
            }
            latch.countDown();
        });
        try {
            latch.await();
        } catch (InterruptedException ignored) {
            // If interrupted, start returns before setup may have finished, and the interrupt flag
            // is restored for the caller.
            Thread.currentThread().interrupt();
        }
    }

    public VideoSurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void release() {
        // A second call, or a call before start, does nothing.
        if (handler == null) return;
        handler.post(() -> {
            releaseGl();
            // Runs after releaseGl on the GL thread. drawFrame posts still queued then see a null
            // surfaceTexture and return.
            thread.quitSafely();
        });
        handler = null;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        // Copying to a local keeps a concurrent release from nulling the handler between the check
        // and the post.
        Handler h = handler;
        if (h != null) h.post(this::drawFrame);
    }

    private void initGl() {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // The version array receives the major number at index 0 and the minor at index 1.
        if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
            throw new RuntimeException("eglInitialize failed");
        }
        // Asks for 8-bit red, green and blue with ES 2 support; no alpha, depth or stencil size is
        // requested.
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] num = new int[1];
        // Only one config is requested, and zero matches counts as failure.
        if (!EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, num, 0) || num[0] == 0) {
            throw new RuntimeException("eglChooseConfig failed");
        }
        int[] ctxAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // A non-null sharedContext is passed as the share context, so objects shared with it are
        // usable here; otherwise no sharing.
        eglContext = EGL14.eglCreateContext(eglDisplay, configs[0],
                sharedContext != null ? sharedContext : EGL14.EGL_NO_CONTEXT, ctxAttribs, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], outputSurface, new int[]{EGL14.EGL_NONE}, 0);
        // Any failure throws into start's catch. The context must be current before any GLES20
        // call below.
        if (eglContext == null || eglContext == EGL14.EGL_NO_CONTEXT || eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE
                || !EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            throw new RuntimeException("egl setup failed");
        }
        program = createProgram();
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        textureId = tex[0];
        // The external target takes linear filtering and edge clamping; external textures do not
        // support repeat wrapping.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Created once the texture id exists and the context is current, since the SurfaceTexture
        // attaches to that id.
        surfaceTexture = new VideoSurfaceTexture(textureId);
        // Registering here is what drives drawing; each new frame leads to one drawFrame post.
        surfaceTexture.setOnFrameAvailableListener(this);
    }

    private void drawFrame() {
        // Skips frames posted after a failed setup or after releaseGl.
        if (surfaceTexture == null || eglSurface == EGL14.EGL_NO_SURFACE) return;
        // updateTexImage needs the owning context current on the calling thread, which is why
        // drawing is posted to the handler.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        // Without setSize the viewport stays at the value set when the context first became
        // current, the surface's size.
        if (width > 0 && height > 0) GLES20.glViewport(0, 0, width, height);
        // Black shows wherever the scaled quad does not reach.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        // Uniform and attribute locations are looked up again on every frame.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scaleX, scaleY);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        // Two floats per vertex, tightly packed; buffer builds a new direct buffer on each call.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, buffer(VERTICES));
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, buffer(TEX_COORDS));
        // Four vertices as a triangle strip form the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Presents the finished frame on outputSurface.
        EGL14.eglSwapBuffers(eglDisplay, eglSurface);
    }

    private void releaseGl() {
        if (surfaceTexture != null) {
            // The listener is removed first so no new drawFrame posts arrive during teardown.
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture.release();
            surfaceTexture = null;
        }
        // The texture and program deletes run before the context is detached below.
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            if (textureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
                textureId = 0;
            }
            if (program != 0) {
                GLES20.glDeleteProgram(program);
                program = 0;
            }
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(eglDisplay, eglSurface);
            if (eglContext != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(eglDisplay, eglContext);
            // The fields are reset after terminating, so a second releaseGl skips this block.
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }

    private static FloatBuffer buffer(float[] data) {
        // Four bytes per float in native order; position 0 makes GL read from the start.
        FloatBuffer fb = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(data).position(0);
        return fb;
    }

    private static int createProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        // The shaders stay attached, and the program is deleted in releaseGl.
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
