package app.core;

import com.ss.union.game.sdk.core.base.constant.LGUris;

/**
 * 域名设置类，用于管理域名环境
 */
public interface DomainSettings {
    /**
     * 设置当前使用的域名环境
     */
    void setCurrentEnv(LGUris.CurrentDomainEnv currentEnv);

    /**
     * 当前的环境
     */
    LGUris.CurrentDomainEnv getCurrentEnv();

    /**
     * 设置是否打开自定义域名
     *
     * @param customDomainEnable true是使用自定义域名，false不是使用自定义域名，用来禁用自定义域名
     */
    void setCustomDomainEnabled(boolean customDomainEnable);

    /**
     * 是否打开自定义域名
     *
     * @return true是使用自定义域名，false不是使用自定义域名
     */
    boolean isCustomDomainEnabled();

    /**
     * 获取自定义域名
     */
    String getCustomDomain();

    /**
     * 设置域名是否沙箱化
     */
    void setSandboxEnabled(boolean sandboxEnable);

    /**
     * 是否域名沙箱化
     */
    boolean isSandboxEnabled();
}
