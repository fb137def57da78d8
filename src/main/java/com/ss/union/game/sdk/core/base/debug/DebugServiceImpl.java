/*
 * A single shared implementation of the debug service. Each method opens one debug screen by
 * calling that screen's static show: the test tools, the automatic detection details, the error
 * code list or the SDK version page. The private constructor leaves getInstance as the only way to
 * reach it.
 */
package com.ss.union.game.sdk.core.base.debug;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.ui.LGAutomaticDetectionDetailFragment;
import com.ss.union.game.sdk.core.base.debug.error_convert.ui.ErrorCodeListFragment;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.base.debug.test_tools.LGTestToolsManager;
import com.ss.union.game.sdk.core.debug.IDebugService;

public class DebugServiceImpl implements IDebugService {
    private static final DebugServiceImpl INSTANCE = new DebugServiceImpl();

    private DebugServiceImpl() {
    }

    public static DebugServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void showTestTools() {
        LGTestToolsManager.showTestToolsUi();
    }

    @Override
    public void showAutomaticDetection() {
        LGAutomaticDetectionDetailFragment.show();
    }

    @Override
    public void showErrorCodeList() {
        ErrorCodeListFragment.show();
    }

    @Override
    public void showSdkVersion() {
        SdkVersionFragment.show();
    }
}
