package app.core;

import com.bytedance.sdk.adnet.game.ok3.okhttp3.Dns;
import com.ss.union.game.sdk.common.net.dns.DnsUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Resolves the SDK's hosts through the DNS service of the given app id (the system resolver until
 * that service is set up).
 */
public class DnsResolver implements Dns {
    private final String appId;

    public DnsResolver(String appId) {
        this.appId = appId;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        return DnsUtils.lookup2(appId, hostname);
    }
}
