/*
 * Reports an outcome as either a LoadResult or an Exception.
 */
package app.core;

public interface LoadListener {
    void onResult(LoadResult result);
    void onFailure(Exception e);
}
