/*
 * Stand-in of the shop's back end, for the tests and the start command. ShopServer.start() serves, on a
 * free port of 127.0.0.1, every path the app calls, whatever the host, and points the JVM's
 * http.proxyHost/http.proxyPort at itself, so that the app's hosts (m.shop.example,
 * api.travelshop.example, ...) reach it. Answers are computed from shop-data.json and the request
 * (filters, paging, search, codes, register, login, reset, logout); users, codes and tokens live in
 * the instance, so each start() begins afresh.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class ShopServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String HTML = "text/html; charset=utf-8";
    /** Host of the links that the app opens in its web view as they are. */
    private static final String WEB = "http://m.travel-site.example/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, JsonObject> shops = new LinkedHashMap<>();
    /** code -> {name, English name}; codes nest by pairs of digits: continent 11, country 1101, city 110101. */
    private final Map<String, String[]> places = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** phone -> {purpose, code, code token}: the code "sent" to that phone that is still good. */
    private final Map<String, String[]> codes = new HashMap<>();
    /** phone -> the last code "sent" to it, used or not. */
    private final Map<String, String> sent = new HashMap<>();
    /** login token -> phone */
    private final Map<String, String> tokens = new HashMap<>();
    private final Random random = new SecureRandom();

    private record Reply(int status, String type, byte[] body) {
    }

    private ShopServer() throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("shop-data.json")) {
            if (in == null) {
                throw new IOException("shop-data.json is not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        data.getAsJsonArray("products").forEach(e -> products.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        data.getAsJsonArray("shops").forEach(e -> shops.put(str(e.getAsJsonObject(), "id"), e.getAsJsonObject()));
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonArray a = e.getAsJsonArray();
            places.put(a.get(0).getAsString(), new String[]{a.get(1).getAsString(), a.get(2).getAsString()});
        }
        data.getAsJsonArray("users").forEach(e -> users.put(str(e.getAsJsonObject(), "userName"),
                e.getAsJsonObject().deepCopy()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // One root context: requests come in proxy form (absolute URI), and are served by path whatever the host.
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port, starts serving and points http.proxyHost/http.proxyPort at it. */
    public static ShopServer start() throws IOException {
        ShopServer s = new ShopServer();
        s.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(s.port()));
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last verification code "sent" to that phone, null if none. */
    public synchronized String codeFor(String phone) {
        return sent.get(phone);
    }

    /** Stops serving; the proxy properties are cleared if they still point here. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            reply = route(path == null ? "" : path.replaceFirst("^/+", ""), params(ex));
        } catch (RuntimeException e) {
            reply = new Reply(500, JSON, GSON.toJson(fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
        try (OutputStream out = ex.getResponseBody()) {
            ex.getResponseHeaders().set("Content-Type", reply.type());
            ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            out.write(reply.body());
        } finally {
            ex.close();
        }
    }

    private Reply route(String path, Map<String, String> p) throws IOException {
        return switch (path) {
            case "getfrontHome_contentPromotion" -> json(home());
            case "getDetail_promotionDetail" -> json(promotion(v(p, "id")));
            case "shareInfoJson" -> json(shareInfo(v(p, "id")));
            case "getfrontDestination_contentPromotion" -> json(destinations());
            case "findProductByCondition_commProductNew2", "list_commProductNew2" -> json(page(filter(p, true), p));
            case "getAllLabels_assortment" -> json(ok(assortments(null)));
            case "getCityAndLabels_commProductNew2" -> json(screen(p));
            case "getEndAddress_commProductNew2" -> json(endAddresses(p));
            case "commProduct_nsearch" -> json(page(search(v(p, "search")), p));
            case "user/registerCode" -> json(sendCode(v(p, "userName"), "register"));
            case "user/loginCode" -> json(sendCode(v(p, "userName"), "login"));
            case "user/passwordCode" -> json(sendCode(v(p, "userName"), "password"));
            case "user/register" -> json(register(p));
            case "user/login" -> json(login(p));
            case "user/info" -> userInfo(v(p, "token"));
            case "user/resetPassword" -> json(resetPassword(p));
            case "user/logout" -> json(logout(v(p, "token")));
            case "home/hotProducts" -> json(hotProducts());
            case "home/hotShops" -> json(ok(shopList(data.getAsJsonArray("hotShops"))));
            case "detialComm_commProduct.action" -> productPage(v(p, "id"));
            case "shopProduct_commProduct.action" -> shopPage(v(p, "shopsid"));
            default -> path.startsWith("page/") && path.length() > 5 ? infoPage(path.substring(5), p)
                    : path.startsWith("img/") ? image(path.substring(4))
                    : html(404, "页面不存在", "<p>" + esc(path) + "</p>");
        };
    }

    /** Query string and form body merged, the body winning; values are URL-decoded as UTF-8. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length > 0 && !type.contains("json") && !type.contains("multipart")) {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) {
                p.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** A parameter, or null when it is missing, blank or the text "null". */
    private static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null || s.isBlank() || s.trim().equals("null") ? null : s.trim();
    }

    // ---------------------------------------------------------------- home, destinations, promotions

    private JsonObject home() {
        JsonObject h = data.getAsJsonObject("home");
        return ok(obj("id", str(h, "id"), "name", str(h, "name"), "platformType", "APP", "positionType", "home",
                "status", "1", "details", arr(strings(h.getAsJsonArray("modules")), this::slot)));
    }

    private JsonObject destinations() {
        JsonObject d = data.getAsJsonObject("destination");
        JsonArray regions = arr(d.getAsJsonArray("regions").asList(), e -> {
            JsonObject r = e.getAsJsonObject();
            return obj("id", str(r, "id"), "name", str(r, "name"), "city", str(r, "city"), "type", "1",
                    "contents", arr(strings(r.getAsJsonArray("modules")), this::slot));
        });
        return ok(obj("id", str(d, "id"), "name", str(d, "name"), "platformType", "APP",
                "positionType", "destination", "status", "1", "details", regions));
    }

    /** The place of a module in a page: its id, promotion type and layout. */
    private JsonObject slot(String id) {
        JsonObject m = module(id);
        return obj("promotion_id", id, "promotion_type", m == null ? null : or(str(m, "type"), "promotion"),
                "layout", m == null ? null : or(str(m, "layout"), "layout_1"));
    }

    private JsonObject module(String id) {
        JsonObject modules = data.getAsJsonObject("modules");
        return id == null || !modules.has(id) ? null : modules.getAsJsonObject(id);
    }

    /** A module in the shape of the bean that its kind stands for (EightBigBean ... SixthTypeBean). */
    private JsonObject promotion(String id) {
        JsonObject m = module(id);
        if (m == null) {
            return obj("result", false);
        }
        String kind = str(m, "kind");
        String name = str(m, "name");
        List<JsonObject> chosen = m.has("products")
                ? strings(m.getAsJsonArray("products")).stream().map(products::get).toList() : List.of();
        List<JsonElement> entries = m.has("entries") ? m.getAsJsonArray("entries").asList() : List.of();
        JsonArray list = switch (kind) {
            case "hotshop" -> shopList(m.getAsJsonArray("shops"));
            case "hotproduct" -> arr(chosen, pr -> obj("id", str(pr, "id"), "product_id", str(pr, "id"),
                    "product_name", str(pr, "name"), "picture_url", str(pr, "picture"),
                    "currency", str(pr, "currency"), "symbol", symbol(pr), "ratevisamoney", cny(pr, "price"),
                    "visamoney", price(pr, "price"), "explain1", str(shop(pr), "name"),
                    "explain2", str(pr, "intro"), "class_type", str(pr, "type"), "load_path", detailLink(pr)));
            case "first" -> arr(chosen, pr -> obj("id", str(pr, "id"), "img_url", str(pr, "picture"),
                    "title", str(pr, "name"), "mark", str(pr, "intro"), "type", str(pr, "type"),
                    "link_url", "detialComm_commProduct.action?id=" + str(pr, "id")));
            case "sixth" -> arr(chosen, pr -> obj("id", str(pr, "id"), "name", str(pr, "name"),
                    "code", "P" + str(pr, "id"), "bigpicture", str(pr, "picture"),
                    "carouselpicture", str(pr, "picture"), "introduction", str(pr, "intro"),
                    "currency", str(pr, "currency"), "symbol", symbol(pr),
                    "lowestPrice_toc", price(pr, "price"), "lowestPrice_toc_cny", cny(pr, "price"),
                    "lowestPrice_tob", price(pr, "priceB"), "lowestPrice_tob_cny", cny(pr, "priceB"),
                    "new_templet", "1", "product_type", str(pr, "type"), "tobtoctype", str(pr, "tobtoc"),
                    "shopsid", str(pr, "shop"), "shop_name", str(shop(pr), "name"), "shop_log", str(shop(pr), "logo")));
            default -> arr(indices(entries), i -> entry(kind, id + String.format("%02d", i + 1),
                    entries.get(i).getAsJsonObject()));
        };
        JsonObject head = obj("id", id, "name", name, "layout", or(str(m, "layout"), "layout_1"),
                "type", or(str(m, "type"), "promotion"), "platformType", "APP", "positionType", kind, "status", "1");
        head.add("details", switch (kind) {
            case "eight", "banner", "hotshop", "hotproduct" -> list;
            case "groom" -> obj("id", id, "title", name, "contents", list);
            case "sixth" -> obj("name", name, "contents", list);
            default -> obj("id", id, "name", name, "contents", list);
        });
        return ok(head);
    }

    /** An entry of a module that the data file lists; a place entry is titled with the place's name. */
    private JsonObject entry(String kind, String id, JsonObject e) {
        String city = str(e, "city");
        String title = or(str(e, "title"), city == null ? null : placeName(city));
        return switch (kind) {
            case "eight" -> obj("id", id, "name", str(e, "name"), "icon_url", str(e, "icon"), "type", str(e, "type"),
                    "product_type", str(e, "productType"), "label_ids", str(e, "labels"));
            case "banner" -> obj("id", id, "img_url", str(e, "img"), "link_url", str(e, "link"));
            case "groom" -> obj("id", id, "name", str(e, "name"), "type", str(e, "type"), "city_code", city,
                    "label_ids", str(e, "labels"), "link_url", str(e, "link"));
            case "fifth" -> obj("id", id, "city_code", city, "label_ids", str(e, "labels"), "title", title);
            default -> obj("id", id, "city_code", city, "label_ids", str(e, "labels"), "img_url", str(e, "img"),
                    "title", title, "type", "1");
        };
    }

    private JsonArray shopList(JsonArray ids) {
        return arr(strings(ids), id -> {
            JsonObject s = shops.get(id);
            return obj("id", id, "shopid", id, "name", str(s, "name"), "field1", str(s, "logo"),
                    "picture", str(s, "picture"), "field2", str(s, "scene"), "address", str(s, "address"),
                    "explain", str(s, "explain"), "link", WEB + "shopProduct_commProduct.action?shopsid=" + id);
        });
    }

    private JsonObject hotProducts() {
        return ok(arr(strings(data.getAsJsonArray("hotProducts")), id -> {
            JsonObject pr = products.get(id);
            return obj("id", Integer.parseInt(id), "show_productid", Integer.parseInt(id),
                    "productname", str(pr, "name"), "show_picture", str(pr, "picture"),
                    "currency", str(pr, "currency"), "symbol", symbol(pr), "ratevisamoney", cny(pr, "price"),
                    "visamoney", price(pr, "price"), "show_ads_explain1", str(shop(pr), "name"),
                    "show_ads_explain2", str(pr, "intro"), "classtype", str(pr, "type"), "loadpath", detailLink(pr));
        }));
    }

    /** Share text of a product, else of a shop, else of the site (result false). */
    private JsonObject shareInfo(String id) {
        JsonObject pr = id == null ? null : products.get(id);
        JsonObject s = id == null ? null : shops.get(id);
        JsonObject site = data.getAsJsonObject("site");
        return pr != null ? ok(obj("name", str(pr, "name"), "bigpicture", str(pr, "picture")))
                : s != null ? ok(obj("name", str(s, "name"), "bigpicture", str(s, "logo")))
                : obj("result", false, "message", obj("name", str(site, "name"), "bigpicture", str(site, "picture")));
    }

    // ---------------------------------------------------------------- products

    /**
     * Products matching the request: productType; labelId (any of a comma list); cityCode, areaCode
     * and endNationalCode (each a destination: continent, country or city code); with screens also
     * start (departure city, or destination for products other than group tours "1"), pass (any of
     * a list of destinations) and allLabels (any of a list of labels).
     */
    private List<JsonObject> filter(Map<String, String> p, boolean screens) {
        String type = v(p, "productType");
        List<String> labels = list(v(p, "labelId"));
        List<String> to = Stream.of("cityCode", "areaCode", "endNationalCode").map(k -> v(p, k))
                .filter(Objects::nonNull).toList();
        String start = screens ? v(p, "start") : null;
        List<String> pass = screens ? list(v(p, "pass")) : List.of();
        List<String> themes = screens ? list(v(p, "allLabels")) : List.of();
        return products.values().stream().filter(pr -> {
            List<String> own = strings(pr.getAsJsonArray("labels"));
            return (type == null || type.equals(str(pr, "type")))
                    && (labels.isEmpty() || !Collections.disjoint(labels, own))
                    && (themes.isEmpty() || !Collections.disjoint(themes, own))
                    && to.stream().allMatch(c -> goesTo(pr, c))
                    && (pass.isEmpty() || pass.stream().anyMatch(c -> goesTo(pr, c)))
                    && (start == null || str(pr, "start").startsWith(prefix(start))
                    || !"1".equals(str(pr, "type")) && goesTo(pr, start));
        }).toList();
    }

    /** Products whose name or key words contain the word. */
    private List<JsonObject> search(String word) {
        String w = word == null ? "" : word.toLowerCase();
        return products.values().stream().filter(pr -> str(pr, "name").toLowerCase().contains(w)
                || str(pr, "keyWords").toLowerCase().contains(w)).toList();
    }

    /** One page (pn, from 1; pageSize, else the data file's) of the list, as a ProductBean. */
    private JsonObject page(List<JsonObject> list, Map<String, String> p) {
        int size = Math.max(1, num(v(p, "pageSize"), data.get("pageSize").getAsInt()));
        int pn = Math.max(1, num(v(p, "pn"), 1));
        int total = list.size();
        int from = Math.min(total, (pn - 1) * size);
        return ok(obj("currPage", pn, "pageSize", size, "totalPage", (total + size - 1) / size,
                "totalRecords", total, "firstResult", String.valueOf((pn - 1) * size),
                "data", arr(list.subList(from, Math.min(total, from + size)), this::productInfo)));
    }

    private JsonObject productInfo(JsonObject pr) {
        List<String> labels = strings(pr.getAsJsonArray("labels"));
        return obj("id", str(pr, "id"), "code", "P" + str(pr, "id"), "name", str(pr, "name"),
                "productType", str(pr, "type"), "classid", labels.get(0), "relationTag", String.join(",", labels),
                "relationclassid", String.join(",", labels.subList(1, labels.size())),
                "keyWords", str(pr, "keyWords"), "introduction", str(pr, "intro"),
                "bigPicture", str(pr, "picture"), "carouselPicture", str(pr, "picture"),
                "currency", str(pr, "currency"), "symbol", symbol(pr), "nationalRate", String.valueOf(rate(pr)),
                "lowestPriceToc", price(pr, "price"), "lowestPriceTocCny", cny(pr, "price"),
                "lowestPriceToB", price(pr, "priceB"), "lowestPriceTobCny", cny(pr, "priceB"),
                "tobtocType", str(pr, "tobtoc"), "startAddress", placeName(str(pr, "start")),
                "passAddress", String.join(",", strings(pr.getAsJsonArray("pass")).stream().map(this::placeName)
                        .toList()),
                "shopsid", str(pr, "shop"), "shopName", str(shop(pr), "name"), "shopLogo", str(shop(pr), "logo"),
                "releaseType", "1", "newTemplet", "1");
    }

    /**
     * Filter sources of the products that the list shows: start holds their departures (their
     * destinations for products other than group tours), pass their destinations, allLabels the
     * labels they carry.
     */
    private JsonObject screen(Map<String, String> p) {
        Map<String, Set<String>> start = new TreeMap<>();
        Map<String, Set<String>> pass = new TreeMap<>();
        Set<String> labels = new TreeSet<>();
        for (JsonObject pr : filter(p, false)) {
            List<String> to = strings(pr.getAsJsonArray("pass"));
            for (String c : "1".equals(str(pr, "type")) ? List.of(str(pr, "start")) : to) {
                start.computeIfAbsent(nation(c), k -> new TreeSet<>()).add(c);
            }
            to.forEach(c -> pass.computeIfAbsent(nation(c), k -> new TreeSet<>()).add(c));
            labels.addAll(strings(pr.getAsJsonArray("labels")));
        }
        return ok(obj("start", cityGroups(start), "pass", cityGroups(pass), "allLabels", assortments(labels)));
    }

    private JsonArray cityGroups(Map<String, Set<String>> byNation) {
        return arr(byNation.entrySet(), e -> obj(
                "national", obj("code", e.getKey(), "id", e.getKey(), "name", placeName(e.getKey())),
                "city", arr(e.getValue(), c -> obj("code", c, "id", Integer.parseInt(c), "name", placeName(c)))));
    }

    /** Countries that the products of this type and labels go to, by continent, with their departures. */
    private JsonObject endAddresses(Map<String, String> p) {
        Map<String, String> base = new HashMap<>();
        Stream.of("productType", "labelId").filter(k -> v(p, k) != null).forEach(k -> base.put(k, v(p, k)));
        Map<String, Map<String, Set<String>>> byContinent = new TreeMap<>();
        for (JsonObject pr : filter(base, false)) {
            for (String c : strings(pr.getAsJsonArray("pass"))) {
                byContinent.computeIfAbsent(c.substring(0, 2) + "000000", k -> new TreeMap<>())
                        .computeIfAbsent(nation(c), k -> new TreeSet<>()).add(placeName(str(pr, "start")));
            }
        }
        return ok(arr(byContinent.entrySet(), cont -> obj("zhou", placeName(cont.getKey()),
                "data", arr(cont.getValue().entrySet(), n -> {
                    String[] place = places.get(n.getKey());
                    return obj("id", n.getKey(), "code", n.getKey(), "name", place[0], "englishName", place[1],
                            "fullName", place[0] + " " + place[1], "bureausList", String.join(",", n.getValue()));
                }))));
    }

    /** Label groups with their labels; only the labels in the set, unless it is null; no empty group. */
    private JsonArray assortments(Collection<String> only) {
        JsonArray a = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("assortments")) {
            JsonObject g = e.getAsJsonObject();
            List<JsonObject> kept = g.getAsJsonArray("labels").asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(l -> only == null || only.contains(str(l, "id"))).toList();
            if (!kept.isEmpty()) {
                a.add(obj("id", str(g, "id"), "name", str(g, "name"), "type", str(g, "type"), "iconUrl", str(g, "icon"),
                        "jumpLink", "", "labelRelation", "0", "mark", str(g, "name"), "select", "0",
                        "sort", String.valueOf(a.size() + 1), "status", "1",
                        "commAssortmentLabels", arr(indices(kept), i -> obj("id", str(kept.get(i), "id"),
                                "name", str(kept.get(i), "name"), "labelType", str(kept.get(i), "labelType"),
                                "productType", str(kept.get(i), "productType"), "mark", str(kept.get(i), "name"),
                                "sort", String.valueOf(i + 1), "status", "1"))));
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- users

    /** A new 6-digit code for the phone (to a new phone for register, to a user's phone otherwise). */
    private synchronized JsonObject sendCode(String phone, String purpose) {
        boolean known = phone != null && users.containsKey(phone);
        String error = phone == null || !phone.matches("1\\d{10}") ? "手机号码有误"
                : purpose.equals("register") && known ? "账号已存在"
                : !purpose.equals("register") && !known ? "手机号不存在" : null;
        if (error != null) {
            return fail(error);
        }
        String token = newToken();
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new String[]{purpose, code, token});
        sent.put(phone, code);
        return ok(obj("token", token));
    }

    /** Null when the code and the code token are those last sent to the phone for this purpose. */
    private String codeError(String phone, String purpose, String code, String token) {
        String[] c = codes.get(phone);
        return c == null || !c[0].equals(purpose) ? "请先获取验证码"
                : !c[1].equals(code) ? "验证码错误"
                : !c[2].equals(token) ? "请重新获取验证码" : null;
    }

    private synchronized JsonObject register(Map<String, String> p) {
        String phone = v(p, "userName");
        String password = v(p, "userPassWord");
        String error = phone == null || !phone.matches("1\\d{10}") ? "手机号码有误"
                : users.containsKey(phone) ? "账号已存在"
                : password == null ? "请输入密码"
                : codeError(phone, "register", v(p, "yanzemgma"), v(p, "token"));
        if (error != null) {
            return fail(error);
        }
        JsonObject u = data.getAsJsonObject("newUser").deepCopy();
        u.addProperty("userName", phone);
        u.addProperty("password", password);
        users.put(phone, u);
        codes.remove(phone);
        return ok(new JsonObject());
    }

    /** Password login; the code last sent by user/loginCode is taken in place of the password, once. */
    private synchronized JsonObject login(Map<String, String> p) {
        String phone = v(p, "userName");
        String password = v(p, "userPassWord");
        JsonObject u = phone == null ? null : users.get(phone);
        if (u == null) {
            return fail("用户不存在");
        }
        String[] c = codes.get(phone);
        boolean byCode = c != null && c[0].equals("login") && c[1].equals(or(v(p, "code"), password));
        if (!byCode && !str(u, "password").equals(password)) {
            return fail("密码错误");
        }
        if (byCode) {
            codes.remove(phone);
        }
        String token = newToken();
        tokens.put(token, phone);
        return ok(obj("token", token));
    }

    private synchronized Reply userInfo(String token) {
        JsonObject u = user(token);
        if (u == null) {
            // Not 200, so that the app's HTTP clients call onFailure and the mine tab keeps its "please log in".
            return new Reply(401, JSON, GSON.toJson(fail("请先登录")).getBytes(StandardCharsets.UTF_8));
        }
        return json(ok(obj("userInfo", obj("userName", or(str(u, "nickName"), str(u, "userName")),
                "userType", str(u, "userType"), "level", str(u, "level"), "levelImg", str(u, "levelImg"),
                "headSculpture", str(u, "headSculpture")))));
    }

    private synchronized JsonObject resetPassword(Map<String, String> p) {
        String phone = v(p, "userName");
        String password = v(p, "newpassword");
        String error = phone == null || !users.containsKey(phone) ? "手机号不存在"
                : password == null ? "请输入新密码"
                : codeError(phone, "password", v(p, "yanzemgma"), v(p, "token"));
        if (error != null) {
            return fail(error);
        }
        users.get(phone).addProperty("password", password);
        codes.remove(phone);
        return ok(new JsonObject());
    }

    private synchronized JsonObject logout(String token) {
        return token != null && tokens.remove(token) != null ? ok(new JsonObject()) : fail("未登录");
    }

    private JsonObject user(String token) {
        return token == null || !tokens.containsKey(token) ? null : users.get(tokens.get(token));
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- pages and images

    private Reply productPage(String id) {
        JsonObject pr = id == null ? null : products.get(id);
        if (pr == null) {
            return html(404, "商品不存在", "<p>id " + esc(id) + "</p>");
        }
        JsonObject info = productInfo(pr);
        return html(200, str(pr, "name"), "<img src=\"/" + esc(str(pr, "picture")) + "\" alt=\"\">"
                + "<p>" + esc(str(pr, "intro")) + "</p>"
                + "<p>" + esc(symbol(pr)) + " " + price(pr, "price") + " (¥" + cny(pr, "price") + ")</p>"
                + "<p>" + esc(str(info, "startAddress")) + " → " + esc(str(info, "passAddress")) + "</p>"
                + "<p><a href=\"/shopProduct_commProduct.action?shopsid=" + esc(str(pr, "shop")) + "\">"
                + esc(str(shop(pr), "name")) + "</a></p>");
    }

    private Reply shopPage(String id) {
        JsonObject s = id == null ? null : shops.get(id);
        if (s == null) {
            return html(404, "店铺不存在", "<p>shopsid " + esc(id) + "</p>");
        }
        StringBuilder b = new StringBuilder("<p>" + esc(str(s, "address")) + "</p><p>" + esc(str(s, "explain"))
                + "</p><ul>");
        products.values().stream().filter(pr -> id.equals(str(pr, "shop"))).forEach(pr -> b
                .append("<li><a href=\"/detialComm_commProduct.action?id=").append(str(pr, "id")).append("\">")
                .append(esc(str(pr, "name"))).append("</a></li>"));
        return html(200, str(s, "name"), b.append("</ul>").toString());
    }

    /** page/NAME: a page titled from the data file's pages (NAME/status, else NAME, else the name itself),
     *  naming the user of the token. */
    private synchronized Reply infoPage(String name, Map<String, String> p) {
        JsonObject pages = data.getAsJsonObject("pages");
        String key = pages.has(name + "/" + v(p, "status")) ? name + "/" + v(p, "status") : name;
        String title = pages.has(key) ? pages.get(key).getAsString() : name;
        JsonObject u = user(v(p, "token"));
        String who = u == null ? "未登录" : or(str(u, "nickName"), str(u, "userName"));
        return html(200, title, "<p>" + esc(title) + "</p><p>" + esc(who) + "</p>");
    }

    private Reply image(String name) throws IOException {
        if (name.matches("[A-Za-z0-9_-]+\\.png")) {
            try (InputStream in = ShopServer.class.getResourceAsStream("img/" + name)) {
                if (in != null) {
                    return new Reply(200, "image/png", in.readAllBytes());
                }
            }
        }
        return html(404, "图片不存在", "<p>" + esc(name) + "</p>");
    }

    private static Reply html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Reply(status, HTML, page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- helpers

    private static Reply json(JsonElement e) {
        return new Reply(200, JSON, GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject ok(JsonElement message) {
        return obj("result", true, "message", message);
    }

    private static JsonObject fail(String errMsg) {
        return obj("result", false, "message", obj("errMsg", errMsg));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static <T> JsonArray arr(Collection<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        items.forEach(t -> a.add(f.apply(t)));
        return a;
    }

    private static List<Integer> indices(List<?> l) {
        return IntStream.range(0, l.size()).boxed().toList();
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static String or(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    private static List<String> strings(JsonArray a) {
        return a.asList().stream().map(JsonElement::getAsString).toList();
    }

    /** The items of a comma list; empty for null. */
    private static List<String> list(String csv) {
        return csv == null ? List.of() : Stream.of(csv.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toList();
    }

    private static int num(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** "11010000" -> "1101": a code covers the codes that start with its prefix. */
    private static String prefix(String code) {
        String c = code.trim();
        while (c.length() >= 2 && c.endsWith("00")) {
            c = c.substring(0, c.length() - 2);
        }
        return c;
    }

    private static String nation(String city) {
        return city.substring(0, 4) + "0000";
    }

    private static boolean goesTo(JsonObject pr, String code) {
        return strings(pr.getAsJsonArray("pass")).stream().anyMatch(c -> c.startsWith(prefix(code)));
    }

    private String placeName(String code) {
        String[] p = places.get(code);
        return p == null ? code : p[0];
    }

    private JsonObject shop(JsonObject pr) {
        return shops.get(str(pr, "shop"));
    }

    private String symbol(JsonObject pr) {
        return data.getAsJsonObject("currencies").getAsJsonArray(str(pr, "currency")).get(0).getAsString();
    }

    private double rate(JsonObject pr) {
        return data.getAsJsonObject("currencies").getAsJsonArray(str(pr, "currency")).get(1).getAsDouble();
    }

    private static int price(JsonObject pr, String key) {
        return pr.get(key).getAsInt();
    }

    /** A price in yuan, whole. */
    private int cny(JsonObject pr, String key) {
        return (int) Math.round(price(pr, key) * rate(pr));
    }

    private static String detailLink(JsonObject pr) {
        return WEB + "detialComm_commProduct.action?id=" + str(pr, "id");
    }
}
