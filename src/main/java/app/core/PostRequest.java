package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A POST request of the SDK: the execute* calls run it and wait, the enqueue* calls send it and
 * report on the main thread.
 */
public abstract class PostRequest implements BodyRequest, SelfReferencingBase<PostRequest> {

    /** Adds a form param and returns this request, for chained calls. */
    public abstract PostRequest setStringParam(String key, String value);

    public abstract NetResult<JSONObject, PostRequest> executeJson();

    public abstract void enqueueJson(RequestCallback<JSONObject, PostRequest> callback);

    /** Like enqueueJson, but a body whose "message" is not "success" is reported as an error. */
    public abstract void enqueueJsonDispatch(RequestCallback<JSONObject, PostRequest> callback);

    /** Gives the body's "data" object on success, the error code and message otherwise. */
    public abstract void enqueue(JsonDataCallback callback);

    public abstract NetResult<JSONArray, PostRequest> executeJsonArray();

    public abstract void enqueueJsonArray(RequestCallback<JSONArray, PostRequest> callback);

    public abstract NetResult<String, PostRequest> executeString();

    public abstract void enqueueString(RequestCallback<String, PostRequest> callback);

    public abstract NetResult<RawResponse, PostRequest> executeResponse();

    public abstract void enqueueResponse(RequestCallback<RawResponse, PostRequest> callback);
}
