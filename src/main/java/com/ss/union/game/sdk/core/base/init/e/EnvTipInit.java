/*
 * An init step that finishes immediately outside debug mode. In debug mode it shows the debug tip
 * and finishes when the tip's back check is invoked, still returning the default callback's
 * answer.
 */
package com.ss.union.game.sdk.core.base.init.e;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.DebugTipHelper;

import app.core.DefaultFragmentCallback;
import app.core.InitStep;

public class EnvTipInit extends InitStep {

    @Override
    public void execute() {
        if (!ConfigManager.AppConfig.isDebug()) {
            finish();
        } else {
            DebugTipHelper.show(new DefaultFragmentCallback() {
                @Override
                public boolean canBack(BaseFragment dialog) {
                    finish();
                    return super.canBack(dialog);
                }
            });
        }
    }

    @Override
    public String toString() {
        return "EnvTipInit";
    }
}
