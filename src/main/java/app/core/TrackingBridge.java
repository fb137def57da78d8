/*
 * Contract for an event-tracking backend: query and toggle enablement, and submit event batches as
 * JSON.
 */
package app.core;

import android.content.Context;

import org.json.JSONArray;

public interface TrackingBridge {

    public boolean isEnabled();

    public void setTrackingEnabled(boolean enable, Context context);

    public void recordEvents(String eventFlag, JSONArray events);
}
