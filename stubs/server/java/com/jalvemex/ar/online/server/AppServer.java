/*
 * Every path goes to one handler. handle turns the query string and a urlencoded or multipart body
 * into one parameter object and a map of uploads. Then, holding the server's lock, it returns a
 * saved file, draws an image captcha, or passes the path to api, whose switch picks an endpoint
 * method. Endpoint methods read and change the shared in-memory maps and lists, and build replies
 * with ok, fail and reply. The logged-in user is looked up from the sessionId parameter before
 * dispatch. A caller uses start, mainUrl or arjjUrl, the synchronized accessors for codes, scans
 * and orders, and finally stop.
 */
package com.jalvemex.ar.online.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalvemex.ar.online.encryption.AESUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replaces the app's server (HttpUrl's MAIN_HTTP and the arjj host of its AR_* addresses) with the SMS
 * gateway and the image captcha behind it: a JDK HttpServer on a free port of 127.0.0.1 keeping users,
 * sessions, codes, items, comments, likes, shares, points, searches, scans and orders in memory, seeded
 * from server-seed.json; pictures, videos, the apk and uploads are files of a temporary folder served
 * under /files/. Each reply is {"msg":{"status":0,"desc":"..."},"data":{...}}, status 0 for success.
 */
public class AppServer implements HttpHandler {
    /**
     * Desc sent with status 2 by every endpoint that needs a user when the sessionId maps to none.
     */
    private static final String LOGIN = "请先登录";
    /**
     * Written as the video file of every seeded item and of each building and place that has a
     * video; the .mp4 file name alone sets the Content-Type it is served with.
     */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    /**
     * Saved again as app.apk on each version request, so the apkUrl in that reply names a file
     * that exists.
     */
    private static final byte[] APK = {'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * The leading semicolon or space keeps this from matching inside filename="...", where name
     * follows the letters file.
     */
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    /**
     * A part whose head carries filename="..." goes into the uploads map; any other named part is
     * a text field.
     */
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final String base;
    private final File dir;
    private final JSONObject seed;
    private final Random random = new Random();
    /**
     * Version and SMS lifetime start from the seed and can be changed through setVersion and
     * setSmsMinutes while the server runs.
     */
    private int versionCode;
    private String versionName;
    private int smsMinutes;
    /**
     * One counter for all generated ids and names: users, items, comments, order numbers and
     * uploaded file names each take the next value, so ids are unique across kinds and not
     * consecutive within one.
     */
    private int nextId = 1;
    /**
     * Keyed by id in creation order; users are never removed, so an item's or comment's user id
     * always resolves.
     */
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> items = new LinkedHashMap<>();
    /**
     * Session id to user id; a user may hold several sessions, and a password change or reset
     * drops all of them.
     */
    private final Map<String, Integer> sessions = new HashMap<>();
    /**
     * Keyed "type:phone" so a code drawn for one purpose never passes for another; sendSms removes
     * it once it succeeds.
     */
    private final Map<String, String> imageCodes = new HashMap<>();
    /**
     * Same key as imageCodes; checkSms removes a code when it is used, while its send time stays
     * until the next send overwrites it.
     */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsTimes = new HashMap<>();
    /**
     * Keyed by phone alone and kept after use, for lastImageCode and lastSmsCode.
     */
    private final Map<String, String> lastImage = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    /**
     * Marks are "userId:itemId"; insertion order is what lets marked list the latest like or share
     * first.
     */
    private final Set<String> likes = new LinkedHashSet<>();
    private final Set<String> shares = new LinkedHashSet<>();
    /**
     * Holds "userId:itemId:type" for each reward already paid, so each is paid once.
     */
    private final Set<String> rewards = new HashSet<>();
    /**
     * Appended in time order and never trimmed; scans outlive the items they name.
     */
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> points = new ArrayList<>();
    private final List<JSONObject> searches = new ArrayList<>();
    private final List<JSONObject> scans = new ArrayList<>();
    /**
     * Keyed by order number in creation order, so lastOrder ends on the newest matching order.
     */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();

    private AppServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 asks for the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Built after binding, so it holds the real port; every file URL handed out starts with
        // it.
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        dir = Files.createTempDirectory("app-server").toFile();
        // server-seed.json must be on the classpath; it is parsed once here and read by many
        // endpoints later.
        seed = JSON.parseObject(new String(readAll(AppServer.class.getResourceAsStream("/server-seed.json")),
                StandardCharsets.UTF_8));
        versionCode = seed.getJSONObject("version").getIntValue("code");
        versionName = seed.getJSONObject("version").getString("name");
        smsMinutes = seed.getIntValue("smsMinutes");
        for (Object o : seed.getJSONArray("users")) {
            // Each seeded user starts from newUser's defaults and a fresh id; the seed's own
            // fields then override those, and its color becomes a one-colour picture URL in image.
            JSONObject u = newUser(null, null);
            u.putAll((JSONObject) o);
            u.put("image", picture((String) u.remove("color")));
        }
        for (Object o : seed.getJSONArray("items")) {
            // The clone takes the puts and removes below, leaving the seed's own item object with
            // its owner and color keys.
            JSONObject item = (JSONObject) ((JSONObject) o).clone();
            int id = nextId++;
            item.put("id", id);
            // Users are loaded first because each item names its owner by phone, resolved here to
            // a user id.
            item.put("ownerId", byPhone((String) item.remove("owner")).getIntValue("id"));
            item.put("imageUrl", picture((String) item.remove("color")));
            item.put("videoUrl", save("v" + id + ".mp4", VIDEO));
            // The seed's yyyy-MM-dd date is stored in ms for the newest-first sort; an unparsable
            // date gives null, which getLongValue reads as 0, so that item sorts last.
            item.put("createTime", day(item.getString("createTime")));
            items.put(id, item);
        }
        // One context for / receives every path; starting last means no request sees a half-loaded
        // seed.
        http.createContext("/", this);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static AppServer start() {
        try {
            // An IOException from binding, from the temp folder or from reading the seed becomes
            // unchecked.
            return new AppServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base address that replaces MAIN_HTTP, such as http://127.0.0.1:PORT. */
    public String mainUrl() {
        return base;
    }

    /** The base address that replaces the arjj host of the AR_* addresses: this same server. */
    public String arjjUrl() {
        return base;
    }

    public void stop() {
        // stop(0) does not wait for running exchanges; save writes only directly into dir, so once
        // its files are gone dir.delete can remove it.
        http.stop(0);
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
    }

    /**
     * Takes the same lock as request handling, so a request sees either both old values or both
     * new.
     */
    public synchronized void setVersion(int code, String name) {
        versionCode = code;
        versionName = name;
    }

    /** How long an SMS code stays valid; 0 makes every code expired. */
    public synchronized void setSmsMinutes(int minutes) {
        // Read when a code is checked, so a new value also applies to codes already sent.
        smsMinutes = minutes;
    }

    public synchronized String lastSmsCode(String phone) {
        // The latest code sent to the phone for any purpose, still returned after it is used; null
        // if none was sent.
        return lastSms.get(phone);
    }

    public synchronized String lastImageCode(String phone) {
        return lastImage.get(phone);
    }

    public synchronized int scanCount(int itemId) {
        // Counts every scan recorded for the id, including scans of an item since deleted.
        int count = 0;
        for (JSONObject scan : scans) {
            count += scan.getIntValue("itemId") == itemId ? 1 : 0;
        }
        return count;
    }

    /** The number of the user's latest order, or null. */
    public synchronized String lastOrder(String phone) {
        String last = null;
        for (JSONObject order : orders.values()) {
            // A later order of the user replaces the earlier one, so the loop ends on the newest.
            last = order.getIntValue("userId") == byPhone(phone).getIntValue("id") ? order.getString("orderNo") : last;
        }
        return last;
    }

    public synchronized boolean orderPaid(String orderNo) {
        // Orders are created with paid false.
        return orders.get(orderNo).getBooleanValue("paid");
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            // The raw path before ?, with runs of slashes collapsed, so //api/x reaches /api/x;
            // percent escapes in the path are not decoded.
            String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
            JSONObject p = new JSONObject();
            Map<String, Upload> f = new HashMap<>();
            // The query goes in first and body fields are put into the same object afterwards, so
            // a body field replaces a query field of the same name.
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            // A missing header becomes the text null, which has no boundary, so such a body is
            // parsed as a form.
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("boundary=")) {
                // Example: multipart/form-data; boundary="xyz"; charset=utf-8 gives xyz, since the
                // text after boundary= is cut at the first ; and its quotes removed.
                multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""), p, f);
            } else {
                // Any other body, whatever its Content-Type, is split into key=value pairs.
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            // Parsing stays outside the lock, and everything that touches shared state runs under
            // this one lock, so endpoints never overlap and the synchronized accessors see whole
            // changes.
            synchronized (this) {
                // The 7 characters of /files/ are cut off and the rest names a file directly in
                // dir; a missing file falls through to api, which answers such paths with 404.
                if (path.startsWith("/files/") && new File(dir, path.substring(7)).isFile()) {
                    send(ex, 200, mime(path), Files.readAllBytes(new File(dir, path.substring(7)).toPath()));
                } else if (path.equals("/api/verifyCode/getCode")) {
                    // Each request draws a new four-digit code, replacing the earlier one for that
                    // type and phone.
                    send(ex, 200, "image/png", Pictures.captcha(imageCode(p.getString("telphone"), p.getString("type"))));
                } else {
                    // api returns null for unknown paths, sent as 404 with the body null.
                    JSONObject reply = api(path, p, f);
                    send(ex, reply == null ? 404 : 200, "application/json;charset=utf-8",
                            String.valueOf(reply).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // Any exception thrown by an endpoint becomes a 500 whose body is the exception text.
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closed in every case, so no exchange is left open.
            ex.close();
        }
    }

    private JSONObject api(String path, JSONObject p, Map<String, Upload> f) throws Exception {
        // A missing or unknown sessionId yields no user, since both map lookups then return null;
        // each endpoint decides whether that is status 2 or still allowed, as for browsing and
        // search.
        JSONObject u = users.get(sessions.get(p.getString("sessionId")));
        switch (path) {
            case "/api/version/getVersion":
                // versioncode goes out as text, and app.apk is rewritten on each call.
                return ok("获取成功", "versioncode", versionCode + "", "versionname", versionName,
                        "apkUrl", save("app.apk", APK));
            case "/api/login/quick":
                // A valid session is returned unchanged rather than renewed.
                return u == null ? fail(2, "登录已失效，请重新登录") : ok("登录成功", "sessionId", p.getString("sessionId"));
            case "/api/ar/recommendListNew":
                return recommend(p);
            case "/api/arInsert/getCategory":
                return categories(p.getString("code"));
            case "/api/ar/categoryList":
                return categoryList(p, u);
            case "/api/ar/listNew":
                // Order 2 gives hottest first and order 3 nearest first; any other value, absent
                // included, gives newest first.
                return reply(0, "获取成功", page(sorted(p.getIntValue("order"), p), p, "ar", u));
            case "/api/searchLog/getMySearch":
                return u == null ? fail(2, LOGIN) : mySearches(u, p.getString("type"));
            case "/api/searchLog/getWebSearch":
                return hotSearches(p.getString("type"));
            case "/api/searchLog/resultListNew":
                return search(p, u);
            case "/api/arComment/getComment":
                return comments(item(p));
            case "/api/arComment/insert":
                return comment(p, u);
            case "/api/infomation/insertInfo":
                return count(p, u);
            case "/api/adminMoney/getMoney":
                return reward(p, u);
            case "/api/ar/getDetail":
                return details(p, u);
            case "/api/scanCount/insert":
                return scan(item(p));
            case "/api/register/validate":
                return sendSms(p);
            case "/api/register/register":
                // These four take their fields AES-encrypted in datas; if it cannot be decrypted
                // they see an empty object and fail their own checks, as login then answers
                // 该手机号未注册.
                return register(decrypt(p), null);
            case "/api/login/login":
                return login(decrypt(p), null);
            case "/api/login/forgetPassword":
                return forget(decrypt(p));
            case "/api/login/modifyPassword":
                return changePassword(decrypt(p), u);
            case "/api/login/signOut":
                // Drops only this session, and reports success even when it was unknown.
                sessions.remove(p.getString("sessionId"));
                return ok("退出成功");
            case "/api/login/qqLogin":
                return openLogin("qqOpenId", p.getString("qqOpenId"), "QQ");
            case "/api/login/wechatLogin":
                return openLogin("wechatOpenId", p.getString("wechatOpenId"), "微信");
            case "/api/login/qqBinding":
                // The binding and open-id registration calls take their fields as plain
                // parameters, not in datas.
                return login(p, "qqOpenId");
            case "/api/login/wechatBinding":
                return login(p, "wechatOpenId");
            case "/api/register/qqRegister":
                return register(p, "qqOpenId");
            case "/api/register/wechatRegister":
                return register(p, "wechatOpenId");
            case "/api/login/loginQq":
                return bind(u, "qqOpenId", p.getString("qqOpenId"));
            case "/api/login/loginWechat":
                return bind(u, "wechatOpenId", p.getString("wechatOpenId"));
            case "/api/register/qqCancel":
                return unbind(u, "qqOpenId");
            case "/api/register/wechatCancel":
                return unbind(u, "wechatOpenId");
            case "/api/admin/getInfo":
                return u == null ? fail(2, LOGIN) : ok("获取成功", "admin", admin(u));
            case "/api/admin/adminData":
                return u == null ? fail(2, LOGIN) : adminData(u);
            case "/api/infomation/getMyMakeNew":
                return u == null ? fail(2, LOGIN) : myMake(u);
            case "/api/infomation/delMyMake":
                return delete(item(p), u);
            case "/api/infomation/getMyShareNew":
                return u == null ? fail(2, LOGIN) : marked(shares, u);
            case "/api/infomation/getMyGiveNew":
                return u == null ? fail(2, LOGIN) : marked(likes, u);
            case "/api/admin/uploadImage":
                return avatar(f, u);
            case "/api/admin/updateInfo":
                return updateInfo(p, u);
            case "/api/adminMoney/list":
                return u == null ? fail(2, LOGIN) : pointList(p, u);
            case "/api/payList/list":
                return ok("获取成功", "payList", seed.getJSONArray("payList"));
            case "/api/aliPay/orderNew":
                // datas here is plain JSON, not encrypted.
                return order(JSON.parseObject(p.getString("datas")), u);
            case "/api/aliPay/verifyNew":
                // A missing datas becomes the text null, which names no order.
                return verify(String.valueOf(p.getString("datas")));
            case "/api/arInsert/checkSame":
                return checkSame(f);
            case "/api/arInsert/insertVideo":
                return upload(f, u);
            case "/api/arInsert/insertType":
                return addItem(p, f, u, 1);
            case "/api/arInsert/insert":
                return addItem(p, f, u, 0);
            case "/api/arBuilding/list":
                return buildings(p);
            case "/api/arBuildingContent/getContent":
                return building(p.getString("abId"));
            case "/api/arBuilding/example":
                return examples();
            case "/api/arNavigation/list":
                return places(p);
            default:
                return null;
        }
    }

    // ---- browsing ----

    private JSONObject recommend(JSONObject p) {
        // Sorts nearest first and cuts at the seed's nearby distance in metres; when nothing is
        // that close the hottest items are used instead. Example: with nearby 5000 and every item
        // 6 km away, the ten hottest come back.
        List<JSONObject> list = sorted(3, p);
        final double lat = p.getDoubleValue("lat"), lng = p.getDoubleValue("lng");
        list.removeIf(item -> distance(lat, lng, item) > seed.getIntValue("nearby"));
        if (list.isEmpty()) {
            list = sorted(2, p);
        }
        JSONArray arList = new JSONArray();
        // At most ten, with the image and video keys renamed to snake_case.
        for (JSONObject item : list.subList(0, Math.min(10, list.size()))) {
            arList.add(obj("id", item.get("id"), "name", item.get("name"), "image_url", item.get("imageUrl"),
                    "video_url", item.get("videoUrl")));
        }
        return ok("获取成功", "arList", arList);
    }

    private JSONObject categories(String code) {
        JSONArray list = new JSONArray();
        for (Object o : seed.getJSONArray("categories")) {
            if (code == null || code.equals(((JSONObject) o).getString("code"))) {
                list.add(o);
            }
        }
        return ok("获取成功", "categoryList", list);
    }

    private JSONObject category(String key, String value) {
        for (Object o : seed.getJSONArray("categories")) {
            // Compared as text, so an id of 3 matches the string "3"; the first matching category
            // in the seed wins.
            if (((JSONObject) o).getString(key).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject categoryList(JSONObject p, JSONObject u) {
        JSONObject category = category("code", p.getString("categoryCode"));
        if (category == null) {
            return fail(1, "分类不存在");
        }
        // Newest first, then only items whose categoryId equals the category's id.
        List<JSONObject> list = sorted(1, p);
        final int id = category.getIntValue("id");
        list.removeIf(item -> item.getIntValue("categoryId") != id);
        return reply(0, "获取成功", page(list, p, "ar", u));
    }

    /** The items, order 1 newest first, 2 hottest first, 3 nearest to lat/lng first. */
    private List<JSONObject> sorted(int order, JSONObject p) {
        List<JSONObject> list = new ArrayList<>(items.values());
        final double lat = p.getDoubleValue("lat"), lng = p.getDoubleValue("lng");
        if (order == 2) {
            // Hotness is give plus share plus interviewCount, negated so larger comes first: 2
            // likes, 1 share and 5 views make 8, which sorts ahead of 7. List.sort is stable, so
            // ties keep insertion order.
            list.sort(Comparator.comparingInt(item -> -item.getIntValue("give") - item.getIntValue("share")
                    - item.getIntValue("interviewCount")));
        } else if (order == 3) {
            list.sort(Comparator.comparingDouble(item -> distance(lat, lng, item)));
        } else {
            list.sort(Comparator.comparingLong(item -> -item.getLongValue("createTime")));
        }
        return list;
    }

    private JSONObject page(List<JSONObject> all, JSONObject p, String key, JSONObject u) {
        // limit defaults to 15 and page to 1, both at least 1, and rows are the slice from
        // (page-1)*limit up to page*limit. Example: with 31 items and limit 15, pageInfo is 3,
        // page 3 holds one row and page 4 none.
        int limit = p.containsKey("limit") ? Math.max(1, p.getIntValue("limit")) : 15;
        int page = Math.max(1, p.getIntValue("page"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
            // ar rows get owner and like fields through arBean; other keys pass the stored objects
            // as they are.
            list.add(key.equals("ar") ? arBean(all.get(i), u) : all.get(i));
        }
        // The page count is rounded up and never below 1, so an empty list still reports one page.
        return obj(key, list, "pageInfo", Math.max(1, (all.size() + limit - 1) / limit));
    }

    private JSONObject arBean(JSONObject item, JSONObject u) {
        // A clone, so the owner's image and name and the caller's remark are never written into
        // the stored item.
        JSONObject bean = (JSONObject) item.clone();
        JSONObject owner = users.get(item.getInteger("ownerId"));
        bean.put("image", owner.getString("image"));
        bean.put("username", owner.getString("username"));
        // 1 when the caller has liked the item; 0 when not, or when not logged in.
        bean.put("remark", u != null && likes.contains(mark(u, item)) ? 1 : 0);
        return bean;
    }

    private JSONObject cases(List<JSONObject> list, JSONObject u) {
        // One page holding the whole list, since limit is its size; for an empty list limit is
        // raised from 0 to 1, giving no rows and pageInfo 1.
        return reply(0, list.isEmpty() ? "暂无数据" : "获取成功", page(list, obj("limit", list.size()), "ar", u));
    }

    private JSONObject mySearches(JSONObject u, String type) {
        Set<String> words = new LinkedHashSet<>();
        // Walks newest first and the set drops repeats, so the result is the caller's last ten
        // distinct words of that type.
        for (int i = searches.size() - 1; i >= 0 && words.size() < 10; i--) {
            JSONObject s = searches.get(i);
            if (s.getIntValue("userId") == u.getIntValue("id") && s.getString("type").equals(type)) {
                words.add(s.getString("name"));
            }
        }
        return words(words);
    }

    private JSONObject hotSearches(String type) {
        final Map<String, Integer> counts = new HashMap<>();
        for (JSONObject s : searches) {
            if (s.getString("type").equals(type)) {
                // Counts each word over all users' searches of that type.
                counts.merge(s.getString("name"), 1, Integer::sum);
            }
        }
        List<String> words = new ArrayList<>(counts.keySet());
        // Most searched first; words with equal counts come in HashMap order, which is
        // unspecified.
        words.sort(Comparator.comparingInt(word -> -counts.get(word)));
        return words(words.subList(0, Math.min(10, words.size())));
    }

    private JSONObject words(Iterable<String> words) {
        JSONArray search = new JSONArray();
        for (String word : words) {
            search.add(obj("name", word));
        }
        return ok("获取成功", "search", search);
    }

    /** Type 1 matches the name only, any other type the name or the intro. */
    private JSONObject search(JSONObject p, JSONObject u) {
        // A missing type becomes the text null, which is not 1, so such a search matches the name
        // or the intro.
        String keywords = p.getString("keywords"), type = String.valueOf(p.getString("type"));
        if (empty(keywords)) {
            return fail(1, "请输入搜索内容");
        }
        // Logged before matching, so searches with no result still count toward hot words;
        // anonymous searches are kept with userId 0.
        searches.add(obj("userId", u == null ? 0 : u.getIntValue("id"), "name", keywords, "type", type));
        List<JSONObject> list = sorted(1, p);
        final String word = keywords.toLowerCase();
        // Case-insensitive substring match against the lowercased keywords.
        list.removeIf(item -> !(item.getString("name").toLowerCase().contains(word)
                || !type.equals("1") && String.valueOf(item.getString("info")).toLowerCase().contains(word)));
        // Matches come back newest first, all on one page.
        return list.isEmpty() ? fail(1, "没有找到相关内容") : cases(list, u);
    }

    // ---- item details, comments, counts, points, scans ----

    private JSONObject item(JSONObject p) {
        String id = p.getString("easyArId");
        // Only all-digit ids are looked up, so a missing or non-numeric easyArId gives null and
        // the caller's not-found reply; a digit string beyond int range makes Integer.valueOf
        // throw, which handle turns into a 500.
        return id != null && id.matches("\\d+") ? items.get(Integer.valueOf(id)) : null;
    }

    private JSONObject comments(JSONObject item) {
        if (item == null) {
            return fail(1, "该内容不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : comments) {
            if (c.getIntValue("itemId") == item.getIntValue("id")) {
                JSONObject user = users.get(c.getInteger("userId"));
                // Inserted at the front, so comments come newest first.
                list.add(0, obj("id", c.get("id"), "content", c.get("content"), "username", user.get("username"),
                        "image", user.get("image"), "createTime", c.get("createTime")));
            }
        }
        return ok("获取成功", "listCount", list.size(), "commentList", list);
    }

    private JSONObject comment(JSONObject p, JSONObject u) {
        JSONObject item = item(p);
        if (u == null) {
            return fail(2, LOGIN);
        } else if (item == null) {
            return fail(1, "该内容不存在");
        } else if (empty(p.getString("content"))) {
            return fail(1, "请输入您的评论");
        }
        // createTime is stored as display text rather than ms.
        comments.add(obj("id", nextId++, "itemId", item.get("id"), "userId", u.get("id"), "content",
                p.getString("content"), "createTime", time()));
        return ok("评论成功");
    }

    /** Type give toggles the user's like (status 0 liked, -1 no longer liked); share, uploadImage, uploadVideo count. */
    private JSONObject count(JSONObject p, JSONObject u) {
        JSONObject item = item(p);
        String type = p.getString("type");
        if (item == null) {
            return fail(1, "该内容不存在");
        } else if ("give".equals(type)) {
            if (u == null) {
                return fail(2, LOGIN);
            } else if (likes.remove(mark(u, item))) {
                item.put("give", item.getIntValue("give") - 1);
                return fail(-1, "已取消点赞");
            }
            likes.add(mark(u, item));
            item.put("give", item.getIntValue("give") + 1);
            return ok("点赞成功");
        } else if (!Arrays.asList("share", "uploadImage", "uploadVideo").contains(type)) {
            return fail(1, "统计类型错误");
        }
        // The type name is also the counter field, so share raises share, and so on.
        item.put(type, item.getIntValue(type) + 1);
        if (type.equals("share") && u != null) {
            // Removing first moves an earlier share to the end, so marked lists the most recently
            // shared item first; anonymous shares are counted but not listed.
            shares.remove(mark(u, item));
            shares.add(mark(u, item));
        }
        return ok("统计成功");
    }

    /** Points for watching or sharing an item, once per user, item and type. */
    private JSONObject reward(JSONObject p, JSONObject u) {
        JSONObject item = item(p);
        String type = p.getString("type");
        // Points per reward type come from the seed's rewards; an unknown type gives null and
        // 奖励类型错误.
        Integer money = seed.getJSONObject("rewards").getInteger(type);
        if (u == null) {
            return fail(2, LOGIN);
        } else if (item == null) {
            return fail(1, "该内容不存在");
        } else if (money == null) {
            return fail(1, "奖励类型错误");
        } else if ("看视频".equals(type)) {
            // Views are counted before the once-only check, so every watch adds one even when the
            // reward was already paid.
            item.put("interviewCount", item.getIntValue("interviewCount") + 1);
        }
        // Set.add is false when the key exists, which gives the already-claimed reply.
        if (!rewards.add(mark(u, item) + ":" + type)) {
            return fail(1, "已经领取过该奖励");
        }
        u.put("money", u.getIntValue("money") + money);
        points.add(obj("userId", u.get("id"), "remark", type + "：" + item.get("name"), "money", money,
                "createTime", time()));
        return ok("获得" + money + "积分", "money", money);
    }

    private JSONObject details(JSONObject p, JSONObject u) {
        JSONObject item = item(p);
        // Only AR items (type 0) have details, and each fetch counts as a view.
        if (item == null || item.getIntValue("type") != 0) {
            return fail(1, "未找到该AR内容");
        }
        item.put("interviewCount", item.getIntValue("interviewCount") + 1);
        return ok("获取成功", "ar", arBean(item, u));
    }

    private JSONObject scan(JSONObject item) {
        if (item == null) {
            return fail(1, "该内容不存在");
        }
        // Owner id and ms time are copied into the scan, so adminData can count a user's scans by
        // week and month without the item.
        scans.add(obj("itemId", item.get("id"), "ownerId", item.get("ownerId"), "time", now()));
        return ok("扫描成功");
    }

    // ---- accounts ----

    private String imageCode(String phone, String type) {
        // Four random digits, replacing any earlier code for the same type and phone.
        String code = digits(4);
        imageCodes.put(type + ":" + phone, code);
        lastImage.put(phone, code);
        return code;
    }

    /** Checks the image code, then sends an SMS code: here it is written to the log. */
    private JSONObject sendSms(JSONObject p) {
        String phone = p.getString("telphone"), type = p.getString("type"), key = type + ":" + phone;
        // Eleven digits starting with 1.
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail(1, "请输入正确的手机号码");
        } else if (imageCodes.get(key) == null || !imageCodes.get(key).equals(p.getString("code"))) {
            return fail(1, "图片验证码错误");
        } else if ("register".equals(type) && byPhone(phone) != null) {
            return fail(1, "该手机号已注册");
        } else if ("findPwd".equals(type) && byPhone(phone) == null) {
            return fail(1, "该手机号未注册");
        }
        // The image code is used up only here, after every check passed, so a rejected request
        // leaves it valid for another try.
        imageCodes.remove(key);
        String code = digits(6);
        // A new code for the same key replaces the earlier one and restarts its lifetime.
        smsCodes.put(key, code);
        smsTimes.put(key, now());
        lastSms.put(phone, code);
        System.out.println("[SMS] " + phone + "：您的验证码是" + code + "，" + smsMinutes + "分钟内有效。");
        return ok("验证码已发送");
    }

    /** Null when the code is the one sent for this purpose and still valid (it is then used up), else the desc. */
    private String checkSms(String type, String phone, String code) {
        String key = type + ":" + phone;
        if (empty(code) || !code.equals(smsCodes.get(key))) {
            return "验证码错误";
        } else if (now() - smsTimes.get(key) >= smsMinutes * 60000L) {
            return "验证码已过期";
        }
        // A wrong or expired code is left in place; only a valid one is removed.
        smsCodes.remove(key);
        return null;
    }

    /** A phone registration, or with openKey a registration bound to that QQ/WeChat openId. */
    private JSONObject register(JSONObject d, String openKey) {
        String phone = d.getString("telphone");
        // These checks come before checkSms, so a rejected registration leaves the SMS code
        // unused.
        if (byPhone(phone) != null) {
            return fail(1, "该手机号已注册");
        } else if (empty(d.getString("password"))) {
            return fail(1, "请输入密码");
        } else if (openKey != null && byOpenId(openKey, d.getString(openKey)) != null) {
            return fail(1, "该账号已绑定其他用户");
        }
        String error = checkSms("register", phone, d.getString("smsCode"));
        if (error != null) {
            return fail(1, error);
        }
        JSONObject u = newUser(phone, d.getString("password"));
        // With openKey, the new user is bound to that id at once.
        if (openKey != null) {
            u.put(openKey, d.getString(openKey));
        }
        // Registering also logs in: the reply carries a new session.
        return ok("注册成功", "sessionId", session(u));
    }

    /** A phone login, or with openKey a login that binds that QQ/WeChat openId to the account. */
    private JSONObject login(JSONObject d, String openKey) {
        JSONObject u = byPhone(d.getString("telphone"));
        if (u == null) {
            return fail(1, "该手机号未注册");
        } else if (!u.getString("password").equals(d.getString("password"))) {
            return fail(1, "密码错误");
        } else if (openKey != null) {
            // With openKey the id is bound first; if bind fails its reply is returned and no
            // session is made.
            JSONObject bound = bind(u, openKey, d.getString(openKey));
            if (bound.getJSONObject("msg").getIntValue("status") != 0) {
                return bound;
            }
        }
        return ok(openKey == null ? "登录成功" : "绑定成功", "sessionId", session(u));
    }

    private JSONObject openLogin(String key, String openId, String platform) {
        JSONObject u = byOpenId(key, openId);
        // An id bound to no user, an empty id included, gets the reply asking to bind or register.
        return u == null ? fail(1, "该" + platform + "尚未绑定账号，请绑定已有账号或注册新账号")
                : ok("登录成功", "sessionId", session(u));
    }

    private JSONObject forget(JSONObject d) {
        String phone = d.getString("telphone");
        JSONObject u = byPhone(phone);
        if (u == null) {
            return fail(1, "该手机号未注册");
        } else if (empty(d.getString("password"))) {
            return fail(1, "请输入新密码");
        }
        String error = checkSms("findPwd", phone, d.getString("smsCode"));
        if (error != null) {
            return fail(1, error);
        }
        u.put("password", d.getString("password"));
        // Every session of the user is dropped, so it must log in again with the new password.
        sessions.values().removeIf(id -> id == u.getIntValue("id"));
        return ok("密码重置成功");
    }

    private JSONObject changePassword(JSONObject d, JSONObject u) {
        if (u == null) {
            return fail(2, LOGIN);
        } else if (!u.getString("password").equals(d.getString("oldPwd"))) {
            return fail(1, "原密码错误");
        } else if (empty(d.getString("newPwd"))) {
            return fail(1, "请输入新密码");
        }
        u.put("password", d.getString("newPwd"));
        // As in forget, all the user's sessions end, this one included.
        sessions.values().removeIf(id -> id == u.getIntValue("id"));
        return ok("修改成功，请重新登录");
    }

    private JSONObject bind(JSONObject u, String key, String openId) {
        JSONObject other = byOpenId(key, openId);
        if (u == null) {
            return fail(2, LOGIN);
        } else if (empty(openId)) {
            return fail(1, "授权信息无效");
        } else if (other != null && other != u) {
            return fail(1, "该账号已绑定其他用户");
        }
        u.put(key, openId);
        return ok("绑定成功");
    }

    private JSONObject unbind(JSONObject u, String key) {
        if (u == null) {
            return fail(2, LOGIN);
        } else if (empty(u.getString(key))) {
            return fail(1, "尚未绑定");
        }
        // Cleared to the empty string, newUser's default, which byOpenId never matches.
        u.put(key, "");
        return ok("解除绑定成功");
    }

    private JSONObject newUser(String phone, String password) {
        int id = nextId++;
        // The username is 用户 plus the phone's characters from index 7, the last four of an
        // eleven-digit number; seeded users start with no phone and an empty name until the seed
        // fields override them.
        JSONObject u = obj("id", id, "telphone", phone, "password", password,
                "username", phone == null ? "" : "用户" + phone.substring(7), "image", picture("9e9e9e"), "sex", "0",
                "birthday", "", "infomation", "", "money", 0, "qqOpenId", "", "wechatOpenId", "",
                "quota", seed.getIntValue("newUserQuota"));
        users.put(id, u);
        return u;
    }

    private String session(JSONObject u) {
        // Two random longs in hex; leading zeros are dropped, so the length varies up to 32
        // characters.
        String id = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(id, u.getIntValue("id"));
        return id;
    }

    private JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) {
            // The first match in id order; a null phone matches no user.
            if (u.getString("telphone") != null && u.getString("telphone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private JSONObject byOpenId(String key, String openId) {
        for (JSONObject u : users.values()) {
            // An empty or null openId matches nobody, so the cleared fields of unbound users are
            // never found.
            if (!empty(openId) && openId.equals(u.getString(key))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject decrypt(JSONObject p) {
        try {
            // datas is the Base64 of AES/ECB/PKCS5 ciphertext of a JSON object, keyed with the
            // UTF-8 bytes of AESUtils.KEY, which AES accepts only at 16, 24 or 32 bytes.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AESUtils.KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return JSON.parseObject(new String(cipher.doFinal(Base64.getDecoder().decode(p.getString("datas"))),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any failure, a missing datas included, gives an empty object rather than an error.
            return new JSONObject();
        }
    }

    // ---- the user's own page ----

    private JSONObject admin(JSONObject u) {
        // Cloned, so removing the password and quota affects only the reply.
        JSONObject admin = (JSONObject) u.clone();
        admin.remove("password");
        admin.remove("quota");
        return admin;
    }

    /** restNumber: the scan quota less all scans of the user's items; monthNumber, weekendNumber: this month's, this week's scans. */
    private JSONObject adminData(JSONObject u) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Steps back to Monday. DAY_OF_WEEK is 1 for Sunday to 7 for Saturday, so (d+5)%7 is 0 on
        // Monday (2), 2 on Wednesday (4) and 6 on Sunday (1); the default time zone applies.
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        long week = c.getTimeInMillis();
        c.setTimeInMillis(now());
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long month = c.getTimeInMillis();
        int all = 0, inMonth = 0, inWeek = 0;
        for (JSONObject scan : scans) {
            if (scan.getIntValue("ownerId") == u.getIntValue("id")) {
                all++;
                inMonth += scan.getLongValue("time") >= month ? 1 : 0;
                inWeek += scan.getLongValue("time") >= week ? 1 : 0;
            }
        }
        // restNumber counts every scan ever made of the user's items and never goes below 0.
        return ok("获取成功", "restNumber", Math.max(0, u.getIntValue("quota") - all), "monthNumber", inMonth,
                "weekendNumber", inWeek);
    }

    private JSONObject myMake(JSONObject u) {
        // Newest first needs no lat or lng, so an empty parameter object is passed.
        List<JSONObject> list = sorted(1, new JSONObject());
        list.removeIf(item -> item.getIntValue("ownerId") != u.getIntValue("id"));
        return cases(list, u);
    }

    private JSONObject delete(JSONObject item, JSONObject u) {
        if (u == null) {
            return fail(2, LOGIN);
        } else if (item == null) {
            return fail(1, "该作品不存在");
        } else if (item.getIntValue("ownerId") != u.getIntValue("id")) {
            return fail(1, "不能删除他人的作品");
        }
        // Only the item goes; its comments, scans, likes and shares stay, and marked skips marks
        // of deleted items.
        items.remove(item.getInteger("id"));
        return ok("删除成功");
    }

    /** The items the user shared or liked, latest first. */
    private JSONObject marked(Set<String> marks, JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (String mark : marks) {
            String[] ids = mark.split(":");
            // u.getString turns the Integer id into text for comparison with the mark's first
            // field.
            if (ids[0].equals(u.getString("id")) && items.containsKey(Integer.valueOf(ids[1]))) {
                // Inserting at the front reverses the set's insertion order, so the latest comes
                // first.
                list.add(0, items.get(Integer.valueOf(ids[1])));
            }
        }
        return cases(list, u);
    }

    private JSONObject avatar(Map<String, Upload> f, JSONObject u) {
        if (u == null) {
            return fail(2, LOGIN);
        } else if (f.get("imageUrl") == null) {
            return fail(1, "请选择图片");
        }
        // Stored under a new name that keeps the client's extension, and that URL becomes the
        // user's image.
        u.put("image", save(f.get("imageUrl")));
        return ok("头像修改成功");
    }

    private JSONObject updateInfo(JSONObject p, JSONObject u) {
        if (u == null) {
            return fail(2, LOGIN);
        } else if (p.containsKey("birthday") && day(p.getString("birthday")) == null) {
            return fail(1, "生日格式不正确");
        } else if (p.containsKey("birthday")) {
            u.put("birthday", day(p.getString("birthday")) + "");
        }
        // Only keys that are present change, and an empty value is stored as given.
        for (String key : new String[]{"username", "sex", "infomation"}) {
            if (p.containsKey(key)) {
                u.put(key, p.getString(key));
            }
        }
        return ok("修改成功");
    }

    private JSONObject pointList(JSONObject p, JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject point : points) {
            if (point.getIntValue("userId") == u.getIntValue("id")) {
                list.add(0, point);
            }
        }
        JSONObject data = page(list, p, "adminMoney", u);
        // The desc follows the page's rows, so a page past the end also says 暂无数据.
        return reply(0, data.getJSONArray("adminMoney").isEmpty() ? "暂无数据" : "获取成功", data);
    }

    private JSONObject order(JSONObject d, JSONObject u) throws IOException {
        JSONObject pack = null;
        for (Object o : seed.getJSONArray("payList")) {
            // Keeps the last package whose id matches; with no datas none matches.
            pack = d != null && ((JSONObject) o).getIntValue("id") == d.getIntValue("id") ? (JSONObject) o : pack;
        }
        if (u == null) {
            return fail(2, LOGIN);
        } else if (pack == null) {
            return fail(1, "套餐不存在");
        }
        // AR, then the current ms, then the next id, so two orders in the same ms still differ.
        String no = "AR" + now() + nextId++;
        orders.put(no, obj("orderNo", no, "userId", u.get("id"), "payId", pack.get("id"), "amount", pack.get("paySum"),
                "paid", false));
        // A query string with the order number, the package's paySum, and the URL-encoded body and
        // timestamp from datas; missing ones go out as null.
        return ok("下单成功", "orderInfo", "out_trade_no=" + no + "&total_amount=" + pack.get("paySum") + "&subject="
                + URLEncoder.encode(String.valueOf(d.getString("body")), "UTF-8") + "&timestamp="
                + URLEncoder.encode(String.valueOf(d.getString("timestamp")), "UTF-8"));
    }

    /** Paid only when a payment was recorded for the order named in the result, which no payment service does here. */
    private JSONObject verify(String result) {
        for (JSONObject order : orders.values()) {
            // The first order, in creation order, whose number appears anywhere in the result text
            // decides the reply.
            if (result.contains(order.getString("orderNo"))) {
                return order.getBooleanValue("paid") ? ok("支付成功") : fail(1, "订单未支付");
            }
        }
        return fail(1, "订单不存在");
    }

    // ---- making items ----

    private JSONObject checkSame(Map<String, Upload> f) throws IOException {
        // Only tests the picture; nothing is saved.
        String error = f.get("imageUrl") == null ? "请选择图片" : unlike(f.get("imageUrl").data);
        return error == null ? ok("图片可用") : fail(1, error);
    }

    /** Null when the picture is unlike the picture of every AR item, else the desc. */
    private String unlike(byte[] picture) throws IOException {
        int[] hash = Pictures.hash(picture);
        // Pictures.hash gives null for bytes it cannot use, answered as unrecognised.
        if (hash == null) {
            return "无法识别该图片";
        }
        for (JSONObject item : items.values()) {
            String url = item.getString("imageUrl");
            // Only AR items are compared. Their picture is read from dir under the name after the
            // last / of its URL, so seeded items of one colour share one file.
            int[] other = item.getIntValue("type") != 0 ? null
                    : Pictures.hash(Files.readAllBytes(new File(dir, url.substring(url.lastIndexOf('/') + 1)).toPath()));
            if (other != null && Pictures.alike(hash, other)) {
                return "该图片与已有AR图片过于相似，请更换图片";
            }
        }
        return null;
    }

    private JSONObject upload(Map<String, Upload> f, JSONObject u) {
        if (u == null) {
            return fail(2, LOGIN);
        } else if (f.isEmpty()) {
            return fail(1, "请选择视频");
        }
        // Takes the first file part whatever its field name; with several parts, which one is
        // first follows HashMap order. The URL returned is what insert expects as videoUrl.
        return ok("上传成功", "videoUrl", save(f.values().iterator().next()));
    }

    /** Type 0 makes an AR item (an AR target), type 1 a video item. */
    private JSONObject addItem(JSONObject p, Map<String, Upload> f, JSONObject u, int type) throws IOException {
        String category = p.getString("categoryId");
        Upload image = f.get("imageUrl");
        // The similarity test runs only for AR items, before the login check; its result is
        // reported last, after login, name, video and category.
        String error = image == null ? "请选择图片" : type == 0 ? unlike(image.data) : null;
        if (u == null) {
            return fail(2, LOGIN);
        } else if (empty(p.getString("name"))) {
            return fail(1, "请输入名称");
        } else if (empty(p.getString("videoUrl"))) {
            return fail(1, "请先上传视频");
        } else if (category != null && category("id", category) == null) {
            return fail(1, "分类不存在");
        } else if (error != null) {
            return fail(1, error);
        }
        int id = nextId++;
        // The picture is saved only after all checks pass; videoUrl is stored as given, and
        // missing lat or lng become 0.
        items.put(id, obj("id", id, "name", p.getString("name"), "ownerId", u.get("id"), "type", type,
                "categoryId", category == null ? 0 : Integer.valueOf(category), "info", String.valueOf(p.getString("info")),
                "give", 0, "interviewCount", 0, "share", 0, "uploadImage", 0, "uploadVideo", 0,
                "lat", p.getDoubleValue("lat"), "lng", p.getDoubleValue("lng"), "createTime", now(),
                "imageUrl", save(image), "videoUrl", p.getString("videoUrl")));
        return ok(type == 0 ? "AR制作成功" : "视频上传成功");
    }

    // ---- buildings and places (the arjj host) ----

    private List<JSONObject> near(String key, JSONObject p) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : seed.getJSONArray(key)) {
            // The seed's own objects, not copies; callers only read them.
            list.add((JSONObject) o);
        }
        final double lat = p.getDoubleValue("lat"), lng = p.getDoubleValue("lng");
        // Cut at the seed's nearby distance in metres, then sorted nearest first.
        list.removeIf(place -> distance(lat, lng, place) > seed.getIntValue("nearby"));
        list.sort(Comparator.comparingDouble(place -> distance(lat, lng, place)));
        return list;
    }

    /**
     * The buildings near lat/lng with their outlines. The app tests a point against an outline as
     * new LatLng(longitude, latitude), so each corner goes out in that same order.
     */
    private JSONObject buildings(JSONObject p) {
        JSONArray list = new JSONArray();
        for (JSONObject b : near("buildings", p)) {
            JSONArray geos = new JSONArray();
            for (Object corner : b.getJSONArray("geos")) {
                geos.add(obj("latitude", ((JSONArray) corner).get(1), "longitude", ((JSONArray) corner).get(0)));
            }
            list.add(obj("id", b.get("id"), "name", b.get("name"), "type", b.get("type"),
                    "scanDistance", b.get("scanDistance"), "geosList", geos));
        }
        // distance is the seed's global scanDistance; each building also carries its own.
        return ok("获取成功", "distance", seed.getIntValue("scanDistance"), "arBuildingList", list);
    }

    private JSONObject building(String abId) {
        for (Object o : seed.getJSONArray("buildings")) {
            JSONObject b = (JSONObject) o;
            // abId is matched as text against the id; the building video is rewritten on each
            // call.
            if (b.getString("id").equals(abId)) {
                String logo = picture(b.getString("color"));
                return ok("获取成功", "id", b.get("id"), "name", b.get("name"), "logo", logo,
                        "videoUrl", save("b" + abId + ".mp4", VIDEO), "abc", panels(b.getJSONArray("abc"), abId, logo));
            }
        }
        return fail(1, "该建筑不存在");
    }

    private JSONArray panels(JSONArray source, String abId, String logo) {
        JSONArray list = new JSONArray();
        // A missing abc or children list gives an empty array, which ends the recursion.
        for (Object o : source == null ? new JSONArray() : source) {
            JSONObject panel = (JSONObject) o;
            boolean video = panel.getBooleanValue("video");
            // Video panels reuse the building's video file and logo.
            list.add(obj("name", panel.get("name"), "content", panel.get("content"),
                    "video", video ? save("b" + abId + ".mp4", VIDEO) : "", "videoImage", video ? logo : "",
                    "children", panels(panel.getJSONArray("children"), abId, logo)));
        }
        return list;
    }

    private JSONObject examples() {
        JSONArray list = new JSONArray();
        for (Object o : seed.getJSONArray("buildings")) {
            JSONObject b = (JSONObject) o;
            list.add(obj("id", b.get("id"), "name", b.get("name"), "type", b.get("type"), "logo", picture(b.getString("color"))));
        }
        return ok("获取成功", "abList", list);
    }

    private JSONObject places(JSONObject p) {
        JSONArray list = new JSONArray();
        for (JSONObject place : near("places", p)) {
            // distance goes out as whole metres in text, truncated; the video file is named by
            // colour, so places of one colour share it.
            list.add(obj("name", place.get("name"), "lat", place.getString("lat"), "lng", place.getString("lng"),
                    "distance", (int) distance(p.getDoubleValue("lat"), p.getDoubleValue("lng"), place) + "",
                    "info", place.get("info"), "telphone", place.get("telphone"), "address", place.get("address"),
                    "imageUrl", picture(place.getString("color")),
                    "videoUrl", place.getBooleanValue("video") ? save("p" + place.getString("color") + ".mp4", VIDEO) : "",
                    "link", place.get("link")));
        }
        return ok("获取成功", "ar", list);
    }

    // ---- small helpers ----

    private static JSONObject reply(int status, String desc, JSONObject data) {
        return obj("msg", obj("status", status, "desc", desc), "data", data);
    }

    private static JSONObject ok(String desc, Object... data) {
        return reply(0, desc, obj(data));
    }

    private static JSONObject fail(int status, String desc) {
        // Failures carry an empty data object rather than none.
        return reply(status, desc, new JSONObject());
    }

    private static JSONObject obj(Object... keysAndValues) {
        // true makes the object keep insertion order, so keys go out in the order given; arguments
        // must alternate String key and value, and an odd count throws.
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String mark(JSONObject u, JSONObject item) {
        return u.get("id") + ":" + item.get("id");
    }

    private String digits(int n) {
        StringBuilder code = new StringBuilder();
        while (code.length() < n) {
            // Leading zeros are kept, so 4 can give a code such as 0472.
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    private static long now() {
        return new Date().getTime();
    }

    /** The time as the app shows it: yyyy-MM-dd HH:mm. */
    private static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A yyyy-MM-dd date in ms, or null. */
    private static Long day(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Strict parsing rejects dates such as 2021-02-30. parse reads from the start and
            // ignores trailing text, and a null text throws inside the try, so it also gives null.
            format.setLenient(false);
            return format.parse(text).getTime();
        } catch (Exception e) {
            return null;
        }
    }

    private static double distance(double lat, double lng, JSONObject place) {
        // The point is the place's lat/lng plus the mean of its geos corners, which with no
        // lat/lng fields is just the corners' mean. Example: corners [30,120] and [32,122] add 31
        // and 121.
        double lat2 = place.getDoubleValue("lat"), lng2 = place.getDoubleValue("lng");
        JSONArray geos = place.getJSONArray("geos");
        for (int i = 0; geos != null && i < geos.size(); i++) {
            lat2 += geos.getJSONArray(i).getDoubleValue(0) / geos.size();
            lng2 += geos.getJSONArray(i).getDoubleValue(1) / geos.size();
        }
        // Haversine distance on a sphere of radius 6371000 m, so the result is in metres.
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** A picture of one colour, made once; its address. */
    private String picture(String hex) {
        File file = new File(dir, "c" + hex + ".png");
        // The file is named by colour, so each colour is drawn once at 240x360 and later calls
        // reuse it.
        return file.exists() ? base + "/files/" + file.getName() : save(file.getName(), Pictures.solid(hex, 240, 360));
    }

    private String save(Upload upload) {
        int dot = upload.name.lastIndexOf('.');
        // A fresh name u<id> keeps the client's extension, so cat.JPG becomes u12.JPG and is still
        // served as image/jpeg; a name without a dot gets no extension and is served as
        // octet-stream.
        return save("u" + nextId++ + (dot < 0 ? "" : upload.name.substring(dot)), upload.data);
    }

    private String save(String name, byte[] data) {
        try {
            Files.write(new File(dir, name).toPath(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return base + "/files/" + name;
    }

    private static String mime(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        // Chosen by the extension after the last dot, ignoring case.
        return ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("mp4") ? "video/mp4" : ext.equals("apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until the end of the stream, then closes it.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body, so empty replies send no content.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static void form(String text, JSONObject p) throws IOException {
        // Pairs split on &. A pair without = gets an empty value, + decodes to a space, and a
        // repeated key keeps its last value.
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts into p, file parts into f. */
    private static void multipart(byte[] body, String boundary, JSONObject p, Map<String, Upload> f) {
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the string split
        // unchanged; text fields are re-decoded as UTF-8 below.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String[] parts = text.split(Pattern.quote("--" + boundary));
        // Skips the preamble before the first boundary; the closing -- part has no blank line and
        // is skipped below.
        for (String part : Arrays.asList(parts).subList(1, parts.length)) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            // Drops the CRLF before the next boundary; the max keeps a too-short part from giving
            // a negative range.
            byte[] data = part.substring(end + 4, Math.max(end + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(head), file = FILE_NAME.matcher(head);
            if (!name.find()) {
                continue;
            } else if (file.find()) {
                f.put(name.group(1), new Upload(file.group(1), data));
            } else {
                p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * The client's file name and the part's raw bytes.
     */
    private static class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }
}
