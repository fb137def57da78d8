/*
 * Initialization step that runs GameSdkCoreInit.init with the context given at construction, then
 * calls finish() to complete the step.
 */
package app.core;

import android.content.Context;

import com.ss.union.game.sdk.core.base.init.GameSdkCoreInit;

public class CoreBaseInit extends InitStep {
    private Context context;
    public CoreBaseInit(Context context) {
        this.context = context;
    }

    @Override
    public void execute() {
        GameSdkCoreInit.init(context);
        finish();
    }

    @Override
    public String toString() {
        return "CoreBaseInit";
    }
}
