package texture;

import android.graphics.SurfaceTexture;

/**
 * The SurfaceTexture that the wallpaper video is decoded into.
 */
public class VideoSurfaceTexture extends SurfaceTexture {

    public VideoSurfaceTexture(int texName) {
        super(texName);
    }
}
