package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers every path of
 * ApiService from the data file server/data.json on the class path. Each start loads a fresh copy
 * of the data; favours, play records, orders, new users and used coupons live in memory until stop.
 * Answers are computed from that data and from what was posted. Relative image and media paths of
 * the data are answered as absolute urls on this server, which draws each image as one solid
 * colour; "files/&lt;path&gt;" serves the class-path resource &lt;path&gt;.
 *
 * The catalogue, users and their state are kept apart from the answer shapes (the v2 routes
 * below), so that another version of the API can be served from the same data.
 */
public class StubServer {
    /** A play record saved by api/v2/content/play/record/save (or the old content/play/statistics/save). */
    public record Play(long userId, int episodeId, long spend, long endTime) {
    }

    private record Route(String method, Pattern path, Function<Call, Object> handler) {
    }

    private record Call(Matcher path, Map<String, String> params, String body) {
        String id() {
            return path.group(1);
        }

        String param(String name) {
            return params.get(name);
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final String base;
    private final JsonObject data;
    private final List<Route> routes = new ArrayList<>();
    private final Map<Integer, JsonObject> columns = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> characters = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> episodes = new HashMap<>();
    private final Map<Integer, JsonObject> seriesOf = new HashMap<>();
    private final Map<Integer, JsonObject> videoOf = new HashMap<>();
    private final Map<Long, JsonObject> users = new LinkedHashMap<>();
    private final Map<Long, Set<Integer>> favours = new HashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> coupons = new HashMap<>();
    private final List<Play> plays = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream("server/data.json")) {
            if (in == null) {
                throw new IOException("server/data.json is not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        index();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        route("GET", "files/(.+)", this::file);
        route("GET", "img/(.+)", this::image);
        routesV2();
        routesV1();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task);
            thread.setDaemon(true);
            return thread;
        }));
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base url, "http://127.0.0.1:&lt;port&gt;/". */
    public String url() {
        return base;
    }

    /** The user as stored (userId, userType, expiresDate), or null. */
    public synchronized JsonObject user(long userId) {
        JsonObject user = users.get(userId);
        return user == null ? null : user.deepCopy();
    }

    /** The user's favourite episode ids, in the order they were added. */
    public synchronized Set<Integer> favours(long userId) {
        return new LinkedHashSet<>(favours.getOrDefault(userId, Set.of()));
    }

    public synchronized List<Play> plays() {
        return new ArrayList<>(plays);
    }

    /**
     * The live upgrade section of the data (apkUrl, appVersion, description, manifest); an edit
     * applies from the next request on.
     */
    public JsonObject upgrade() {
        return data.getAsJsonObject("upgrade");
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server at " + server.url());
    }

    // ------------------------------------------------------------------ data

    private void index() {
        for (JsonElement e : data.getAsJsonArray("columns")) {
            columns.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("characters")) {
            characters.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement v : data.getAsJsonArray("videos")) {
            videos.put(v.getAsJsonObject().get("id").getAsInt(), v.getAsJsonObject());
            for (JsonElement s : v.getAsJsonObject().getAsJsonArray("series")) {
                for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                    int id = e.getAsJsonObject().get("id").getAsInt();
                    episodes.put(id, e.getAsJsonObject());
                    seriesOf.put(id, s.getAsJsonObject());
                    videoOf.put(id, v.getAsJsonObject());
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            Set<Integer> set = new LinkedHashSet<>();
            for (JsonElement id : (JsonArray) user.remove("favours")) {
                set.add(id.getAsInt());
            }
            users.put(user.get("userId").getAsLong(), user);
            favours.put(user.get("userId").getAsLong(), set);
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            products.put(e.getAsJsonObject().get("productId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            coupons.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject());
        }
    }

    private JsonObject findUser(String id) {
        Long number = toLong(id);
        return number == null ? null : users.get(number);
    }

    private JsonObject newUser() {
        long id = 1;
        for (long known : users.keySet()) {
            id = Math.max(id, known + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        for (Map.Entry<String, JsonElement> field : data.getAsJsonObject("newUser").entrySet()) {
            user.add(field.getKey(), field.getValue().deepCopy());
        }
        users.put(id, user);
        favours.put(id, new LinkedHashSet<>());
        return user;
    }

    private Set<Integer> favoursOf(Call call) {
        Long id = toLong(call.param("userId"));
        return id == null ? Set.of() : favours.getOrDefault(id, Set.of());
    }

    private List<JsonObject> videosIn(int columnId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : videos.values()) {
            for (JsonElement c : video.getAsJsonArray("columns")) {
                if (c.getAsInt() == columnId) {
                    list.add(video);
                }
            }
        }
        return list;
    }

    private static List<JsonObject> list(JsonObject owner, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : owner.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static List<Integer> ids(JsonObject owner, String key) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : owner.getAsJsonArray(key)) {
            list.add(e.getAsInt());
        }
        return list;
    }

    private String abs(JsonObject owner, String key) {
        JsonElement value = owner.get(key);
        String path = value == null || value.isJsonNull() ? "" : value.getAsString();
        return path.isEmpty() || path.startsWith("http://") || path.startsWith("https://") ? path : base + path;
    }

    private static Integer toInt(String s) {
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Long toLong(String s) {
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ api v2

    private void routesV2() {
        route("GET", "tv/user/info/([^/]+)", c -> ok(copy(findUser(c.id()))));
        route("GET", "api/v2/home/homepage", c -> ok(home()));
        route("GET", "api/v2/content/column/([^/]+)", this::column);
        route("GET", "api/v2/content/videos/([^/]+)", this::detail);
        route("GET", "api/v2/content/character/([^/]+)/videos", this::characterVideos);
        route("GET", "api/v2/home/recommend/([^/]+)/play", this::recommendPlay);
        route("GET", "api/v2/content/episode/([^/]+)", this::episodeVideo);
        route("GET", "api/v2/favor/episode/get", this::favourList);
        route("POST", "api/v2/favor/episode/([^/]+)", c -> favour(c, true));
        route("POST", "api/v2/favor/cancel/episode/([^/]+)", c -> favour(c, false));
        route("POST", "api/v2/content/play/record/save", this::savePlay);
        route("GET", "api/v2/account/products", c -> ok(productList()));
        route("POST", "tv/pay/create", this::createOrder);
        route("POST", "tv/pay/restore", this::restore);
        route("POST", "api/v2/coupon/use", this::useCoupon);
        route("POST", "api/v2/upgrade/bundles", this::upgradeBundles);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", 0);
        result.addProperty("message", "ok");
        result.add("data", data == null ? JsonNull.INSTANCE : data);
        return result;
    }

    private JsonObject fail(String error) {
        JsonObject known = data.getAsJsonObject("errors").getAsJsonObject(error);
        JsonObject result = new JsonObject();
        result.add("code", known.get("code"));
        result.add("message", known.get("message"));
        return result;
    }

    private static JsonObject copy(JsonObject object) {
        return object == null ? null : object.deepCopy();
    }

    private JsonObject homeVideo(JsonObject video) {
        JsonObject o = new JsonObject();
        o.add("id", video.get("id"));
        o.add("cname", video.get("cname"));
        o.addProperty("coverUrl", abs(video, "cover"));
        o.add("isFree", video.get("isFree"));
        o.add("language", video.get("language"));
        return o;
    }

    private JsonArray homeVideos(int columnId) {
        JsonArray array = new JsonArray();
        for (JsonObject video : videosIn(columnId)) {
            array.add(homeVideo(video));
        }
        return array;
    }

    private JsonObject homeColumn(JsonObject column) {
        JsonObject o = new JsonObject();
        o.add("columnId", column.get("id"));
        o.add("name", column.get("name"));
        o.addProperty("icon", abs(column, "icon"));
        o.addProperty("cover", abs(column, "cover"));
        return o;
    }

    private JsonObject home() {
        JsonObject home = data.getAsJsonObject("home");
        JsonArray categories = new JsonArray();
        for (int id : ids(home, "categories")) {
            JsonObject o = new JsonObject();
            o.addProperty("columnId", id);
            o.add("name", columns.get(id).get("name"));
            o.addProperty("icon", abs(columns.get(id), "icon"));
            categories.add(o);
        }
        JsonArray characterDtos = new JsonArray();
        for (JsonObject character : characters.values()) {
            JsonObject o = new JsonObject();
            o.add("id", character.get("id"));
            o.add("cname", character.get("cname"));
            o.addProperty("url", abs(character, "image"));
            characterDtos.add(o);
        }
        JsonObject recommend = data.getAsJsonObject("recommend");
        JsonObject recommendDto = new JsonObject();
        recommendDto.addProperty("icon", abs(recommend, "icon"));
        recommendDto.add("name", recommend.get("name"));
        JsonArray columnDtos = new JsonArray();
        for (int id : ids(recommend, "columns")) {
            columnDtos.add(homeColumn(columns.get(id)));
        }
        recommendDto.add("columnDtos", columnDtos);
        JsonArray sectionDtos = new JsonArray();
        for (int id : ids(home, "sections")) {
            JsonObject section = new JsonObject();
            section.add("columnDto", homeColumn(columns.get(id)));
            section.add("videoDtos", homeVideos(id));
            sectionDtos.add(section);
        }
        JsonObject o = new JsonObject();
        o.add("categories", categories);
        o.add("characterDtos", characterDtos);
        o.add("recommendDto", recommendDto);
        o.add("sectionDtos", sectionDtos);
        return o;
    }

    private Object column(Call call) {
        Integer id = toInt(call.id());
        JsonObject column = columns.get(id);
        if (column == null) {
            return fail("noColumn");
        }
        JsonObject o = new JsonObject();
        o.add("type", column.get("type"));
        o.add("videoDtos", homeVideos(id));
        return ok(o);
    }

    /** An episode as DetailContent and RecordContent carry it. */
    private JsonObject content(JsonObject episode, Set<Integer> favoured) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "sequence", "cname", "ename", "action", "isFree"}) {
            o.add(key, episode.get(key));
        }
        for (String key : new String[] {"img", "m3u8cn", "m3u8en", "downloadUrlCn", "downloadUrlEn"}) {
            o.addProperty(key, abs(episode, key));
        }
        o.addProperty("favored", favoured.contains(episode.get("id").getAsInt()) ? 1 : 0);
        return o;
    }

    private JsonArray contents(JsonObject series, Set<Integer> favoured) {
        JsonArray array = new JsonArray();
        for (JsonObject episode : list(series, "episodes")) {
            array.add(content(episode, favoured));
        }
        return array;
    }

    private Object detail(Call call) {
        JsonObject video = videos.get(toInt(call.id()));
        if (video == null) {
            return fail("noVideo");
        }
        JsonArray tags = new JsonArray();
        for (JsonElement tag : video.getAsJsonArray("tags")) {
            JsonObject o = new JsonObject();
            o.add("name", tag);
            tags.add(o);
        }
        JsonArray seriesDtos = new JsonArray();
        for (JsonObject series : list(video, "series")) {
            JsonObject o = new JsonObject();
            o.add("id", series.get("id"));
            o.add("name", series.get("name"));
            o.add("contents", contents(series, favoursOf(call)));
            seriesDtos.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("id", video.get("id"));
        o.add("cname", video.get("cname"));
        o.addProperty("coverUrl", abs(video, "cover"));
        o.add("isHD", video.get("isHD"));
        o.add("title", video.get("description"));
        o.add("tagDtos", tags);
        o.add("seriesDtos", seriesDtos);
        return ok(o);
    }

    /** A video as RecordEntity: its name and every series with its episodes. */
    private JsonObject record(JsonObject video, Set<Integer> favoured) {
        JsonArray seriesDtos = new JsonArray();
        for (JsonObject series : list(video, "series")) {
            JsonObject o = new JsonObject();
            o.add("name", series.get("name"));
            o.add("contents", contents(series, favoured));
            seriesDtos.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("cname", video.get("cname"));
        o.add("seriesDtos", seriesDtos);
        return o;
    }

    private Object characterVideos(Call call) {
        JsonObject character = characters.get(toInt(call.id()));
        if (character == null) {
            return fail("noCharacter");
        }
        JsonArray array = new JsonArray();
        for (int id : ids(character, "videos")) {
            array.add(record(videos.get(id), favoursOf(call)));
        }
        return ok(array);
    }

    private Object recommendPlay(Call call) {
        Integer id = toInt(call.id());
        if (id == null || !ids(data.getAsJsonObject("recommend"), "columns").contains(id)) {
            return fail("noColumn");
        }
        JsonArray array = new JsonArray();
        for (JsonObject video : videosIn(id)) {
            for (JsonObject series : list(video, "series")) {
                array.addAll(contents(series, favoursOf(call)));
            }
        }
        return ok(array);
    }

    private Object episodeVideo(Call call) {
        JsonObject video = videoOf.get(toInt(call.id()));
        return video == null ? fail("noEpisode") : ok(record(video, favoursOf(call)));
    }

    private Object favourList(Call call) {
        JsonObject user = findUser(call.param("userId"));
        if (user == null) {
            return fail("noUser");
        }
        Set<Integer> favoured = favoursOf(call);
        Map<JsonObject, JsonArray> groups = new LinkedHashMap<>();
        for (int id : favoured) {
            groups.computeIfAbsent(seriesOf.get(id), s -> new JsonArray()).add(content(episodes.get(id), favoured));
        }
        JsonArray array = new JsonArray();
        for (Map.Entry<JsonObject, JsonArray> group : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.add("name", group.getKey().get("name"));
            o.add("contents", group.getValue());
            array.add(o);
        }
        return ok(array);
    }

    private Object favour(Call call, boolean add) {
        JsonObject user = findUser(call.param("userId"));
        if (user == null) {
            return fail("noUser");
        }
        Integer id = toInt(call.id());
        if (!episodes.containsKey(id)) {
            return fail("noEpisode");
        }
        Set<Integer> set = favours.get(user.get("userId").getAsLong());
        if (add) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return ok(null);
    }

    private Object savePlay(Call call) {
        JsonObject user = findUser(call.param("userId"));
        if (user == null) {
            return fail("noUser");
        }
        Integer episodeId = toInt(call.param("episodeId"));
        if (!episodes.containsKey(episodeId)) {
            return fail("noEpisode");
        }
        Long spend = toLong(call.param("spend"));
        Long endTime = toLong(call.param("endTime"));
        if (spend == null || endTime == null) {
            return fail("badParam");
        }
        plays.add(new Play(user.get("userId").getAsLong(), episodeId, spend, endTime));
        return ok(null);
    }

    private JsonObject product(JsonObject product) {
        JsonObject o = new JsonObject();
        o.add("productId", product.get("productId"));
        o.add("price", product.get("price"));
        o.add("description", product.get("description"));
        o.addProperty("image", abs(product, "image"));
        return o;
    }

    private JsonArray productList() {
        JsonArray array = new JsonArray();
        for (JsonObject product : products.values()) {
            array.add(product(product));
        }
        return array;
    }

    private Object createOrder(Call call) {
        if (!products.containsKey(String.valueOf(call.param("productId")))) {
            return fail("noProduct");
        }
        JsonObject user = findUser(call.param("userId"));
        if (user == null) {
            user = newUser();
        }
        JsonObject order = new JsonObject();
        order.addProperty("innerTransactionId", String.format("XHB%08d", orders.size() + 1));
        order.addProperty("userId", user.get("userId").getAsString());
        order.addProperty("productId", call.param("productId"));
        orders.add(order);
        JsonObject o = new JsonObject();
        o.add("innerTransactionId", order.get("innerTransactionId"));
        o.add("userId", order.get("userId"));
        return ok(o);
    }

    private Object restore(Call call) {
        JsonObject user = findUser(call.param("userId"));
        return user == null ? fail("noUser") : ok(copy(user));
    }

    private Object useCoupon(Call call) {
        JsonObject coupon = coupons.get(String.valueOf(call.param("code")));
        if (coupon == null) {
            return fail("noCoupon");
        }
        if (coupon.get("used").getAsBoolean()) {
            return fail("usedCoupon");
        }
        coupon.addProperty("used", true);
        coupon.addProperty("usedBy", String.valueOf(call.param("userId")));
        int type = coupon.get("type").getAsInt();
        JsonObject prize = type == 1 ? products.get(coupon.get("productId").getAsString()) : coupon.getAsJsonObject("prize");
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.add("product", prize == null ? null : product(prize));
        return ok(o);
    }

    private Object upgradeBundles(Call call) {
        JsonElement posted;
        try {
            posted = JsonParser.parseString(call.body());
        } catch (RuntimeException e) {
            return fail("badParam");
        }
        if (!posted.isJsonObject()) {
            return fail("badParam");
        }
        JsonObject upgrade = upgrade();
        String apkUrl = abs(upgrade, "apkUrl");
        if (!apkUrl.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("apkUrl", apkUrl);
            o.add("appVersion", upgrade.get("appVersion"));
            o.add("description", upgrade.get("description"));
            return ok(o);
        }
        JsonObject manifest = upgrade.getAsJsonObject("manifest");
        JsonArray updates = new JsonArray();
        for (JsonObject bundle : list(manifest, "bundles")) {
            String pkg = bundle.get("pkg").getAsString();
            JsonElement version = posted.getAsJsonObject().get(pkg);
            if (version != null && bundle.get("version").getAsInt() > version.getAsInt()) {
                JsonObject o = new JsonObject();
                o.addProperty("pkg", pkg);
                o.addProperty("url", base + "files/bundles/" + pkg + ".apk");
                updates.add(o);
            }
        }
        if (updates.isEmpty()) {
            return ok(null);
        }
        JsonObject o = new JsonObject();
        o.add("manifest", manifest.deepCopy());
        o.add("updates", updates);
        return ok(o);
    }

    // ------------------------------------------------------------------ old api (002_tv)

    /** A QR code to pay for membership: who asked for it, from which device, and who paid it. */
    private static final class QRCode {
        final JsonObject user;
        final String mac;
        JsonObject paidBy;

        QRCode(JsonObject user, String mac) {
            this.user = user;
            this.mac = mac;
        }
    }

    private static final long QR_WAIT = 3000;
    private final Map<String, QRCode> qrCodes = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new HashMap<>();

    /**
     * The older API that http.Access (retrofit 1) and the ui request threads call: the same paths
     * and shapes for both, answers wrapped as {"header":{"status":"1"},"body":…}, ids and flags as
     * text. Membership comes from a DangBei order that the cashier reported paid (pay/valid) or a
     * QR code that was paid (payQRCode, a test's own call): months per product from the data's
     * "v1" section; pay/restore finds the device's paying user by its mac.
     */
    private void routesV1() {
        route("GET", "content/all", c -> old(videoRows()));
        route("GET", "content/videos/([^/]+)", this::oldDetail);
        route("GET", "content/episode/([^/]+)", this::oldEpisode);
        route("GET", "user/info/([^/]+)", c -> oldUser(findUser(c.id())));
        route("GET", "account/products", c -> old(oldProducts()));
        route("GET", "pay/create", this::oldOrder);
        route("GET", "pay/valid", this::oldPayValid);
        route("GET", "pay/qrcode", this::oldQRCode);
        route("GET", "(qrcode/[^/]+\\.png)", this::image);
        route("GET", "alipay/qrcode/valid", this::oldQRCodeValid);
        route("GET", "pay/restore", c -> oldCheck(devices.get(String.valueOf(c.param("mac")))));
        route("GET", "content/play/statistics/save", this::oldSavePlay);
    }

    /**
     * A user scans the last QR code given out and pays it: the user who asked for it, or a new
     * one, becomes a member for the months of the data's QR product. Returns the paying user's id.
     */
    public synchronized long payQRCode() {
        QRCode code = new ArrayList<>(qrCodes.values()).get(qrCodes.size() - 1);
        code.paidBy = code.user != null ? code.user : newUser();
        JsonObject v1 = data.getAsJsonObject("v1");
        grant(code.paidBy, v1.getAsJsonObject("months").get(v1.get("qrProduct").getAsString()).getAsInt());
        devices.put(code.mac, code.paidBy);
        notifyAll();
        return code.paidBy.get("userId").getAsLong();
    }

    private static JsonObject old(JsonElement body) {
        JsonObject header = new JsonObject();
        header.addProperty("status", body == null ? "0" : "1");
        JsonObject result = new JsonObject();
        result.add("header", header);
        if (body != null) {
            result.add("body", body);
        }
        return result;
    }

    private JsonObject oldItem(JsonObject owner, String id, String img) {
        JsonObject o = new JsonObject();
        o.addProperty("link", owner.get(id).getAsString());
        o.add("cname", owner.get("cname"));
        o.add("ename", owner.get("ename"));
        o.addProperty("img", abs(owner, img));
        o.addProperty("isFree", owner.get("isFree").getAsString());
        return o;
    }

    private JsonArray videoRows() {
        JsonArray rows = new JsonArray();
        for (int id : ids(data.getAsJsonObject("home"), "sections")) {
            JsonArray items = new JsonArray();
            for (JsonObject video : videosIn(id)) {
                JsonObject item = oldItem(video, "id", "cover");
                item.addProperty("bimg", abs(video, "cover"));
                item.add("language", video.get("language"));
                items.add(item);
            }
            JsonObject row = new JsonObject();
            row.add("cname", columns.get(id).get("name"));
            row.add("items", items);
            rows.add(row);
        }
        return rows;
    }

    private JsonObject oldEpisodeItem(JsonObject episode) {
        JsonObject o = oldItem(episode, "id", "img");
        o.addProperty("index", episode.get("sequence").getAsString());
        o.addProperty("m3u8cn", abs(episode, "m3u8cn"));
        o.addProperty("m3u8en", abs(episode, "m3u8en"));
        return o;
    }

    private Object oldDetail(Call call) {
        JsonObject video = videos.get(toInt(call.id()));
        if (video == null) {
            return old(null);
        }
        JsonArray series = new JsonArray();
        for (JsonObject s : list(video, "series")) {
            JsonArray contents = new JsonArray();
            for (JsonObject episode : list(s, "episodes")) {
                contents.add(oldEpisodeItem(episode));
            }
            JsonObject o = new JsonObject();
            o.add("contents", contents);
            series.add(o);
        }
        JsonObject body = new JsonObject();
        body.add("series", series);
        return old(body);
    }

    /** The episode and the episodes of its series, each with where the user stopped (s). */
    private Object oldEpisode(Call call) {
        JsonObject episode = episodes.get(toInt(call.id()));
        if (episode == null) {
            return old(null);
        }
        Long userId = toLong(call.param("userId"));
        JsonArray series = new JsonArray();
        for (JsonObject e : list(seriesOf.get(episode.get("id").getAsInt()), "episodes")) {
            long spend = 0;
            for (Play play : plays) {
                if (userId != null && play.userId() == userId && play.episodeId() == e.get("id").getAsInt()) {
                    spend = play.endTime();
                }
            }
            JsonObject o = oldEpisodeItem(e);
            o.addProperty("spend", String.valueOf(spend));
            series.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("m3u8cn", abs(episode, "m3u8cn"));
        body.addProperty("isFree", episode.get("isFree").getAsString());
        body.add("series", series);
        return old(body);
    }

    private static long millis(JsonObject user) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(user.get("expiresDate").getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject oldUser(JsonObject user) {
        if (user == null) {
            return old(null);
        }
        JsonObject info = new JsonObject();
        info.addProperty("type", user.get("userType").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("id", user.get("userId").getAsString());
        o.addProperty("email", "");
        o.addProperty("expiredDate", String.valueOf(millis(user)));
        o.add("userInfo", info);
        JsonObject body = new JsonObject();
        body.add("user", o);
        return old(body);
    }

    private JsonArray oldProducts() {
        JsonArray array = new JsonArray();
        for (JsonObject product : products.values()) {
            JsonObject o = new JsonObject();
            o.add("productId", product.get("productId"));
            o.add("remark", product.get("description"));
            array.add(o);
        }
        return array;
    }

    private Object oldOrder(Call call) {
        if (!products.containsKey(String.valueOf(call.param("productId")))) {
            return old(null);
        }
        JsonObject user = findUser(call.param("userId"));
        JsonObject order = new JsonObject();
        order.addProperty("innerTransactionId", String.format("XHB%08d", orders.size() + 1));
        order.addProperty("userId", (user == null ? newUser() : user).get("userId").getAsString());
        order.addProperty("productId", call.param("productId"));
        order.addProperty("mac", call.param("mac"));
        orders.add(order);
        JsonObject body = new JsonObject();
        body.add("orderId", order.get("innerTransactionId"));
        return old(body);
    }

    /** The cashier's report on an order: status "1" (paid) makes its user a member, once. */
    private Object oldPayValid(Call call) {
        for (JsonObject order : orders) {
            if (order.get("innerTransactionId").getAsString().equals(call.param("innerTransactionId"))
                    && "1".equals(call.param("status")) && !order.has("paid")) {
                order.addProperty("paid", true);
                JsonObject user = findUser(order.get("userId").getAsString());
                grant(user, data.getAsJsonObject("v1").getAsJsonObject("months")
                        .get(order.get("productId").getAsString()).getAsInt());
                devices.put(order.get("mac").getAsString(), user);
                return old(valid(user));
            }
        }
        return old(null);
    }

    private static JsonObject valid(JsonObject user) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", user.get("userId").getAsString());
        return body;
    }

    /** Membership from now, or from its end if it has not ended yet, for the months. */
    private void grant(JsonObject user, int months) {
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.setTimeInMillis(Math.max(System.currentTimeMillis(), millis(user)));
        end.add(java.util.Calendar.MONTH, months);
        user.addProperty("userType", 1);
        user.addProperty("expiresDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
    }

    private Object oldQRCode(Call call) {
        String code = String.format("QR%06d", qrCodes.size() + 1);
        qrCodes.put(code, new QRCode(findUser(call.param("userId")), String.valueOf(call.param("mac"))));
        JsonObject body = new JsonObject();
        body.addProperty("qrCode", code);
        body.addProperty("imgUrl", base + "qrcode/" + code + ".png");
        return old(body);
    }

    /**
     * Waits up to QR_WAIT ms for the code to be paid. Paid: the paying user; an unknown code:
     * status "0"; still unpaid: no answer (404), and the app asks again.
     */
    private Object oldQRCodeValid(Call call) {
        QRCode code = qrCodes.get(String.valueOf(call.param("qrcode")));
        if (code == null) {
            return old(null);
        }
        long end = System.currentTimeMillis() + QR_WAIT;
        try {
            while (code.paidBy == null && System.currentTimeMillis() < end) {
                wait(end - System.currentTimeMillis());
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return code.paidBy == null ? null : old(valid(code.paidBy));
    }

    private static JsonObject oldCheck(JsonObject user) {
        if (user == null) {
            return old(null);
        }
        JsonObject body = new JsonObject();
        body.addProperty("email", "");
        body.addProperty("userId", user.get("userId").getAsString());
        body.addProperty("userType", user.get("userType").getAsString());
        body.add("expiresDate", user.get("expiresDate"));
        return old(body);
    }

    /** A play report: curTime (s) is where the user is; the report is kept as a Play. */
    private Object oldSavePlay(Call call) {
        JsonObject user = findUser(call.param("userId"));
        Integer episodeId = toInt(call.param("episodeId"));
        Long spend = toLong(call.param("spend"));
        Long curTime = toLong(call.param("curTime"));
        if (user == null || !episodes.containsKey(episodeId) || spend == null || curTime == null) {
            return old(null);
        }
        plays.add(new Play(user.get("userId").getAsLong(), episodeId, spend, curTime));
        return old(new JsonObject());
    }

    // ------------------------------------------------------------------ http

    private Object file(Call call) {
        try (InputStream in = StubServer.class.getClassLoader().getResourceAsStream(call.id())) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** A picture of the data's image path: one solid colour that the path chooses. */
    private Object image(Call call) {
        BufferedImage image = new BufferedImage(192, 108, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((call.id().hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    private void route(String method, String path, Function<Call, Object> handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, params);
            }
            String path = exchange.getRequestURI().getPath().substring(1);
            Object answer = null;
            for (Route route : routes) {
                Matcher matcher = route.path().matcher(path);
                if (route.method().equals(exchange.getRequestMethod()) && matcher.matches()) {
                    try {
                        answer = route.handler().apply(new Call(matcher, params, body));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        exchange.sendResponseHeaders(500, -1);
                        return;
                    }
                    break;
                }
            }
            byte[] bytes;
            if (answer instanceof byte[]) {
                bytes = (byte[]) answer;
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            } else if (answer != null) {
                bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } else {
                bytes = "not found".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }
}
