package app.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Tells the game's launcher activity apart from its other screens.
 */
public class GameActivityChecker {
    public static boolean isGameMainActivity(Activity activity) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        return launch != null && launch.getComponent() != null
                && launch.getComponent().getClassName().equals(activity.getClass().getName());
    }
}
