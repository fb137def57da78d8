package core;

/**
 * Hears when the app log service knows the device id and install id.
 */
public interface AppLogCallback {
    void onDeviceInfoReady(String deviceId, String installId);
}
