/*
 * Resolves a host name to a list of addresses, using AdDNSSdk once init2 has run and the OkHttp
 * system resolver before that. init2 sets the shared flag and registers the dependency object the
 * SDK reads its settings from. Both public methods are synchronized on the class, so a lookup
 * cannot run while init2 is running. Neither lookup path returns null; a failed system lookup can
 * still throw UnknownHostException.
 */
package com.ss.union.game.sdk.common.net.dns;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Dns;
import com.bytedance.sdk.dns.AdDNSSdk;
import com.bytedance.sdk.dns.sdk.inter.IDNSDepend;
import com.ss.union.game.sdk.common.util.logger.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class DnsUtils {
    /**
     * Read by lookup2 and written by init2; never set back to false, so once init2 runs every
     * later lookup with a non-empty host goes through AdDNSSdk.
     */
    private static volatile boolean initialized = false;
    private static final String TAG = "VDNSUtils";
    /**
     * An empty host routes to the system resolver even after init, and that path uses only
     * hostname; for example lookup2("", "a.b") returns Dns.SYSTEM.lookup("a.b").
     */
    public synchronized static List<InetAddress> lookup2(final String host, String hostname) throws UnknownHostException {
        if (!initialized || TextUtils.isEmpty(host)) {
            Logger.e(TAG, "lookup hasInit false " + host);
            return lookupWithSystemDns(host, hostname);
        } else {
            Logger.e(TAG, "lookup hasInit true");
            return lookupWithAdDns(host, hostname);
        }
    }

    /**
     * Passes both arguments to AdDNSSdk; an empty or null result triggers a second lookup of
     * hostname alone through the system resolver.
     */
    private static List<InetAddress> lookupWithAdDns(String host, String hostname) throws UnknownHostException {
        List<InetAddress> list;
        list = AdDNSSdk.getInstance().lookup(host, hostname);
        // Fall back to the system resolver when AdDNS has no result
        if (list == null || list.size() <= 0) {
            list = Dns.SYSTEM.lookup(hostname);
        }
        // Guarantees callers a non-null list, which may be empty.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private static List<InetAddress> lookupWithSystemDns(String host, String hostname) throws UnknownHostException {
        List<InetAddress> list;
        list = Dns.SYSTEM.lookup(hostname);
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Sets the flag before the SDK's init call, so the flag stays true even if that call throws.
     */
    public synchronized static void init2(final Context context, final String aid) {
        Logger.e(TAG, "start init");
        initialized = true;
        AdDNSSdk.getInstance().init(new IDNSDepend() {
            @Override
            public String[] getConfigServers() {
                // Fixed host the DNS SDK is given as its configuration server.
                return new String[]{"dns-config.example"};
            }
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String aid() {
                return aid;
            }

            @Override
            public boolean debug() {
                return false;
            }

            @Override
            public String[] preLoadDomains() {
                // Empty array, so no domains are resolved ahead of the first lookup.
                return new String[0];
            }
        });
    }
}
