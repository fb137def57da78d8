/*
 * A Refreshable whose refresh clears stored real-name data through RealNameApi. It is reached as a
 * lazily created singleton.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.providers;

import com.ss.union.game.sdk.core.realName.d.RealNameApi;

import app.core.Refreshable;

public class RealNameProvider implements Refreshable {

  private RealNameProvider() {

  }

  public static RealNameProvider getInstance() {
    return RealNameProvider.SingletonHolder.INSTANCE;
  }

  public static class SingletonHolder {
    public static RealNameProvider INSTANCE = new RealNameProvider();

    private SingletonHolder() {
    }
  }

  @Override
  public void refresh() {
    RealNameApi.cleanRealName();
  }
}
