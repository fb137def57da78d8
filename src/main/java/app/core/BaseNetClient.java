package app.core;

import android.content.Context;

import java.util.Map;

/**
 * The SDK's HTTP client: set up once with init, it creates the request of each kind and keeps
 * the headers and params added to every request.
 */
public abstract class BaseNetClient {

    public abstract void init(Context context, String appId);

    public abstract void addCommonHeader(String key, String value);

    public abstract Map<String, String> getCommonHeaders();

    public abstract void addCommonParam(String key, String value);

    public abstract Map<String, String> getCommonParams();

    public abstract GetRequest get(String url);

    public abstract PostRequest post(String url);

    public abstract HeadRequest head(String url);

    public abstract TraceRequest trace(String url);

    /** A GET request whose answer can also be saved to a file. */
    public abstract AppRequest download(String url);

    /** Cancels the requests sent with this tag. */
    public abstract void cancel(String tag);

    public abstract void cancelAll();
}
