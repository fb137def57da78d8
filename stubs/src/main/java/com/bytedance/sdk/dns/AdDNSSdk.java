// Stand-in for the HTTP DNS SDK com.bytedance.sdk.dns (not served): no HTTP DNS server is reached, so a lookup
// has no answer (an empty list) and callers fall back to the system resolver.
package com.bytedance.sdk.dns;

import com.bytedance.sdk.dns.sdk.inter.IDNSDepend;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class AdDNSSdk {
    private static final AdDNSSdk INSTANCE = new AdDNSSdk();
    private IDNSDepend depend;

    public static AdDNSSdk getInstance() {
        return INSTANCE;
    }

    public void init(IDNSDepend depend) {
        this.depend = depend;
    }

    public List<InetAddress> lookup(String host, String hostname) {
        return new ArrayList<>();
    }
}
