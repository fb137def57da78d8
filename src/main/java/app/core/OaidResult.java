package app.core;

/**
 * The OAID a provider read, or null when it gave none.
 */
public class OaidResult {
    public String oaid;
}
