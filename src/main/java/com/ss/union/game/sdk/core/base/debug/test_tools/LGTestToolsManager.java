/*
 * A single static entry point to the debug test tools. Each getter returns the shared singleton of
 * a provider class, typed as the interface that callers use. showTestToolsUi opens the tools
 * screen. The account simulation screen, for example, reaches the failure mocks through this class
 * rather than through the provider classes.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools;

import androidx.annotation.Keep;

import com.ss.union.game.sdk.core.base.debug.test_tools.providers.AccountMockProvider;
import com.ss.union.game.sdk.core.base.debug.test_tools.providers.DomainMockProvider;
import com.ss.union.game.sdk.core.base.debug.test_tools.providers.FailureCodeProvider;
import com.ss.union.game.sdk.core.base.debug.test_tools.providers.RealNameProvider;
import com.ss.union.game.sdk.core.base.debug.test_tools.providers.SessionActionProvider;
import com.ss.union.game.sdk.core.base.debug.test_tools.ui.TestToolsFragment;

import app.core.DomainSettings;
import internal.FailureMockSettings;
import internal.SessionActions;
import app.core.Toggleable;

public class LGTestToolsManager {

  public static SessionActions getSessionProvider() {
    return SessionActionProvider.getInstance();
  }

  public static RealNameProvider getRealNameProvider() {
    return RealNameProvider.getInstance();
  }

  public static DomainSettings getDomainProvider() {
    return DomainMockProvider.getInstance();
  }

  public static Toggleable getAccountProvider() {
    return AccountMockProvider.getInstance();
  }

  public static FailureMockSettings getFailureCodeProvider() {
    return FailureCodeProvider.getInstance();
  }

  @Keep
  public static void showTestToolsUi() {
    TestToolsFragment.show();
  }
}
