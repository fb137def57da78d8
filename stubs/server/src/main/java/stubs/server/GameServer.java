// Stand-in for the app's game server (the paths in app/core/ApiEndpoints.kt and the Retrofit
// interfaces ApiService, ColoringApi, EventApi, UserDataApi) and for the file host its answers
// point at (pictures, colouring zips and finished videos). Content comes from data/catalog.json and
// data/drawings; what users save is kept in memory per openId.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubs.server.Json.list;
import static stubs.server.Json.map;
import static stubs.server.Json.num;
import static stubs.server.Json.obj;
import static stubs.server.Json.str;

final class GameServer {
    /** The AES keys the app's upload code (user/sync/Sync*Record.kt) encrypts the "data" field with. */
    private static final String[] AES_KEYS = {"YOUR_KEY_16CHARS", "AES_KEY_PLACEHOLDER", "YOUR_AES_KEY",
            "AES_KEY_16_CHARS", "REPLACE_WITH_KEY", "AES_KEY_16_BYTES"};
    /** Field names the upload and download classes give one value under two names; records carry both. */
    private static final String[][] ALIASES = {{"fillRegions", "recordList"}, {"regionCount", "areaCount"},
            {"useBulbTimes", "usePropTimes"}, {"isFinished", "synced"}, {"drawingUid", "recordKey"},
            {"eventReceiveTime", "receiveTime"}, {"timestamp", "eventTimestamp"}, {"eventId", "eventCode"},
            {"stoneAdd", "gemsAmount"}, {"date", "receiveTime"}};
    /** User records: kind, save path, list path, the fields that name one record (none: every save adds one). */
    private static final String[][] KINDS = {
            {"drawing", "saveDrawingRecordData", "drawingRecordDataList", "drawingUid"},
            {"actionScore", "saveActionScoreRecordData", "actionScoreRecordDataList", ""},
            {"achievement", "saveAchievementRecordData", "achievementRecordDataListWithOutShare", "achievementCode,level"},
            {"unlock", "saveUnlockRecordData", "unlockRecordDataList", "drawingUid"},
            {"stone", "saveStoneRecordData", "stoneRecordDataList", ""},
            {"clockIn", "saveClockInRecordData", "clockInRecordDataList", "clockInTimestamp"},
            {"event", "saveEventRecordData", "eventRecordDataList", "eventId,drawingUid"},
            {"benefit", "saveBenefitRecordData", "benefitRecordDataList", "drawingUid"},
            {"privilege", "savePrivilegeRecordData", "privilegeRecordDataList", "actionCode"},
            {"subscribe", "saveSubscribeRecordData", "subscribeRecordDataList", "drawingGroupId"}};

    private final StubServer server;
    private final Map<String, Object> catalog;
    private final Map<String, Map<String, Object>> drawings = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
    private final Map<String, String> zipNames = new HashMap<>();
    private final Map<String, byte[]> zips = new HashMap<>();
    private final Map<String, String> videoNames = new HashMap<>();
    private final Map<String, byte[]> videos = new HashMap<>();
    private final Map<String, Map<String, List<Map<String, Object>>>> users = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> infos = new ConcurrentHashMap<>();
    private final AtomicLong clock = new AtomicLong();
    private final AtomicLong ids = new AtomicLong();

    GameServer(StubServer server) throws Exception {
        this.server = server;
        catalog = map(server.readJson("catalog.json"));
        for (Object o : list(catalog.get("drawings"))) {
            drawings.put(str(map(o).get("uid")), map(o));
            zip(str(map(o).get("uid")));
        }
        for (Object o : list(catalog.get("groups"))) groups.put(str(map(o).get("uid")), map(o));

        server.route("/app/check", this::appCheck);
        server.route("/common/labelInfo", r -> ok(obj("labelTranslate", catalog.get("labels"))));
        server.route("/page/home", this::home);
        server.route("/page/dailyDrawing", this::daily);
        server.route("/page/find", r -> ok(obj("category", category("find", "find", map(catalog.get("find")).get("datasets"), r),
                "unlockByStoneList", stoneUnlocks(r))));
        server.route("/page/event", r -> ok(obj(
                "banner", category("event_banner", "banner", List.of(map(catalog.get("event")).get("banner")), r),
                "category", category("event", "category", map(catalog.get("event")).get("datasets"), r))));
        server.route("/dataset/", r -> {
            String code = r.path.substring("/dataset/".length());
            Map<String, Object> set = dataset(code, r);
            return set == null ? fail(20404, "no data set " + code) : ok(set, map(set.get("pageInfo")));
        });
        server.route("/drawing/detail", r -> {
            Map<String, Object> d = drawing(r.get("drawingUid", "uid"), r.base);
            return d == null ? fail(20404, "no drawing") : ok(d);
        });
        server.route("/drawing/batchDetail", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (String id : idsOf(r, "drawingUidList", "uidList", "data")) {
                if (drawings.containsKey(id)) out.put(id, drawing(id, r.base));
            }
            return ok(out);
        });
        server.route("/drawing/artist/detail", r -> {
            Map<String, Object> a = groupOf(str(map(r.params.get("data")).get("drawingUid")), "artist");
            return a == null ? fail(20404, "no artist") : ok(obj("uid", a.get("uid"), "name", a.get("name"), "bannerUrl", image(r, a.get("banner"))));
        });
        server.route("/drawing/clickHotRank/list", r -> {
            List<String> skip = idsOf(r, "data", "excludeList");
            List<Object> all = new ArrayList<>();
            for (String id : hot()) if (!skip.contains(id)) all.add(drawing(id, r.base));
            return ok(set("hot_rank", obj("scopeCode", "hot", "dataType", "data_drawing"), all, r));
        });
        server.route("/recommend/afterColoring", this::recommend);
        server.route("/drawingGroup/detail", this::groupDetail);
        server.route("/drawingGroup/detailInFindPage", this::groupDetail);
        server.route("/drawingGroup/batchDetail", r -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (String id : idsOf(r, "drawingGroupUidList")) {
                if (groups.containsKey(id)) out.put(id, group(groups.get(id), r, true));
            }
            return ok(out);
        });
        server.route("/user/info", this::userInfo);
        server.route("/user/update", r -> {
            String id = r.get("openId", "userId");
            if (id.isEmpty()) return fail(20101, "openId required");
            Map<String, Object> info = infos.computeIfAbsent(id, k -> new ConcurrentHashMap<>());
            info.putAll(map(r.params.containsKey("info") ? r.params.get("info") : r.params.get("updateUserInfo")));
            return ok("ok");
        });
        for (String[] k : KINDS) {
            server.route("/userdata/" + k[1], r -> save(k[0], k[3], r));
            server.route("/userdata/" + k[2], r -> records(k[0], r));
        }
        server.route("/userdata/stoneChange", this::stoneChange);
        server.route("/userdata/limitCheck", r -> {
            Map<String, Object> rewards = map(catalog.get("rewards"));
            return ok(obj("currentStoneSum", stones(user(r)), "currentDayStoneByDailyDrawingTimes", false,
                    "currentDayStoneByDrawingTimes", false, "currentDayPropByColorCubeTimes", false,
                    "stoneAddByDrawing", num(rewards.get("stoneAddByDrawing"), 0),
                    "stoneAddByDailyDrawing", num(rewards.get("stoneAddByDailyDrawing"), 0)));
        });
        server.route("/userdata/propChance", r -> ok(obj("actionSuccess", true)));
        // Billing checks: nothing is ever bought here.
        for (String p : new String[]{"/iap/android/vipCheck", "/iap/android/oneTimeBuyCheck", "/user/updatePrerogative"}) {
            server.route(p, r -> fail(20402, "not purchased"));
        }
        server.route("/files/", this::file);
    }

    // ---- answers -------------------------------------------------------------------------------

    private static Map<String, Object> ok(Object data) {
        return obj("code", 0, "msg", "success", "data", data, "timestamp", System.currentTimeMillis());
    }

    private static Map<String, Object> ok(Object data, Map<String, Object> pageInfo) {
        Map<String, Object> m = ok(data);
        m.put("pageInfo", pageInfo);
        return m;
    }

    private static Map<String, Object> fail(int code, String msg) {
        return obj("code", code, "msg", msg, "timestamp", System.currentTimeMillis());
    }

    /**
     * One page of all: pageToken is the offset of the page ("page" counts pages from 1), "end" follows the last;
     * a request without "size" gets pages of sizeIfUnset.
     */
    private static List<Object> page(List<Object> all, StubServer.Req r, Map<String, Object> info, long sizeIfUnset) {
        int size = (int) Math.max(1, Math.min(100, num(r.params.get("size"), sizeIfUnset)));
        String token = r.get("pageToken");
        long from = r.params.containsKey("page") ? (num(r.params.get("page"), 1) - 1) * size
                : token.equals("end") ? all.size() : num(token, 0);
        int a = (int) Math.max(0, Math.min(from, all.size()));
        int b = Math.min(all.size(), a + size);
        info.putAll(obj("offset", a, "pageToken", b < all.size() ? String.valueOf(b) : "end",
                "size", b - a, "totalSize", all.size(), "total", all.size()));
        return new ArrayList<>(all.subList(a, b));
    }

    private static String image(StubServer.Req r, Object name) {
        return str(name).isEmpty() ? "" : r.base + "/files/img/" + name;
    }

    // ---- content -------------------------------------------------------------------------------

    /**
     * Colouring zip: a = the picture coloured in (PNG), b = line art (PDF), c = region map (PNG, region id in each
     * pixel's RGB), d = {"r": centres, "g": colour groups}.
     */
    private void zip(String uid) throws Exception {
        Path dir = server.data.resolve("drawings").resolve(uid);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            for (String[] f : new String[][]{{"a", "done.png"}, {"b", "b.pdf"}, {"c", "c.png"}, {"d", "d.json"}}) {
                ZipEntry e = new ZipEntry(f[0]);
                e.setTime(315532800000L);
                z.putNextEntry(e);
                z.write(Files.readAllBytes(dir.resolve(f[1])));
                z.closeEntry();
            }
        }
        // The app checks that the zip's MD5 stands in its URL.
        String zip = uid + "_" + md5(bytes.toByteArray()) + ".zip";
        zipNames.put(uid, zip);
        zips.put(zip, bytes.toByteArray());
        // A picture's finished video (video.mp4 beside its files, if it has one), named by its MD5 as the app checks.
        if (Files.isRegularFile(dir.resolve("video.mp4"))) {
            byte[] video = Files.readAllBytes(dir.resolve("video.mp4"));
            String name = md5(video) + ".mp4";
            videoNames.put(uid, name);
            videos.put(name, video);
        }
    }

    private static String md5(byte[] data) throws Exception {
        return HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(data));
    }

    private Object file(StubServer.Req r) throws Exception {
        String[] p = r.path.substring("/files/".length()).split("/");
        if (p.length != 2 || !p[1].matches("\\w[\\w.-]*")) return new StubServer.Reply(404, "text/plain", new byte[0]);
        if (p[0].equals("zip") && zips.containsKey(p[1])) return new StubServer.Reply(200, "application/zip", zips.get(p[1]));
        if (p[0].equals("video") && videos.containsKey(p[1])) return new StubServer.Reply(200, "video/mp4", videos.get(p[1]));
        Path f = p[0].equals("img") ? server.data.resolve("images").resolve(p[1])
                : drawings.containsKey(p[0]) && p[1].matches("(thumb|done)\\.png") ? server.data.resolve("drawings").resolve(p[0]).resolve(p[1]) : null;
        if (f == null || !Files.isRegularFile(f)) return new StubServer.Reply(404, "text/plain", new byte[0]);
        return new StubServer.Reply(200, "image/png", Files.readAllBytes(f));
    }

    private Map<String, Object> groupOf(String drawingUid, String type) {
        for (Map<String, Object> g : groups.values()) {
            if (type.equals(g.get("type")) && list(g.get("drawings")).contains(drawingUid)) return g;
        }
        return null;
    }

    /** A ColoringEntity as ColoringEntityJsonAdapter reads it. */
    private Map<String, Object> drawing(String uid, String base) {
        Map<String, Object> d = drawings.get(uid);
        if (d == null) return null;
        Map<String, Object> event = groupOf(uid, "event");
        Map<String, Object> artist = groupOf(uid, "artist");
        String corner = event == null || str(event.get("corner")).isEmpty() ? "" : base + "/files/img/" + event.get("corner");
        String eventId = event == null ? "" : str(event.get("uid"));
        Object labels = list(d.get("labels"));
        return obj("uid", uid, "name", str(d.get("name")), "difficulty", num(d.get("difficulty"), 1),
                "drawingPriceUnit", "stone", "price", num(d.get("price"), 0), "resType", "zip",
                "labelMap", obj("id", 0, "contentLabel", labels, "labels", labels,
                        "effectLabel", List.of(), "musicLabel", List.of(), "specialLabel", List.of()),
                "thumbnailFile", base + "/files/" + uid + "/thumb.png", "doneFile", base + "/files/" + uid + "/done.png",
                "unlockModeList", list(d.get("unlock")), "zipEncrypt", false, "zipFile", base + "/files/zip/" + zipNames.get(uid),
                "author", artist == null ? "" : str(artist.get("name")), "gifFile", "",
                "eventInfo", obj("uid", eventId, "eventId", eventId, "cornerUrl", corner),
                "width", num(d.get("width"), 0), "height", num(d.get("height"), 0),
                "finishedVideoUrl", videoNames.containsKey(uid) ? base + "/files/video/" + videoNames.get(uid) : "");
    }

    /** A drawing group (album, artist, event) with the fields of every class that reads one. */
    private Map<String, Object> group(Map<String, Object> g, StubServer.Req r, boolean full) {
        List<Object> ids = list(g.get("drawings"));
        List<Object> drawingList = new ArrayList<>();
        for (Object id : ids) drawingList.add(full ? drawing(str(id), r.base) : id);
        int done = 0;
        int subscribed = 0;
        for (Map<String, Object> rec : recs(r, "drawing")) {
            if (ids.contains(rec.get("drawingUid")) && Boolean.TRUE.equals(rec.get("isFinished"))) done++;
        }
        for (Map<String, Object> rec : recs(r, "subscribe")) {
            if (str(rec.get("drawingGroupId")).equals(g.get("uid"))) subscribed = (int) num(rec.get("isSubscribe"), 0);
        }
        return obj("uid", str(g.get("uid")), "name", str(g.get("name")), "type", str(g.get("type")),
                "bannerUrl", image(r, g.get("banner")), "instruction", str(g.get("instruction")),
                "price", num(g.get("price"), 0), "discount", num(g.get("discount"), 100), "display", "",
                "themeColor", str(g.get("themeColor")), "themeColorGradient", str(g.get("themeColorGradient")),
                "drawingNum", ids.size(), "drawingCompleteNum", done, "drawingList", drawingList,
                "lastAddDrawingTime", num(g.get("added"), 0), "isSubscribe", subscribed,
                "groupInfo", obj("artistIcon", image(r, g.get("icon")), "contentLabelList", list(g.get("labels")),
                        "stampUrl", image(r, g.get("stamp")), "cornerUrl", image(r, g.get("corner")),
                        "grainType", str(g.get("grainType"))),
                "unlockByStoneList", stoneUnlocks(r));
    }

    private Map<String, Object> banner(Map<String, Object> b, StubServer.Req r) {
        Map<String, Object> config = obj("dataSetCode", str(b.get("dataSetCode")), "app", "", "eventId", str(b.get("eventId")));
        return obj("uid", str(b.get("uid")), "bannerType", str(b.get("bannerType")), "bannerTitle", str(b.get("title")),
                "bannerUrl", image(r, b.get("image")), "bannerLink", "", "createTime", 0, "updateTime", 0,
                "bannerConfig", config,
                "bannerConfigs", "data_drawing".equals(b.get("bannerType")) ? drawing(str(b.get("drawing")), r.base) : config,
                "bannerPopup", obj("isPopup", false, "popupBanner", "", "popupIcon", "", "enabled", false, "title", "", "content", ""));
    }

    /** A data set from catalog.json, one page of it; null if there is none of that code. */
    private Map<String, Object> dataset(String code, StubServer.Req r) {
        Map<String, Object> ds = map(map(catalog.get("datasets")).get(code));
        if (ds.isEmpty()) return null;
        List<Object> all = new ArrayList<>();
        String kind = str(ds.get("kind"));
        List<Object> items = list(ds.get("items"));
        if (kind.equals("drawing") && ds.containsKey("label")) {
            for (Map<String, Object> d : drawings.values()) if (list(d.get("labels")).contains(ds.get("label"))) all.add(drawing(str(d.get("uid")), r.base));
        } else if (kind.equals("drawing")) {
            for (Object id : items) all.add(drawing(str(id), r.base));
        } else if (kind.equals("hot")) {
            for (String id : hot()) all.add(drawing(id, r.base));
        } else if (kind.equals("daily")) {
            all.addAll(days(r));
        } else if (kind.equals("group") || kind.equals("artist")) {
            for (Object id : items) if (groups.containsKey(str(id))) all.add(group(groups.get(str(id)), r, kind.equals("artist")));
        } else if (kind.equals("home_banner")) {
            for (Object b : items) all.add(banner(map(b), r));
        } else if (kind.equals("banner_info")) {
            for (Object o : items) {
                Map<String, Object> b = map(o);
                all.add(obj("uid", str(b.get("uid")), "name", str(b.get("name")), "subName", str(b.get("subName")),
                        "remarkName", str(b.get("remarkName")), "bannerUrl", image(r, b.get("image")),
                        "linkAddress", str(b.get("linkAddress")), "appList", List.of()));
            }
        }
        all.removeIf(Objects::isNull);
        return set(code, ds, all, r);
    }

    private static Map<String, Object> set(String code, Map<String, Object> ds, List<Object> all, StubServer.Req r) {
        Map<String, Object> info = new LinkedHashMap<>();
        List<Object> list = page(all, r, info, num(ds.get("pageSize"), 30));
        return obj("title", str(ds.get("title")), "dataSetCode", code, "scopeCode", str(ds.get("scopeCode")),
                "dataType", str(ds.get("dataType")), "icon", "", "list", list, "pageInfo", info,
                "configs", obj("isFilter", false, "url", "", "display", str(ds.get("display"))));
    }

    private Map<String, Object> category(String code, String type, Object codes, StubServer.Req r) {
        List<Object> sets = new ArrayList<>();
        for (Object c : list(codes)) {
            Map<String, Object> s = dataset(str(c), r);
            if (s != null) sets.add(s);
        }
        return obj("componentCode", code, "title", code, "type", type, "dataSets", sets);
    }

    private Object home(StubServer.Req r) {
        Map<String, Object> home = map(catalog.get("home"));
        return ok(obj("category", category("home", "category", home.get("tabs"), r),
                "banner", category("home_banner", "banner", List.of(home.get("banner")), r),
                "todayDrawing", str(list(map(catalog.get("daily")).get("order")).get(0)),
                "unlockByStoneList", stoneUnlocks(r), "labelTranslate", catalog.get("labels")));
    }

    /** The daily pictures, newest first: one a day back from today in the request's time zone. */
    private List<Object> days(StubServer.Req r) {
        ZoneId zone;
        try {
            zone = ZoneId.of(r.get("timezone"));
        } catch (Exception e) {
            zone = ZoneId.of("UTC");
        }
        Map<String, Object> daily = map(catalog.get("daily"));
        List<Object> order = list(daily.get("order"));
        LocalDate today = LocalDate.now(zone);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < num(daily.get("days"), 30); i++) {
            out.add(obj("date", today.minusDays(i).atStartOfDay(zone).toInstant().toEpochMilli(),
                    "drawingVo", drawing(str(order.get(i % order.size())), r.base)));
        }
        return out;
    }

    /** pageToken is the date of the first day wanted; the answer's pageToken is the next day's, "0" after the last. */
    private Object daily(StubServer.Req r) {
        List<Object> all = days(r);
        long token = num(r.get("pageToken"), 0);
        int a = 0;
        while (token > 0 && a < all.size() && num(map(all.get(a)).get("date"), 0) > token) a++;
        int b = (int) Math.min(all.size(), a + Math.max(1, num(r.params.get("size"), 30)));
        return ok(obj("configs", obj("display", ""), "labelTranslate", catalog.get("labels"),
                "list", new ArrayList<>(all.subList(a, b)),
                "pageToken", b < all.size() ? str(map(all.get(b)).get("date")) : "0",
                "unlockByStoneList", stoneUnlocks(r)));
    }

    /** Drawing uids, most coloured (by all users' records) first. */
    private List<String> hot() {
        Map<String, Integer> count = new HashMap<>();
        for (Map<String, List<Map<String, Object>>> u : users.values()) {
            synchronized (u) {
                for (Map<String, Object> rec : u.getOrDefault("drawing", List.of())) count.merge(str(rec.get("drawingUid")), 1, Integer::sum);
            }
        }
        List<String> out = new ArrayList<>(drawings.keySet());
        out.sort((x, y) -> count.getOrDefault(y, 0) - count.getOrDefault(x, 0));
        return out;
    }

    /** Pictures after the one just done: those sharing a label first, none the user has. */
    private Object recommend(StubServer.Req r) {
        String doneUid = r.get("doneUid");
        List<String> skip = idsOf(r, "excludeList");
        List<Object> labels = list(map(drawings.get(doneUid)).get("labels"));
        List<Object> near = new ArrayList<>();
        List<Object> rest = new ArrayList<>();
        for (Map<String, Object> d : drawings.values()) {
            String id = str(d.get("uid"));
            if (id.equals(doneUid) || skip.contains(id)) continue;
            boolean shared = list(d.get("labels")).stream().anyMatch(labels::contains);
            (shared ? near : rest).add(drawing(id, r.base));
        }
        near.addAll(rest);
        return ok(set("after_coloring", obj("scopeCode", "recommend", "dataType", "data_drawing"), near, r));
    }

    private Object groupDetail(StubServer.Req r) {
        String id = r.get("drawingGroupUid");
        if (id.isEmpty()) id = str(map(r.params.get("extraObj")).get("drawingGroupUid"));
        return groups.containsKey(id) ? ok(group(groups.get(id), r, true)) : fail(20404, "no drawing group " + id);
    }

    private Object appCheck(StubServer.Req r) {
        Map<String, Object> app = map(catalog.get("app"));
        boolean newer = num(app.get("versionCode"), 0) > num(r.params.get("versionCode"), Long.MAX_VALUE);
        // An update is forced when the catalogue says so or when the client is below its minimum version.
        boolean forced = newer && (Boolean.TRUE.equals(app.get("forceUpdate"))
                || num(r.params.get("versionCode"), 0) < num(app.get("minVersionCode"), 0));
        return ok(obj("updateAvailable", newer, "forceUpdate", forced,
                "downloadUrl", str(app.get("downloadUrl")), "ignorable", Boolean.TRUE.equals(app.get("ignorable")),
                "type", str(app.get("type")), "versionName", str(app.get("versionName")),
                "versionCode", num(app.get("versionCode"), 0), "changelog", str(app.get("changelog"))));
    }

    /** Every id string under the given keys, whether a list or an object holding lists. */
    private static List<String> idsOf(StubServer.Req r, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            Object v = r.params.get(k);
            List<Object> vals = new ArrayList<>();
            if (v instanceof Map) vals.addAll(map(v).values());
            else vals.add(v);
            for (Object x : vals) {
                for (Object id : x instanceof List ? list(x) : List.of(str(x))) if (id instanceof String && !str(id).isEmpty()) out.add((String) id);
            }
        }
        return out;
    }

    // ---- users ---------------------------------------------------------------------------------

    /** The records of the request's user (openId), or null without one. */
    private Map<String, List<Map<String, Object>>> user(StubServer.Req r) {
        String id = r.get("openId", "userId");
        return id.isEmpty() ? null : users.computeIfAbsent(id, k -> new HashMap<>());
    }

    /** A copy of the request user's records of one kind; empty without a user. */
    private List<Map<String, Object>> recs(StubServer.Req r, String kind) {
        Map<String, List<Map<String, Object>>> u = user(r);
        if (u == null) return List.of();
        synchronized (u) {
            return new ArrayList<>(u.getOrDefault(kind, List.of()));
        }
    }

    private List<Object> stoneUnlocks(StubServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rec : recs(r, "unlock")) if (num(rec.get("unlockType"), 0) == 3) out.add(rec.get("drawingUid"));
        return out;
    }

    private long stones(Map<String, List<Map<String, Object>>> u) {
        long sum = 0;
        if (u != null) {
            synchronized (u) {
                for (Map<String, Object> rec : u.getOrDefault("stone", List.of())) sum += num(rec.get("stoneAdd"), 0);
            }
        }
        return sum;
    }

    private long tick() {
        long now = System.currentTimeMillis();
        return clock.updateAndGet(p -> Math.max(p + 1, now));
    }

    private Object userInfo(StubServer.Req r) {
        Map<String, List<Map<String, Object>>> u = user(r);
        if (u == null) return fail(20101, "openId required");
        String openId = r.get("openId", "userId");
        long now = System.currentTimeMillis();
        Map<String, Object> info = infos.computeIfAbsent(openId, k -> new ConcurrentHashMap<>());
        Map<String, Object> account = server.accounts.getOrDefault(openId, Map.of());
        boolean isNew = info.putIfAbsent("createTime", now) == null;
        Map<String, Object> score = new LinkedHashMap<>(obj("score", 0, "time", 0, "rank", 0, "total", 0,
                "bulbProp", 0, "date", 0, "magicProp", 0, "receiveTime", 0));
        long sumHistory = 0;
        synchronized (u) {
            List<Map<String, Object>> props = u.getOrDefault("actionScore", List.of());
            if (!props.isEmpty()) score.putAll(map(props.get(props.size() - 1).get("scoreInfo")));
            for (Map<String, Object> rec : u.getOrDefault("stone", List.of())) sumHistory += Math.max(0, num(rec.get("stoneAdd"), 0));
        }
        score.put("stone", stones(u));
        score.put("sumHistory", sumHistory);
        Map<String, Object> out = obj("userUid", "u" + Integer.toHexString(openId.hashCode()), "newUser", isNew,
                "createTime", info.get("createTime"), "lastLoginTime", now, "updateTime", now, "updateCalled", false,
                "isPrerogative", 0, "nickName", str(account.get("nickname")), "avatar", "", "email", str(account.get("email")),
                "provider", str(account.get("provider")), "gameNickName", str(info.get("gameNickName")), "scoreInfo", score);
        return ok(out);
    }

    /** Upload: "data" is the item list as JSON, or that JSON encrypted as the app's sync code does. */
    private Object save(String kind, String keys, StubServer.Req r) {
        Map<String, List<Map<String, Object>>> u = user(r);
        if (u == null) return fail(20101, "openId required");
        List<Object> items = decode(r.params.get("data"));
        if (items == null) return fail(20400, "data not readable");
        long ts = tick();
        synchronized (u) {
            List<Map<String, Object>> recs = u.computeIfAbsent(kind, k -> new ArrayList<>());
            for (Object o : items) {
                Map<String, Object> item = alias(new LinkedHashMap<>(map(o)));
                Map<String, Object> rec = null;
                for (Map<String, Object> old : recs) {
                    boolean same = !keys.isEmpty();
                    for (String f : keys.split(",")) same &= str(old.get(f)).equals(str(item.get(f)));
                    if (same) rec = old;
                }
                if (rec == null) rec = obj("dataId", "r" + ids.incrementAndGet());
                recs.remove(rec);
                recs.add(rec);
                rec.putAll(item);
                ts = tick();
                rec.put("syncTimestamp", ts);
            }
        }
        return ok(obj("SyncTimestamp", ts, "syncTimestamp", ts));
    }

    /** Download: the user's records synced after the request's syncTimestamp, oldest first, a page at a time. */
    private Object records(String kind, StubServer.Req r) {
        if (user(r) == null) return fail(20101, "openId required");
        long since = num(r.params.get("syncTimestamp"), 0);
        List<Object> all = new ArrayList<>();
        for (Map<String, Object> rec : recs(r, kind)) {
            if (num(rec.get("syncTimestamp"), 0) <= since) continue;
            Map<String, Object> copy = new LinkedHashMap<>(rec);
            if (kind.equals("drawing")) {
                Map<String, Object> d = drawing(str(rec.get("drawingUid")), r.base);
                copy.put("drawingInfo", d != null ? d : obj("uid", str(rec.get("drawingUid"))));
            }
            all.add(copy);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        List<Object> page = page(all, r, info, 30);
        return ok(page, info);
    }

    private Object stoneChange(StubServer.Req r) {
        Map<String, List<Map<String, Object>>> u = user(r);
        if (u == null) return fail(20101, "openId required");
        long change = num(r.get("stoneAdd", "gemsAmount", "change"), 0);
        boolean done;
        synchronized (u) {
            done = stones(u) + change >= 0;
            if (done && change != 0) {
                u.computeIfAbsent("stone", k -> new ArrayList<>()).add(obj("dataId", "r" + ids.incrementAndGet(),
                        "actionCode", r.get("actionCode").isEmpty() ? "stoneChange" : r.get("actionCode"),
                        "drawingUid", r.get("drawingUid"), "stoneAdd", change, "gemsAmount", change,
                        "actionInfo", map(r.params.get("actionInfo")), "syncTimestamp", tick()));
            }
        }
        return ok(obj("currentStoneSum", stones(u), "actionSuccess", done, "currentDayPropByColorCubeTimes", false,
                "currentDayStoneByDailyDrawingTimes", false, "currentDayStoneByDrawingTimes", false));
    }

    private static List<Object> decode(Object data) {
        if (data instanceof List) return list(data);
        if (data instanceof Map) return new ArrayList<>(List.of(data));
        String s = str(data).trim();
        if (s.startsWith("[") || s.startsWith("{")) return decode(Json.parse(s));
        byte[] raw;
        try {
            raw = Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (String key : AES_KEYS) {
            try {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                String text = new String(c.doFinal(raw), StandardCharsets.UTF_8).trim();
                if (text.startsWith("[") || text.startsWith("{")) return decode(Json.parse(text));
            } catch (Exception wrongKey) {
                // try the next key
            }
        }
        return null;
    }

    private static Map<String, Object> alias(Map<String, Object> m) {
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (e.getValue() instanceof Map) e.setValue(alias(new LinkedHashMap<>(map(e.getValue()))));
        }
        for (String[] a : ALIASES) {
            if (m.containsKey(a[0]) && !m.containsKey(a[1])) m.put(a[1], m.get(a[0]));
            else if (m.containsKey(a[1]) && !m.containsKey(a[0])) m.put(a[0], m.get(a[1]));
        }
        return m;
    }
}
