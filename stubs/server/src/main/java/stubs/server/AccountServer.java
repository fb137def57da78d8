// Stand-in for the app's account server (the one com/ralrilor/casnetlib RetrofitClient points at,
// used by the casLogin token interceptors and AuthUtils through AccountApi, with its base URL
// ending in /cas/): phone codes, phone and third-party
// logins, token refresh and logout. It signs in whatever user the request names; tokens live in
// memory. Its answers are flat objects with "code" (0 ok, 10404 refresh token dead), as the
// casLogin beans (LoginBean, NoxToken) carry it.
package stubs.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.Json.obj;
import static stubs.server.Json.str;

final class AccountServer {
    private final StubServer server;
    /** refresh token to openId */
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

    AccountServer(StubServer server) {
        this.server = server;
        server.route("/cas/sms/send", r -> {
            String token = "v" + UUID.randomUUID();
            return r.get("phone").isEmpty() ? fail(10001, "phone required")
                    : obj("code", 0, "msg", "success", "verifyToken", token, "verify_token", token);
        });
        server.route("/cas/login/phone", r -> r.get("phone").isEmpty() ? fail(10001, "phone required")
                : login("phone", r.get("phone"), r.get("phone"), ""));
        server.route("/cas/login/third", r -> {
            String id = r.get("userId", "uid", "id", "email", "openid", "token", "accessToken", "access_token", "idToken");
            return id.isEmpty() ? fail(10001, "user required")
                    : login(r.get("platform", "provider").isEmpty() ? "third" : r.get("platform", "provider"), id, r.get("name", "nickname"), r.get("email"));
        });
        server.route("/cas/oauth/refresh_token", r -> {
            String openId = refreshTokens.remove(r.get("refresh_token", "refreshToken"));
            return openId == null ? fail(10404, "refresh token expired") : tokens(openId);
        });
        server.route("/cas/logout", r -> {
            Map<String, Object> a = server.accounts.get(r.get("openid", "openId"));
            if (a != null) refreshTokens.remove(str(a.get("refreshToken")));
            return obj("code", 0, "msg", "success");
        });
    }

    private static Map<String, Object> fail(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** The same user always gets the same openid. */
    private Map<String, Object> login(String provider, String id, String nickname, String email) {
        String openId = "o" + Integer.toHexString((provider + ":" + id).hashCode());
        server.accounts.computeIfAbsent(openId, k -> new ConcurrentHashMap<>())
                .putAll(obj("provider", provider, "nickname", nickname, "email", email));
        return tokens(openId);
    }

    /** New access and refresh tokens, under both the camel and the snake names the beans may use. */
    private Map<String, Object> tokens(String openId) {
        String access = "a" + UUID.randomUUID();
        String refresh = "f" + UUID.randomUUID();
        refreshTokens.put(refresh, openId);
        Map<String, Object> a = server.accounts.computeIfAbsent(openId, k -> new ConcurrentHashMap<>());
        a.put("refreshToken", refresh);
        return obj("code", 0, "msg", "success", "openid", openId, "openId", openId,
                "accessToken", access, "access_token", access, "refreshToken", refresh, "refresh_token", refresh,
                "tokenType", "bearer", "token_type", "bearer", "scope", "all", "expiresIn", 7200, "expires_in", 7200,
                "nickname", str(a.get("nickname")), "provider", str(a.get("provider")));
    }
}
