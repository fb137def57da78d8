package core;

/**
 * Hears that the activation code screen is done.
 */
public interface ActivationUiCallback {
    void onFinish();
}
