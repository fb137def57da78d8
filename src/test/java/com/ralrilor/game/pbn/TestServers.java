package com.ralrilor.game.pbn;

import com.ralrilor.casnetlib.core.RetrofitClient;

import stubs.server.StubServer;

/**
 * Starts the stand-in server once on a free port of this machine and points the app's server
 * settings at it: the game server's base URL, the account server's, and the game SDK's host.
 * Call it from @BeforeClass, before the app starts.
 */
public final class TestServers {
    private static StubServer server;

    private TestServers() {
    }

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            pointAt(server);
        }
        return server;
    }

    public static void pointAt(StubServer stub) {
        String base = "http://127.0.0.1:" + stub.port();
        System.setProperty("api.base.url", base + "/");
        System.setProperty("lg.sdk.host", base);
        RetrofitClient.PROD_BASE_URL = base + "/cas/";
        RetrofitClient.DEV_BASE_URL = base + "/cas/";
    }
}
