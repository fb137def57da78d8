/*
 * Receives the analytics A/B config JSON with a changed flag; AppLogManager's calls always pass
 * false.
 */
package com.ss.union.game.sdk.core.applog;

import org.json.JSONObject;

public interface AppLogAbConfigGetListener {
    void onAbConfigGet(boolean changed, JSONObject config);
}
