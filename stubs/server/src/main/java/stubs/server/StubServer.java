// Stand-in for the app's servers, which can't be had here: the game server (GameServer), the
// account server (AccountServer) and the game SDK's servers (SdkServer), all on one HTTP port on
// 127.0.0.1. Each client reaches it through its base-URL setting pointed at this machine.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    /** A route answers with a Reply, or with any JSON value. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** One request: its path, its parameters (query, form or JSON body merged) and its own base URL. */
    static final class Req {
        final String path;
        final Map<String, Object> params = new LinkedHashMap<>();
        final String base;

        Req(String path, String base) {
            this.path = path;
            this.base = base;
        }

        String get(String... keys) {
            for (String k : keys) {
                String v = Json.str(params.get(k));
                if (!v.isEmpty()) return v;
            }
            return "";
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    final Path data;
    /** Accounts made by the account server, by openId; the game server reads them. */
    final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer(int port) throws Exception {
        data = findData();
        new GameServer(this);
        new AccountServer(this);
        new SdkServer(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub server on http://127.0.0.1:" + s.port());
    }

    /** A path ending in "/" matches every path under it. */
    void route(String path, Route r) {
        routes.put(path, r);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = new Req(ex.getRequestURI().getPath(), "http://" + (host != null ? host : "127.0.0.1:" + port()));
            readParams(r.params, ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) r.params.putAll(Json.map(Json.parse(body)));
            else readParams(r.params, body);
            Route route = routes.get(r.path);
            for (String p : routes.keySet()) {
                if (route == null && p.endsWith("/") && r.path.startsWith(p)) route = routes.get(p);
            }
            Object out = route == null ? new Reply(404, "text/plain", ("no route " + r.path).getBytes(StandardCharsets.UTF_8)) : route.handle(r);
            reply = out instanceof Reply ? (Reply) out
                    : new Reply(200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // A HEAD (the app's downloader asks one for a file's length) gets the length and no body.
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        ex.sendResponseHeaders(reply.status, head || reply.body.length == 0 ? -1 : reply.body.length);
        if (!head) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private static void readParams(Map<String, Object> into, String query) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** stubs/server/data: the stubs.server.data property, or found from the working folder or the classes upward. */
    private static Path findData() {
        String set = System.getProperty("stubs.server.data");
        if (set != null) return Paths.get(set);
        Path[] starts = {Paths.get("").toAbsolutePath(), null};
        try {
            starts[1] = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception ignored) {
            // no class location: the working folder alone is searched
        }
        for (Path start : starts) {
            for (Path d = start; d != null; d = d.getParent()) {
                for (Path c : new Path[]{d.resolve("stubs/server/data"), d.resolve("data")}) {
                    if (Files.isRegularFile(c.resolve("catalog.json"))) return c;
                }
            }
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstubs.server.data=PATH");
    }

    /** Reads a data file as JSON. */
    Object readJson(String name) throws IOException {
        return Json.parse(Files.readString(data.resolve(name)));
    }
}
