package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * 自引用泛型接口
 *
 * @param <T> 实现类自身的类型
 */
@SuppressWarnings({"rawtypes"})
public interface SelfBound<T extends SelfBound> extends SelfReferencingBase<T> {

    String method();

    SelfReferencingBase withUrl(String url);

    SelfReferencingBase attachTag(Object tag);

    SelfReferencingBase addHeader(String key, String value);

    Map<String, String> headers();

    SelfReferencingBase withUrlParam(String key, String value);

    Map<String, String> urlParams();

    SelfReferencingBase withCommonHeader(boolean enable);

    boolean isCommonHeaderEnabled();

    SelfReferencingBase withCommonParam(boolean enable);

    boolean isCommonParamEnabled();

    SelfReferencingBase connTimeout(int second);

    SelfReferencingBase withReadTimeout(int second);

    SelfReferencingBase withWriteTimeout(int second);

    SelfReferencingBase allowResponseNull(boolean allow);

    NetResult<JSONObject, T> jsonResponse();

    void requestJson(RequestCallback<JSONObject, T> callback);

    /** Like requestJson, but a body whose "message" is not "success" is reported as an error. */
    void requestJsonCallback(RequestCallback<JSONObject, T> callback);

    /** Gives the body's "data" object on success, the error code and message otherwise. */
    void requestJsonResult(JsonDataCallback callback);

    NetResult<JSONArray, T> jsonArrayResponse();

    void requestJsonArray(RequestCallback<JSONArray, T> callback);

    NetResult<String, T> stringResponse();

    void requestString(RequestCallback<String, T> callback);

    NetResult<RawResponse, T> responseResult();

    void requestResponse(RequestCallback<RawResponse, T> callback);
}
