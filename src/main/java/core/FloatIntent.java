package core;

import android.app.Activity;
import android.content.Context;

import com.ss.union.game.sdk.common.ui.floatview.FloatViewBase;

/**
 * What opens a float view: the activity it floats over, the view's class and, optionally, the
 * wanted window position (-1 = none).
 */
public class FloatIntent {
    public final Activity activity;
    public final Context context;
    public final Class<? extends FloatViewBase> viewClass;
    public int x = -1;
    public int y = -1;

    public FloatIntent(Activity activity, Class<? extends FloatViewBase> viewClass) {
        this.activity = activity;
        this.context = activity;
        this.viewClass = viewClass;
    }

    public FloatIntent setX(int x) {
        this.x = x;
        return this;
    }

    public FloatIntent setY(int y) {
        this.y = y;
        return this;
    }
}
