package app.core;

/**
 * Hears that the activation code was accepted.
 */
public interface ActivationListener {
    void onActivated();
}
