package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;

/**
 * The SDK's GET request (what NetFacade.createDownloader gives): params go into the url; the
 * calls without a callback run it and wait, the others send it and report on the main thread.
 */
public abstract class AppRequest implements RequestBuilder, SelfReferencingBase<AppRequest> {

    public AppRequest addParam(String key, String value) {
        urlParam(key, value);
        return this;
    }

    public AppRequest addIntParam(String key, int value) {
        return addParam(key, String.valueOf(value));
    }

    public AppRequest addLongParam(String key, long value) {
        return addParam(key, String.valueOf(value));
    }

    public abstract NetResult<JSONObject, AppRequest> json();

    public abstract void json(RequestCallback<JSONObject, AppRequest> callback);

    /** Like json, but a body whose "message" is not "success" is reported as an error. */
    public abstract void jsonResult(RequestCallback<JSONObject, AppRequest> callback);

    /** Gives the body's "data" object on success, the error code and message otherwise. */
    public abstract void jsonData(JsonDataCallback callback);

    public abstract NetResult<JSONArray, AppRequest> jsonArray();

    public abstract void jsonArray(RequestCallback<JSONArray, AppRequest> callback);

    public abstract NetResult<String, AppRequest> string();

    public abstract void string(RequestCallback<String, AppRequest> callback);

    public abstract NetResult<RawResponse, AppRequest> response();

    public abstract void response(RequestCallback<RawResponse, AppRequest> callback);

    /** Saves the body to file. */
    public abstract NetResult<File, AppRequest> download(File file);

    public abstract void download(File file, RequestCallback<File, AppRequest> callback);
}
