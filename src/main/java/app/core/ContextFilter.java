package app.core;

import android.content.Context;

/**
 * One handler of an IntentHandlerChain: accepts tells whether it handles the request in this
 * context, handle and handleForResult do it.
 */
public interface ContextFilter {
    boolean accepts(Context context);

    void handle(Context context);

    /** Handles the request and returns whether it was carried out. */
    boolean handleForResult(Context context);
}
