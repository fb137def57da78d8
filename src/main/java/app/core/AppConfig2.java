/*
 * Build-time constants: debugging off, a configuration file name string, and the release build
 * type.
 */
package app.core;

public final class AppConfig2 {

    public static final boolean DEBUG_ENABLED = false;
    
    public static final String CONFIG_FILE_NAME = "nl.dionsegijn.konfetti.xml";
    
    public static final String BUILD_TYPE = "release";
    
}
