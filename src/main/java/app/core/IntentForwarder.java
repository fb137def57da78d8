package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the request's own intent; a context that is no activity starts it as a new task.
 */
public class IntentForwarder extends DeepLinkRequest {
    public IntentForwarder(Intent intent) {
        super(intent);
    }

    @Override
    public void handle(Context context) {
        handleForResult(context);
    }

    @Override
    public boolean handleForResult(Context context) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
