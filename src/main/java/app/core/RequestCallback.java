package app.core;

/**
 * Events of an enqueued SDK request, delivered on the main thread: start, progress (downloads),
 * success or error, end. Every event does nothing by default, so subclasses override only what
 * they need and may call super.
 *
 * @param <T> the parsed body (JSONObject, JSONArray, String, RawResponse, File)
 * @param <R> the request the events are reported against
 */
@SuppressWarnings({"rawtypes"})
public abstract class RequestCallback<T, R extends SelfReferencingBase> {

    public void onNetStart(R request) {
    }

    public void onNetProgress(R request, float progress, float totalSize, float currentSize) {
    }

    public void onNetSuccess(R request, NetResult<T, R> result) {
    }

    public void onNetError(R request, NetResult<T, R> result) {
    }

    public void onNetEnd(R request) {
    }
}
