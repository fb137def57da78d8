package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class PdfPageRenderer {

    private static final String FILE_PREFIX = "file://";

    private static final String ASSET_PREFIX = FILE_PREFIX + "/android_asset/";

    private float   scale;
    private Uri     uri;
    private PdfRenderer         renderer;
    private PdfRenderer.Page    page;
    private ParcelFileDescriptor descriptor;
    private volatile boolean    closed;
    private Context             context;

    /**
     * scale converts page units to bitmap pixels in renderRegion.
     */
    public PdfPageRenderer(Context context, Uri uri, float scale) {
        closed = false;
        this.context = context;
        this.scale = 1.0f;
        this.uri = uri;
        this.scale = scale;
        this.open();
    }

    public void close() {
        this.releaseResources();
    }

    public Bitmap renderCrop(Rect rect, int inSampleSize) {
        return this.renderRegion(rect, inSampleSize);
    }

    /**
     * With no transform, the page is scaled to fill the whole width-by-height bitmap, so a size
     * with a different aspect ratio stretches the content.
     */
    public synchronized Bitmap renderPage(final int width, final int height) {
        if (page != null) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            try {
                // On a render error the bitmap is recycled and null is returned.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } catch (Exception e) {
                e.toString();
                bitmap.recycle();
                return null;
            }

            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Renders only rect, given in pixels at this.scale, at 1/sampleSize resolution. sampleSize
     * must be positive and rect at least sampleSize pixels in each direction, or the division or
     * bitmap creation throws.
     */
    public synchronized Bitmap renderRegion(Rect rect, int sampleSize) {
        if (this.page != null) {
            Bitmap bitmap = Bitmap.createBitmap(rect.width() / sampleSize, rect.height() / sampleSize, Bitmap.Config.ARGB_8888);
            Matrix matrix = new Matrix();
            float scale = this.scale / sampleSize;
            matrix.setScale(scale, scale);
            // Example: scale 2, sampleSize 2 and rect (100,50)-(500,250) give a 200x100 bitmap, a
            // matrix scale of 1 and a shift of (-50,-25), so rect's top-left corner lands at the
            // bitmap origin.
            matrix.postTranslate(-rect.left / sampleSize, -rect.top / sampleSize);

            try {
                this.page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
            catch(Exception e) {
                e.toString();
                bitmap.recycle();
                return null;
            }

            return bitmap;
        }

        return null;
    }

    public int getPageHeight() {
        return this.page != null ? this.page.getHeight() : 0;
    }

    public int getPageWidth() {
        return this.page != null ? this.page.getWidth() : 0;
    }

    /**
     * Returns false on any failure, such as a missing file or a malformed URI, after releasing
     * whatever was opened; only page 0 is ever opened.
     */
    public boolean open() {
        try {
            String uriString = this.uri.toString();
            if (uriString.startsWith(FILE_PREFIX)) {
                File file = new File(new URI(uriString));
                this.descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } else {
                this.descriptor = this.context.getContentResolver().openFileDescriptor(this.uri, "r");
            }

            this.renderer = new PdfRenderer(this.descriptor);
            this.page = this.renderer.openPage(0);
            return true;
        }
        catch (Throwable t) {
            this.releaseResources();
            return false;
        }
    }

    /**
     * Closes the page, then the renderer, then the descriptor, and nulls each field, so a second
     * call does nothing and later render calls return null.
     */
    public synchronized void releaseResources() {
        if (this.page != null) {
            this.page.close();
        }
        if (this.renderer != null) {
            this.renderer.close();
        }
        if (this.descriptor != null) {
            try {
                this.descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.page = null;
        this.renderer = null;
        this.descriptor = null;
    }
}
