/*
 * Callback handed the new Android Configuration whenever it changes.
 */
package app.core;

import android.content.res.Configuration;

public interface ConfigurationListener {
    void onConfigurationChanged(Configuration config);
}
