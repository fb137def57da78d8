// Stand-in for the game SDK's servers (com/ss/union/game/sdk: init param, init config, game
// config, device uid, real-name checks, anti-addiction, device info, GM package activation code,
// vapp account and the float ball's page, punishments, sensitive words, the behaviour check's config, the
// automatic detection report, the ad network check's report). Answers are {"message":"success","code":0,"data":...,"server_timestamp":s} as
// NetRequestClient reads them; settings come from data/sdk.json, state is kept in memory.
package stubs.server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.Json.map;
import static stubs.server.Json.num;
import static stubs.server.Json.obj;

final class SdkServer {
    private static final String P = "/game_sdk/light_game";
    private final Map<String, Object> sdk;
    private final Map<String, Long> uids = new ConcurrentHashMap<>();
    /** Real-name state by device or user: {validated, adult}. */
    private final Map<String, boolean[]> realNames = new ConcurrentHashMap<>();
    private final Map<String, Boolean> closedDeviceInfo = new ConcurrentHashMap<>();
    /** Punishments still to show, by role id; they start from data/sdk.json's "punishments". */
    private final Map<String, java.util.List<Object>> punishments = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong detections = new java.util.concurrent.atomic.AtomicLong();
    final java.util.List<String> adnReports = new java.util.concurrent.CopyOnWriteArrayList<>();

    SdkServer(StubServer server) throws Exception {
        sdk = map(server.readJson("sdk.json"));
        server.route("/game_sdk/light_game_init_param", r -> ok(r.get("old").isEmpty() ? Json.str(sdk.get("app_id")) : r.get("old")));
        server.route(P + "/init_config", r -> ok(sdk.get("init_config")));
        server.route(P + "/config", this::config);
        // The float ball's page: a plain page of this server.
        server.route(P + "/vapp/page", r -> new StubServer.Reply(200, "text/html; charset=utf-8",
                "<html><head><title>Game box</title></head><body><h3>Game box</h3><p>Your ad vouchers and games.</p></body></html>"
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        server.route(P + "/device_user", r -> ok(obj("uid", uids.computeIfAbsent(device(r), k -> 100001L + uids.size()))));
        server.route(P + "/identify_validate/device", r -> validate(device(r), r));
        server.route(P + "/identify_validate", r -> validate("user:" + r.get("user_id"), r));
        server.route(P + "/identify_validate/aweme", r -> {
            realNames.put(r.get("user_id").isEmpty() ? device(r) : "user:" + r.get("user_id"), new boolean[]{true, true});
            return ok(obj("has_identify_validated", true, "is_adult", true));
        });
        server.route(P + "/identify_validate_info/device", r -> {
            boolean[] s = realNames.getOrDefault(device(r), new boolean[2]);
            return ok(obj("is_identify_validated", s[0], "is_adult", s[1]));
        });
        server.route(P + "/identify_clean", r -> {
            realNames.remove("user:" + r.get("open_id", "user_id"));
            return ok(obj());
        });
        server.route(P + "/anti_addiction_info", r -> {
            Map<String, Object> s = state(r.get("user_id").isEmpty() ? device(r) : "user:" + r.get("user_id"));
            boolean adult = Boolean.TRUE.equals(s.get("is_adult"));
            s.putAll(obj("in_minor_limit", false, "remaining_time", adult ? -1 : num(sdk.get("minor_minutes_per_day"), 60)));
            return ok(s);
        });
        server.route(P + "/device_info/close", r -> {
            closedDeviceInfo.put(device(r), true);
            return ok(obj());
        });
        server.route(P + "/device_info/query", r -> ok(obj("device_id", device(r), "closed", closedDeviceInfo.getOrDefault(device(r), false))));
        // A licence-like check: no activation code is ever accepted here.
        server.route(P + "/gm_package/activation_verify", r -> fail(70101, "activation code refused"));
        server.route(P + "/vapp/bind", this::vappUser);
        server.route(P + "/vapp/query", this::vappUser);
        server.route(P + "/punish/info", r -> ok(punishments.computeIfAbsent(r.get("role_id"),
                k -> new java.util.ArrayList<>(Json.list(map(sdk.get("punishments")).get(k))))));
        server.route(P + "/punish/report", r -> {
            // A confirmed punishment (result 2) is not shown again to that role.
            if ("2".equals(r.get("result"))) punishments.values().forEach(l -> l.removeIf(
                    o -> r.get("punish_info_id").equals(Json.str(map(o).get("punish_info_id")))));
            return ok(obj());
        });
        // Result 3 when the word holds one of data/sdk.json's "sensitive_words", else 1 (passed).
        server.route(P + "/sensitive_word/verify", r -> {
            String word = r.get("word").toLowerCase();
            boolean hit = Json.list(sdk.get("sensitive_words")).stream().anyMatch(w -> word.contains(Json.str(w).toLowerCase()));
            return ok(obj("result", hit ? 3 : 1));
        });
        // The ad network check's report of each ad slot loaded; kept by network, slot type and id.
        server.route(P + "/adn/report", r -> {
            adnReports.add(r.get("platform") + "_" + r.get("slot_type") + "_" + r.get("rit_id"));
            return ok(obj());
        });
        server.route("/client/tools/behavior/config", r -> ok(sdk.get("behavior_config")));
        server.route("/client/tools/behavior/detectionApi", r -> ok(obj("id", detections.incrementAndGet(),
                "items", Json.list(Json.parse(r.get("detect_items").isEmpty() ? "[]" : r.get("detect_items"))))));
    }

    /** The game config of data/sdk.json, the float ball's page on this server. */
    private Object config(StubServer.Req r) {
        Map<String, Object> config = new java.util.LinkedHashMap<>(map(sdk.get("config")));
        Map<String, Object> ball = new java.util.LinkedHashMap<>(map(config.get("float_ball_option")));
        ball.put("click_url", r.base + P + "/vapp/page");
        config.put("float_ball_option", ball);
        return ok(config);
    }

    private static Map<String, Object> ok(Object data) {
        return obj("message", "success", "code", 0, "data", data, "server_timestamp", System.currentTimeMillis() / 1000);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return obj("message", "error", "code", code, "data", obj("error_code", code, "error_msg", msg, "logid", ""),
                "server_timestamp", System.currentTimeMillis() / 1000);
    }

    private static String device(StubServer.Req r) {
        String d = r.get("device_id", "bd_did", "did", "lg_sdk_platform_uid");
        return d.isEmpty() ? "device" : d;
    }

    private Map<String, Object> state(String key) {
        boolean[] s = realNames.getOrDefault(key, new boolean[2]);
        return obj("has_identify_validated", s[0], "is_adult", s[1]);
    }

    /** Checks an 18-character resident id (date of birth and check digit) and keeps the result. */
    private Object validate(String key, StubServer.Req r) {
        String code = r.get("identify_code").toUpperCase();
        if (r.get("identify_name").isEmpty() || !code.matches("\\d{17}[\\dX]")) return fail(40001, "identity not valid");
        int sum = 0;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        for (int i = 0; i < 17; i++) sum += (code.charAt(i) - '0') * weights[i];
        LocalDate birth;
        try {
            birth = LocalDate.parse(code.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return fail(40001, "identity not valid");
        }
        if ("10X98765432".charAt(sum % 11) != code.charAt(17) || birth.isAfter(LocalDate.now())) return fail(40001, "identity not valid");
        realNames.put(key, new boolean[]{true, !birth.plusYears(18).isAfter(LocalDate.now())});
        return ok(state(key));
    }

    private Object vappUser(StubServer.Req r) {
        String who = "DEVICE".equals(r.get("game_account_type")) ? device(r) : r.get("game_open_id");
        return who.isEmpty() ? obj("code", 10001, "message", "account required")
                : ok(obj("vUserId", "v" + Integer.toHexString(who.hashCode()), "error_msg", ""));
    }
}
