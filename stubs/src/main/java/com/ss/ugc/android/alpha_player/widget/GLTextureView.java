// Stand-in for the alpha video player com.ss.ugc.android.alpha_player (not served): a TextureView
// whose renderer interface adds the surface-destroyed call.
package com.ss.ugc.android.alpha_player.widget;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.TextureView;

import javax.microedition.khronos.opengles.GL10;

public class GLTextureView extends TextureView {
    public GLTextureView(Context context) {
        super(context);
    }

    public interface Renderer extends GLSurfaceView.Renderer {
        void onSurfaceDestroyed(GL10 gl);
    }
}
