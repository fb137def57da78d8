/*
 * Bit flag constants paired with display names. nameOf reads NAMES at flag minus one, so flag 1
 * gives index 0 and flag 4 gives index 3.
 */
package app.core;

public final class FeatureFlags {
  public static final int USE_NO_ARG_CONSTRUCTOR = 1;
  public static final int SYNC_ENABLED = 2;
  public static final int SHARED_GLOBAL_IDS = 4;

  public static final String[] NAMES = {
          "USE_NO_ARG_CONSTRUCTOR", "SYNC_ENABLED", "", "SHARED_GLOBAL_IDS"
  };

  private FeatureFlags() {
  }

  public static String nameOf(int flag) {
    return NAMES[flag - 1];
  }
}
