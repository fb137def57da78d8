// Stand-in for the hardware renderer behind android.view.TextureView: Robolectric draws views in
// software, where a TextureView never gets the SurfaceTexture that the renderer makes on its first
// frame. This Robolectric shadow makes one once the view is attached to a window and tells the
// view's listener, so a video player waiting for its surface plays (Robolectric's MediaPlayer
// decodes nothing, so nothing is drawn into it).
package stubs.natives;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class ShadowTextureView extends org.robolectric.shadows.ShadowTextureView {
    @RealObject
    private TextureView realView;

    @Implementation
    protected void onAttachedToWindow() {
        reflector(TextureViewReflector.class, realView).onAttachedToWindow();
        realView.post(() -> {
            TextureView.SurfaceTextureListener listener = realView.getSurfaceTextureListener();
            if (realView.getSurfaceTexture() != null || listener == null || !realView.isAttachedToWindow()) return;
            SurfaceTexture texture = new SurfaceTexture(0);
            realView.setSurfaceTexture(texture);
            listener.onSurfaceTextureAvailable(texture, realView.getWidth(), realView.getHeight());
        });
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();
    }
}
