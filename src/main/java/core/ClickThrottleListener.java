package core;

import android.view.View;

import app.core.ClickListenerWrapper;

/**
 * A click listener that ignores repeated taps within 500 ms (see ClickListenerWrapper).
 */
public class ClickThrottleListener extends ClickListenerWrapper {
    public ClickThrottleListener(View.OnClickListener listener) {
        super(listener);
    }
}
