package app.core;

/**
 * One SDK parameter shown by the debug tools; two params are equal when their keys are.
 */
public class DetectionParam {
    public String key;
    public String name;
    private String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    public String getDescription() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DetectionParam && key != null && key.equals(((DetectionParam) o).key);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
