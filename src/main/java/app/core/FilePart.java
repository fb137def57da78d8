package app.core;

import java.io.File;

/**
 * One file of a multipart POST request: the file, the name it is sent under, its content type
 * and its size in bytes.
 */
public class FilePart {
    public final File file;
    public final String fileName;
    public final ContentType contentType;
    public final long fileSize;

    public FilePart(File file, String fileName, ContentType contentType, long fileSize) {
        this.file = file;
        this.fileName = fileName;
        this.contentType = contentType;
        this.fileSize = fileSize;
    }

    /**
     * A media type such as "application/json; charset=utf-8"; toString gives it back as text.
     */
    public static class ContentType {
        private final String value;

        private ContentType(String value) {
            this.value = value;
        }

        /** Null when the text is no media type. */
        public static ContentType parse(String text) {
            return text == null || okhttp3.MediaType.parse(text) == null ? null : new ContentType(text);
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
