// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): a POST request. Its body is the up* content
// if one is set, else the params as a form (multipart when files are given or forced); gzip when enabled.
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.bean.FileWrapper;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.bytedance.sdk.adnet.game.ok3.okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class OkPostBuilder extends NetBuilder<OkPostBuilder> {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<FileWrapper>> fileParams = new LinkedHashMap<>();
    private String upJson;
    private String upString;
    private MediaType upStringType;
    private byte[] upBytes;
    private MediaType upBytesType;
    private File upFile;
    private MediaType upFileType;
    private boolean enableGzip;
    private boolean forceMultipart;

    public void param(String key, String value) { params.put(key, value); }

    public void param(String key, int value) { params.put(key, String.valueOf(value)); }

    public void param(String key, long value) { params.put(key, String.valueOf(value)); }

    public void param(String key, float value) { params.put(key, String.valueOf(value)); }

    public void param(String key, double value) { params.put(key, String.valueOf(value)); }

    public void param(String key, boolean value) { params.put(key, String.valueOf(value)); }

    public void param(String key, File file) { param(key, file, null); }

    public void param(String key, File file, MediaType type) {
        List<FileWrapper> list = fileParams.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        list.add(new FileWrapper(file, type));
    }

    public void param(String key, List<File> files) {
        for (File file : files) {
            param(key, file, null);
        }
    }

    public Map<String, String> param() { return params; }

    public Map<String, List<FileWrapper>> fileParams() { return fileParams; }

    /** The first file of each key. */
    public Map<String, FileWrapper> fileParam() {
        Map<String, FileWrapper> first = new LinkedHashMap<>();
        for (Map.Entry<String, List<FileWrapper>> e : fileParams.entrySet()) {
            if (!e.getValue().isEmpty()) first.put(e.getKey(), e.getValue().get(0));
        }
        return first;
    }

    public void upJson(String json) { upJson = json; }

    public void upJson(JSONObject json) { upJson = json == null ? null : json.toString(); }

    public void upJson(JSONArray json) { upJson = json == null ? null : json.toString(); }

    public String upJson() { return upJson; }

    public void upString(String content) { upString(content, null); }

    public void upString(String content, MediaType type) { upString = content; upStringType = type; }

    public String upString() { return upString; }

    public void upBytes(byte[] bytes) { upBytes(bytes, null); }

    public void upBytes(byte[] bytes, MediaType type) { upBytes = bytes; upBytesType = type; }

    public byte[] upBytes() { return upBytes; }

    public void upFile(File file) { upFile(file, null); }

    public void upFile(File file, MediaType type) { upFile = file; upFileType = type; }

    public File upFile() { return upFile; }

    public void enableGzip(boolean enable) { enableGzip = enable; }

    public boolean isEnableGzip() { return enableGzip; }

    public void forceMultipart(boolean force) { forceMultipart = force; }

    public boolean isForceMultipart() { return forceMultipart; }

    private static okhttp3.MediaType type(MediaType type, String fallback) {
        return type != null ? type.real : okhttp3.MediaType.parse(fallback);
    }

    private RequestBody body() {
        if (upJson != null) return RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), upJson);
        if (upString != null) return RequestBody.create(type(upStringType, "text/plain; charset=utf-8"), upString);
        if (upBytes != null) return RequestBody.create(type(upBytesType, "application/octet-stream"), upBytes);
        if (upFile != null) return RequestBody.create(type(upFileType, "application/octet-stream"), upFile);
        if (forceMultipart || !fileParams.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<FileWrapper>> e : fileParams.entrySet()) {
                for (FileWrapper file : e.getValue()) {
                    multipart.addFormDataPart(e.getKey(), file.fileName, RequestBody.create(file.contentType.real, file.file));
                }
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) form.add(e.getKey(), e.getValue());
        }
        return form.build();
    }

    @Override
    protected void applyMethod(okhttp3.Request.Builder request) throws IOException {
        RequestBody body = body();
        if (enableGzip) {
            Buffer buffer = new Buffer();
            BufferedSink gzip = Okio.buffer(new GzipSink(buffer));
            body.writeTo(gzip);
            gzip.close();
            body = RequestBody.create(body.contentType(), buffer.readByteArray());
            request.header("Content-Encoding", "gzip");
        }
        request.post(body);
    }
}
