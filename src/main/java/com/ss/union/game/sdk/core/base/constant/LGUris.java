/*
 * Picks the server base address and joins request paths onto it. host checks the system property
 * first; when that is unset or empty, getCurrentDomainEnum supplies an environment's domain, and
 * path appends the given path to the result.
 */
package com.ss.union.game.sdk.core.base.constant;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

/**
 * Base address of the SDK's server. The system property "lg.sdk.host" (for example
 * http://127.0.0.1:8080) overrides it; otherwise the test tools' chosen environment applies.
 */
public class LGUris {
    public static final String HOST_PROPERTY = "lg.sdk.host";

    public enum CurrentDomainEnv {
        RELEASE("https://gsdk.example"),
        SANDBOX("https://gsdk-sandbox.example"),
        BOE("https://gsdk-boe.example");

        private final String domain;

        CurrentDomainEnv(String domain) {
            this.domain = domain;
        }

        public String getDomainStr() {
            return domain;
        }
    }

    public static CurrentDomainEnv getCurrentDomainEnum() {
        // The mock domain is consulted only when domain switching is enabled. It must equal an
        // environment's domain string exactly; a disabled switch or no match falls back to
        // RELEASE.
        if (TestToolsSp.domainSwitchEnable()) {
            String mock = TestToolsSp.getMockDomain();
            for (CurrentDomainEnv env : CurrentDomainEnv.values()) {
                if (env.getDomainStr().equals(mock)) {
                    return env;
                }
            }
        }
        return CurrentDomainEnv.RELEASE;
    }

    public static String host() {
        String host = System.getProperty(HOST_PROPERTY);
        return TextUtils.isEmpty(host) ? getCurrentDomainEnum().getDomainStr() : host;
    }

    public static String path(String path) {
        // Plain concatenation adds no slash, so paths must begin with "/".
        return host() + path;
    }
}
