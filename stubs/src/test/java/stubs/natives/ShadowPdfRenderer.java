// Stand-in for the native PDF renderer behind android.graphics.pdf.PdfRenderer (pdfium, which
// Robolectric can't run): a Robolectric shadow that reads the PDF file behind the descriptor, takes
// each page's size from its MediaBox and draws the page's line art with a Canvas: the path
// operators m l c re h S s f, the state operators w J j q Q cm and the colours RG rg G g, from
// plain or FlateDecode content streams. Text, images, other operators and pages kept in compressed
// object streams are ignored.
package stubs.natives;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.InflaterInputStream;

/**
 * Builds the page list once, in the constructor, by scanning the file's text for obj…endobj
 * bodies. Each opened page then takes its PageData from the renderer's shadow, and every render
 * call parses that page's content tokens again. Unlike PdfRenderer, nothing here tracks whether
 * the renderer or a page is open.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)");
    private static final Pattern REFERENCE = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern NUMBER = Pattern.compile("[-+]?(\\d+\\.?\\d*|\\.\\d+)");

    /** A page: its MediaBox {x0, y0, x1, y1} and its content streams joined. */
    static class PageData {
        final float[] box = new float[4];
        final StringBuilder content = new StringBuilder();
    }

    @RealObject
    private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    private final List<PageData> pages = new ArrayList<>();

    /** Reads the file behind input: its pages in file order, each with its MediaBox and contents. */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        this.input = input;
        // A file that is not a PDF gives zero pages here with no exception, unlike PdfRenderer,
        // which throws IOException.
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        Map<String, String> objects = new LinkedHashMap<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            objects.put(object.group(1), object.group(2));
        }
        Matcher anyBox = MEDIA_BOX.matcher(text);
        String inheritedBox = anyBox.find() ? anyBox.group(1) : "0 0 612 792";
        for (String body : objects.values()) {
            if (!PAGE.matcher(body).find()) {
                continue;
            }
            PageData page = new PageData();
            Matcher box = MEDIA_BOX.matcher(body);
            String[] corners = (box.find() ? box.group(1) : inheritedBox).trim().split("\\s+");
            for (int i = 0; i < 4; i++) {
                page.box[i] = Float.parseFloat(corners[i]);
            }
            Matcher contents = CONTENTS.matcher(body);
            if (contents.find()) {
                Matcher reference = REFERENCE.matcher(contents.group(1));
                while (reference.find()) {
                    page.content.append(stream(objects.getOrDefault(reference.group(1), ""))).append('\n');
                }
            }
            pages.add(page);
        }
    }

    /** The data of an object's stream, inflated when its filter is FlateDecode. */
    private static String stream(String body) throws IOException {
        int start = body.indexOf("stream");
        int end = body.lastIndexOf("endstream");
        if (start < 0 || end < start) {
            return "";
        }
        start += "stream".length();
        if (body.charAt(start) == '\r') {
            start++;
        }
        if (body.charAt(start) == '\n') {
            start++;
        }
        byte[] data = body.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        if (body.substring(0, start).contains("/FlateDecode")) {
            data = new InflaterInputStream(new ByteArrayInputStream(data)).readAllBytes();
        }
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    @Implementation
    protected int getPageCount() {
        return pages.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Nothing here checks that the index is in range, that no other page is open or that the
        // renderer is still open, unlike PdfRenderer, which throws IllegalArgumentException or
        // IllegalStateException.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    /** Closes the descriptor, which the renderer owns. */
    @Implementation
    protected void close() {
        try {
            // Closing twice or with a page still open raises nothing here, unlike PdfRenderer,
            // which throws IllegalStateException.
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private PageData page;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            page = ((ShadowPdfRenderer) Shadow.extract(renderer)).pages.get(index);
        }

        @Implementation
        protected int getWidth() {
            return (int) (page.box[2] - page.box[0]);
        }

        @Implementation
        protected int getHeight() {
            return (int) (page.box[3] - page.box[1]);
        }

        /**
         * Draws the page into destination within destClip (the whole bitmap when null) through
         * transform, which maps page units (origin top-left) to bitmap pixels; when null the page
         * is stretched over the clip. The bitmap is not cleared first. Both modes draw alike.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // Nothing here checks that destination is ARGB_8888, that transform is affine or that
            // renderMode is valid, unlike PdfRenderer, which rejects each with
            // IllegalArgumentException.
            Rect clip = destClip != null ? destClip : new Rect(0, 0, destination.getWidth(), destination.getHeight());
            if (transform == null) {
                transform = new Matrix();
                transform.postScale((float) clip.width() / getWidth(), (float) clip.height() / getHeight());
                transform.postTranslate(clip.left, clip.top);
            }
            Canvas canvas = new Canvas(destination);
            canvas.clipRect(clip);
            canvas.concat(transform);
            // PDF space has its origin at the MediaBox's bottom-left, y up.
            canvas.translate(-page.box[0], page.box[3]);
            canvas.scale(1, -1);
            draw(canvas, page.content.toString());
        }

        /**
         * Empty here, so a page stays usable after close; PdfRenderer throws IllegalStateException
         * on a closed page.
         */
        @Implementation
        protected void close() {
        }

        private static void draw(Canvas canvas, String content) {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(1);
            stroke.setStrokeMiter(10);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            Deque<Paint[]> saved = new ArrayDeque<>();
            Path path = new Path();
            List<Float> operands = new ArrayList<>();
            for (String token : content.trim().split("\\s+")) {
                if (NUMBER.matcher(token).matches()) {
                    operands.add(Float.parseFloat(token));
                    continue;
                }
                float[] a = new float[operands.size()];
                for (int i = 0; i < a.length; i++) {
                    a[i] = operands.get(i);
                }
                operands.clear();
                switch (token) {
                    case "m":
                        path.moveTo(a[0], a[1]);
                        break;
                    case "l":
                        path.lineTo(a[0], a[1]);
                        break;
                    case "c":
                        path.cubicTo(a[0], a[1], a[2], a[3], a[4], a[5]);
                        break;
                    case "re":
                        path.addRect(a[0], a[1], a[0] + a[2], a[1] + a[3], Path.Direction.CW);
                        break;
                    case "h":
                        path.close();
                        break;
                    case "s":
                        path.close();
                        canvas.drawPath(path, stroke);
                        path.reset();
                        break;
                    case "S":
                        canvas.drawPath(path, stroke);
                        path.reset();
                        break;
                    case "f":
                        canvas.drawPath(path, fill);
                        path.reset();
                        break;
                    case "w":
                        stroke.setStrokeWidth(a[0]);
                        break;
                    case "J":
                        stroke.setStrokeCap(Paint.Cap.values()[(int) a[0]]);
                        break;
                    case "j":
                        stroke.setStrokeJoin(Paint.Join.values()[(int) a[0]]);
                        break;
                    case "q":
                        saved.push(new Paint[]{new Paint(stroke), new Paint(fill)});
                        canvas.save();
                        break;
                    case "Q":
                        if (!saved.isEmpty()) {
                            Paint[] state = saved.pop();
                            stroke = state[0];
                            fill = state[1];
                            canvas.restore();
                        }
                        break;
                    case "cm":
                        Matrix m = new Matrix();
                        m.setValues(new float[]{a[0], a[2], a[4], a[1], a[3], a[5], 0, 0, 1});
                        canvas.concat(m);
                        break;
                    case "RG":
                        stroke.setColor(Color.rgb(a[0], a[1], a[2]));
                        break;
                    case "rg":
                        fill.setColor(Color.rgb(a[0], a[1], a[2]));
                        break;
                    case "G":
                        stroke.setColor(Color.rgb(a[0], a[0], a[0]));
                        break;
                    case "g":
                        fill.setColor(Color.rgb(a[0], a[0], a[0]));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
