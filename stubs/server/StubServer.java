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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
    /** A play record saved by api/v2/content/play/record/save. */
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
        http.createContext("/", this::handle);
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
        o.add("product", product(prize));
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
