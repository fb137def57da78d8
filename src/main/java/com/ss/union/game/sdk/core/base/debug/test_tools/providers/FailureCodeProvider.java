/*
 * Records mocked failures for the login, bind and account-switch flows. Each method stores one
 * flow's error code and message in TestToolsSp. The account simulation screen calls these methods
 * with the result the tester picks.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.providers;

import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

import internal.FailureMockSettings;

public class FailureCodeProvider implements FailureMockSettings {

  private FailureCodeProvider() {

  }

  public static FailureCodeProvider getInstance() {
    return FailureCodeProvider.SingletonHolder.INSTANCE;
  }

  /**
   * The holder creates the single instance lazily, the first time getInstance is called.
   */
  public static class SingletonHolder {
    public static FailureCodeProvider INSTANCE = new FailureCodeProvider();

    private SingletonHolder() {
    }
  }

  @Override
  public void mockLoginFailure(int errCode, String errMsg) {
    TestToolsSp.mockLoginFailureCode(errCode);
    TestToolsSp.mockLoginFailureMessage(errMsg);
  }

  @Override
  public void mockBindFailure(int errCode, String errMsg) {
    TestToolsSp.mockBindFailureCode(errCode);
    TestToolsSp.mockBindFailureMessage(errMsg);
  }

  @Override
  public void mockSwitchFailure(int errCode, String errMsg) {
    TestToolsSp.mockSwitchFailureCode(errCode);
    TestToolsSp.mockSwitchFailureMessage(errMsg);
  }
}
