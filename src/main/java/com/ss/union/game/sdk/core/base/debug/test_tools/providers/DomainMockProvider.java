/*
 * Backs DomainSettings with the test tools' stored values. The environment and both switches are
 * written to TestToolsSp. The current environment and the custom domain are read from LGUris.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.providers;

import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

import app.core.DomainSettings;

/**
 * 环境模拟参数提供
 */
public class DomainMockProvider implements DomainSettings {

  private DomainMockProvider() {

  }

  public static DomainMockProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static class SingletonHolder {
    public static DomainMockProvider INSTANCE = new DomainMockProvider();

    private SingletonHolder() {
    }
  }

  @Override
  public void setCurrentEnv(LGUris.CurrentDomainEnv currentEnv) {
    // Only the environment's domain string is stored, not the enum value.
    TestToolsSp.putMockDomain(currentEnv.getDomainStr());
  }

  @Override
  public LGUris.CurrentDomainEnv getCurrentEnv() {
    return LGUris.getCurrentDomainEnum();
  }

  @Override
  public String getCustomDomain() {
    // Asks LGUris for a path with an empty suffix, and whatever it resolves to is reported as the
    // custom domain.
    return LGUris.path("");
  }

  @Override
  public boolean isCustomDomainEnabled() {
    // The custom-domain switch is the stored mock-data flag, and the sandbox switch is the
    // domain-switch flag. The setters below write these same two flags.
    return TestToolsSp.mockDataEnable();
  }

  @Override
  public boolean isSandboxEnabled() {
    return TestToolsSp.domainSwitchEnable();
  }

  @Override
  public void setCustomDomainEnabled(boolean customDomainEnabled) {
    TestToolsSp.setMockDataEnable(customDomainEnabled);
  }

  @Override
  public void setSandboxEnabled(boolean sandboxEnabled) {
    TestToolsSp.setDomainSwitchEnable(sandboxEnabled);
  }
}
