/*
 * Maps the Toggleable switches onto mocked identity state. On each call it picks the device-level
 * stores when no-user login is configured, and the account-level stores otherwise. Reads go to
 * RealNameHelper, UserAccountStore and AntiAddictionInfoStore, while writes go to TestToolsSp. The
 * methods pair up as follows: isChecked with setExpanded for identity verification, isEnabled with
 * setChecked for adulthood, and isReady with setEnabled for the minor limit.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.providers;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

import sdkcore.AntiAddictionInfoStore;
import app.core.RealNameHelper;
import app.core.Toggleable;
import app.core.UserAccountStore;

/**
 * 用户身份模拟
 */
public class AccountMockProvider implements Toggleable {

  private AccountMockProvider() {
  }

  public static AccountMockProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  /**
   * The holder creates INSTANCE when it is first used, so getInstance builds the provider lazily
   * and only once.
   */
  public static class SingletonHolder {
    public static AccountMockProvider INSTANCE = new AccountMockProvider();

    private SingletonHolder() {
    }
  }

  @Override
  public boolean isChecked() {
    return isNoUserLogin() ? RealNameHelper.RealNameDeviceStore.isDeviceHasDone() : UserAccountStore.isIdentifyValidated();
  }

  @Override
  public boolean isEnabled() {
    return isNoUserLogin() ? RealNameHelper.RealNameDeviceStore.isDeviceAdult() : UserAccountStore.isAdult();
  }

  @Override
  public boolean isReady() {
    // Negated, so true means no minor limit applies.
    return isNoUserLogin() ? !AntiAddictionInfoStore.Device.isMinorLimit()
        : !AntiAddictionInfoStore.Account.isMinorLimit();
  }

  @Override
  public void setExpanded(boolean expanded) {
    if (isNoUserLogin()) {
      TestToolsSp.mockDeviceIdentify(expanded);
    } else {
      TestToolsSp.mockAccountIdentify(expanded);
    }
  }

  @Override
  public void setChecked(boolean checked) {
    if (isNoUserLogin()) {
      TestToolsSp.mockDeviceAdult(checked);
    } else {
      TestToolsSp.mockAccountAdult(checked);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    if (isNoUserLogin()) {
      // Inverted to match isReady: enabling clears the minor-limit mock, and disabling sets it.
      TestToolsSp.mockDeviceMinorLimit(!enabled);
    } else {
      TestToolsSp.mockAccountMinorLimit(!enabled);
    }
  }

  /**
   * Read again on every call, so a change to the login config moves later reads and writes to the
   * other store.
   */
  private boolean isNoUserLogin() {
    return ConfigManager.LoginConfig.isNoUserLogin();
  }
}
