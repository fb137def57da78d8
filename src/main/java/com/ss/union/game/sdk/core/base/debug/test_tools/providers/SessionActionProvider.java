/*
 * Offers three session actions on one singleton. They are a plain logout, a reset that drops
 * cached real-name data and the saved account, and a full reset that wipes the test tools' stored
 * state before logging out.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.providers;

import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

import app.core.RealNameHelper;
import internal.SessionActions;
import app.core.UserAccountStore;

/**
 * 本地会话相关操作的提供
 */
public class SessionActionProvider implements SessionActions {

  private SessionActionProvider() {

  }

  public static SessionActionProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static class SingletonHolder {
    public static SessionActionProvider INSTANCE = new SessionActionProvider();

    private SingletonHolder() {
    }
  }

  @Override
  public void logout() {
    UserAccountStore.logout();
  }

  @Override
  public void resetAccount() {
    // The real-name cache is cleared before the saved account is deleted. This method does not
    // call logout itself.
    RealNameHelper.clearRealNameCache();
    UserAccountStore.deleteSavedAccount();
  }

  @Override
  public void clearSessionAndLogout() {
    // Clears the test tools' stored switches and mocks (the sandbox) before logging out.
    TestToolsSp.clear();
    UserAccountStore.logout();
  }
}
