/*
 * Holds the application id as a compile-time string constant.
 */
package app.core;

public class AppConstants {
   public static final String APP_ID = "YOUR_APP_ID";
}
