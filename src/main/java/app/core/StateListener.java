/*
 * Listener with separate callbacks for a show event and a hide event.
 */
package app.core;

public interface StateListener {
    void onShow();

    void onHide();
}
