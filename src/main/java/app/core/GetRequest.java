package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * A GET request of the SDK: setters return the request, the *Result calls run it and wait, the
 * *Callback calls enqueue it.
 */
public abstract class GetRequest implements SelfReferencingBase<GetRequest> {

    public abstract SelfReferencingBase url(String url);

    public abstract SelfReferencingBase tag(Object tag);

    public abstract SelfReferencingBase header(String key, String value);

    public abstract Map<String, String> headers();

    public abstract SelfReferencingBase urlParam(String key, String value);

    public abstract Map<String, String> urlParams();

    public abstract SelfReferencingBase enableCommonHeader(boolean enable);

    public abstract boolean enableCommonHeader();

    public abstract SelfReferencingBase enableCommonParam(boolean enable);

    public abstract boolean enableCommonParam();

    public abstract SelfReferencingBase connTimeout(int second);

    public abstract SelfReferencingBase readTimeout(int second);

    public abstract SelfReferencingBase writeTimeout(int second);

    public abstract SelfReferencingBase allowResponseNull(boolean allow);

    public abstract NetResult<JSONObject, GetRequest> jsonResult();

    public abstract void jsonCallback(RequestCallback<JSONObject, GetRequest> callback);

    /** Like jsonCallback, but a body whose "message" is not "success" is reported as an error. */
    public abstract void apiCallback(RequestCallback<JSONObject, GetRequest> callback);

    /** Gives the body's "data" object on success, the error code and message otherwise. */
    public abstract void apiCallback(JsonDataCallback callback);

    public abstract NetResult<JSONArray, GetRequest> jsonArrayResult();

    public abstract void jsonArrayCallback(RequestCallback<JSONArray, GetRequest> callback);

    public abstract NetResult<String, GetRequest> stringResult();

    public abstract void stringCallback(RequestCallback<String, GetRequest> callback);

    public abstract NetResult<RawResponse, GetRequest> rawResult();

    public abstract void rawCallback(RequestCallback<RawResponse, GetRequest> callback);
}
