/*
 * Declares the fluent setters and matching getters that describe a POST body on top of
 * BaseRequest. Each with-method returns a BodyRequest so calls can be chained, and the getters
 * read the stored values back for the code that builds the request. Form params, file params and
 * the up-body setters (JSON, string, bytes, file) form separate groups, each read through its own
 * getters.
 */
package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The body of a POST request: form params and files (multipart when files are given or forced),
 * or one JSON, string, bytes or file body. Setters return the request.
 */
public interface BodyRequest extends BaseRequest {

    BodyRequest withStringParam(String key, String value);

    BodyRequest withIntParam(String key, int value);

    BodyRequest withLongParam(String key, long value);

    BodyRequest withFloatParam(String key, float value);

    BodyRequest withDoubleParam(String key, double value);

    BodyRequest withBooleanParam(String key, boolean value);

    Map<String, String> getParams();

    BodyRequest withFileParam(String key, File file);

    /**
     * The typed variants take an explicit FilePart.ContentType with the value, while the untyped
     * ones leave the content type unstated.
     */
    BodyRequest withTypedFileParam(String key, File file, FilePart.ContentType contentType);

    BodyRequest withFileListParam(String key, List list);

    /**
     * Holds one FilePart per key, whereas getFileParams maps each key to a list of FileParts.
     */
    Map<String, FilePart> getFileParam();

    Map<String, List<FilePart>> getFileParams();

    BodyRequest withUpJson(String json);

    BodyRequest withUpJsonObject(JSONObject jsonObject);

    BodyRequest withUpJsonArray(JSONArray jsonArray);

    String getUpJson();

    BodyRequest withUpString(String content);

    BodyRequest withTypedUpString(String content, FilePart.ContentType contentType);

    String getUpString();

    BodyRequest withUpBytes(byte[] bytes);

    BodyRequest withTypedUpBytes(byte[] bytes, FilePart.ContentType contentType);

    byte[] getUpBytes();

    BodyRequest withUpFile(File file);

    BodyRequest withTypedUpFile(File file, FilePart.ContentType contentType);

    File getUpFile();

    BodyRequest withEnableGzip(boolean enable);

    boolean isEnableGzip();

    BodyRequest withForceMultipart(boolean forceMultipart);

    boolean isForceMultipart();
}
