package app.core;

/**
 * An ad network as reported: which one, its SDK version and its app or placement id.
 */
public class AdInfo {
    public AdPlatform platform;
    public String sdkVersion;
    public String extraId;
}
