package app.core;

/**
 * Told when the device's OAID becomes known or changes.
 */
public interface OaIdListener {
    void onOaidUpdated(String oaId);
}
