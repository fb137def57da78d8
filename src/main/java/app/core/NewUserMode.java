/*
 * A JsonRule that ignores its JSON input: parse refreshes SessionStore from the held context, logs
 * a fixed false mode when debugging, and always reports success.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;

import org.json.JSONObject;

public class NewUserMode extends JsonRule {

    public Context context;

    public NewUserMode(Context context) {
        super(true, false);
        this.context = context;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean parse(JSONObject jsonObject) {
        SessionStore.update(context);
        if (DebugLog.enabled) {
            DebugLog.log("new user mode = " + false, null);
        }
        return true;
    }
}
