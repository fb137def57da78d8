// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): one file part of a multipart request.
package com.bytedance.sdk.adnet.game.http.bean;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.MediaType;

import java.io.File;

public class FileWrapper {
    public final File file;
    public final String fileName;
    public final MediaType contentType;
    public final long fileSize;

    public FileWrapper(File file, MediaType contentType) {
        this.file = file;
        this.fileName = file.getName();
        this.contentType = contentType != null ? contentType : MediaType.parse("application/octet-stream");
        this.fileSize = file.length();
    }
}
