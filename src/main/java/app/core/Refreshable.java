/*
 * Single-method contract for objects that can be told to refresh themselves.
 */
package app.core;

public interface Refreshable {

    void refresh();
}
