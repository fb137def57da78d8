/*
 * Enumerates three device kinds, each with a fixed string label that getLabel returns.
 */
package app.core;

public enum DeviceType {
    VISITOR("visitor"),

    APPLE_DEVICE("appleDevice"),

    ANDROID_DEVICE("androidDevice"),
    ;

    private final String label;

    DeviceType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
