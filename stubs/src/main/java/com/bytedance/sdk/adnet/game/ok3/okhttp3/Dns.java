// Stand-in for the ad network library com.bytedance.sdk.adnet (not served): its repackaged okhttp3 Dns.
package com.bytedance.sdk.adnet.game.ok3.okhttp3;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface Dns {
    Dns SYSTEM = new Dns() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            return okhttp3.Dns.SYSTEM.lookup(hostname);
        }
    };

    List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
