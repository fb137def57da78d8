/*
 * Fixes the request method name to TRACE; everything else stays abstract.
 */
package app.core;

public abstract class TraceRequest implements SelfBound<TraceRequest> {

    @Override
    public String method() {
        return "TRACE";
    }

}
