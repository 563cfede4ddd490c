/*
 * Stand-in for the app's backend (web.service.example), which can't be had: a small HTTP server
 * over the JSON files in stubs/server/data. It checks logins and SMS codes, filters, sorts and
 * pages lists, and keeps every write in memory for the life of the server. Every user is unpaid
 * unless a test calls grantVip. Also answers the Geetest captcha and the WeChat code-to-openid
 * steps from its own data.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public class StandInServer {

    /** Profile fields that get_user_detail answers and update_user_detail stores. */
    private static final String[] PROFILE_KEYS = {"role", "city_id", "region_id", "contact_email",
            "k12_sch_id", "k12_sch_name", "academic_year"};
    private static final String[] GRADES = {"高三", "高二", "高一"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final String host;
    private final SecureRandom random = new SecureRandom();
    final Map<String, Function<Request, JSONObject>> routes = new HashMap<>();

    private final JSONObject app;
    private final JSONObject home;
    private final JSONObject channelConfig;
    final JSONArray provinces;
    final JSONArray schools;
    final JSONArray scoreLines;
    final JSONArray majors;
    private final JSONArray articles;
    private final JSONArray ads;
    private final JSONArray popups;
    private final JSONArray pushMessages;
    private final JSONArray wechat;
    final Map<Long, JSONObject> users = new LinkedHashMap<>();
    /** The tokens each user holds: one per login, until a password change or reset drops them. */
    private final Map<Long, Set<String>> tokens = new HashMap<>();
    private long nextUserId;

    /** Last code sent to each mobile, and the codes not yet used. */
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> openCodes = new HashMap<>();
    /** Users who read each article, users who were shown each popup, and paid users' expiry. */
    private final Map<Integer, Set<Long>> articleReaders = new HashMap<>();
    private final Set<String> shownPopups = new HashSet<>();
    final Map<Long, Long> vipUntil = new HashMap<>();
    /** Geetest challenge issued to each cookie session. */
    private final Map<String, String> captchas = new HashMap<>();
    private final String geetestId;
    private final Map<String, byte[]> images = new HashMap<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        geetestId = randomHex(16);

        app = load("app.json");
        JSONObject homeFile = load("home.json");
        home = homeFile.getJSONObject("home");
        channelConfig = homeFile.getJSONObject("channel_config");
        JSONObject schoolFile = load("schools.json");
        provinces = schoolFile.getJSONArray("provinces");
        schools = schoolFile.getJSONArray("schools");
        scoreLines = schoolFile.getJSONArray("score_lines");
        majors = schoolFile.getJSONArray("majors");
        articles = load("articles.json").getJSONArray("articles");
        ads = load("ads.json").getJSONArray("ads");
        JSONObject messageFile = load("messages.json");
        popups = messageFile.getJSONArray("popups");
        pushMessages = messageFile.getJSONArray("push_messages");
        JSONObject userFile = load("users.json");
        wechat = userFile.getJSONArray("wechat");
        for (Object o : userFile.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getLong("user_id"), u);
            nextUserId = Math.max(nextUserId, u.getLongValue("user_id") + 1);
        }

        routes.put("/gw/check_app_lastest_version", this::latestVersion);
        routes.put("/local/app/home", r -> home);
        routes.put("/gw/ad_service/get_ad_info_list", this::adList);
        routes.put("/gw/get_sw_token", this::swToken);
        routes.put("/gw/article/getList", this::articleList);
        routes.put("/gw/article/save_article_user", this::saveArticleUser);
        routes.put("/gw/user_service/send_mobile_code", this::sendMobileCode);
        routes.put("/gw/user_service/mobile_login", this::mobileLogin);
        routes.put("/gw/user_service/get_user_detail", r -> userDetail(needUser(r)));
        routes.put("/gw/user_service/update_user_detail", this::updateUserDetail);
        routes.put("/gw/user_service/get_user_info_perm", this::userInfoPerm);
        routes.put("/gw/user_service/get_user_score", this::userScore);
        routes.put("/gw/user_service/reset_passwd", this::resetPasswd);
        routes.put("/gw/user_service/setup_passwd", this::setupPasswd);
        routes.put("/gw/user_service/change_passwd", this::changePasswd);
        routes.put("/gw/user_service/get_user_openid", this::userOpenid);
        routes.put("/gw/user_service/get_wx_basic_info", this::wxBasicInfo);
        routes.put("/gw/user_service/wx_bind_mobile", this::wxBindMobile);
        routes.put("/gw/sys/get_academic_year_list", this::academicYears);
        routes.put("/gw/get_ncee_distance", this::nceeDistance);
        routes.put("/gw/permission_service/user_perm_display_info", this::permDisplayInfo);
        routes.put("/gw/permission_service/channel_config", this::channelConfig);
        routes.put("/gw/gaokao_common_dao/get_ncee_type_config", this::nceeTypeConfig);
        routes.put("/gw/api/enroll_admission_service/cwbn_eu_recommend", this::cwbnRecommend);
        routes.put("/gw/enroll_admission_service/new_ncee_eu_recommend", this::euRecommend);
        routes.put("/gw/push_service/get_popup_msg", this::popupMsg);
        routes.put("/gw/push_service/get_push_msg_list", this::pushMsgList);
        routes.put("/gw/sku_service/get_major_rank_salary", this::majorRankSalary);
        routes.put("/gw/geetest/validate", this::geetestValidate);

        // the module screens' paths, one file per group of screens
        SchoolRoutes.register(this);
        FormRoutes.register(this);
        EmploymentRoutes.register(this);
        OtherRoutes.register(this);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts the server on the port given; 0 picks any free port. */
    public static StandInServer start(int port) {
        try {
            StandInServer server = new StandInServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code "sent" to that mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return sentCodes.get(mobile);
    }

    /** Gives the user the paid membership of app.json's perm_vip, from now for its days. */
    public synchronized void grantVip(String userId) {
        long days = app.getJSONObject("perm_vip").getLongValue("days");
        vipUntil.put(Long.parseLong(userId), System.currentTimeMillis() + days * 24 * 3600 * 1000L);
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server: " + server.host);
    }

    // ---------------------------------------------------------------- plumbing

    /** One request: its merged parameters, the logged-in user (or null) and its headers. */
    static class Request {
        JSONObject params = new JSONObject();
        JSONObject user;
        HttpExchange exchange;
    }

    /** An error answer: a non-zero code and its message. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // "/local/app/home " arrives as "/local/app/home%20"; getPath decodes it.
            String path = ex.getRequestURI().getPath().replaceAll("\\s+$", "");
            if (path.startsWith("/static/")) {
                send(ex, 200, "image/png", image(path));
                return;
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            String answer;
            int status = 200;
            synchronized (this) {
                Request r = new Request();
                r.exchange = ex;
                putForm(r.params, ex.getRequestURI().getRawQuery());
                r.user = currentUser(ex.getRequestHeaders().getFirst("Authorization"));
                if (!putBody(r.params, body)) {
                    answer = error(400, "请求格式错误");
                } else if (path.equals("/gw/geetest/preprocess")) {
                    answer = geetestPreprocess(r).toJSONString();
                } else if (routes.containsKey(path)) {
                    answer = envelope(r, routes.get(path));
                } else {
                    status = 404;
                    answer = error(404, "unknown path: " + path);
                }
            }
            send(ex, status, "application/json;charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8",
                    error(500, String.valueOf(e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String envelope(Request r, Function<Request, JSONObject> route) {
        try {
            JSONObject answer = new JSONObject(true);
            answer.put("code", 0);
            answer.put("message", "ok");
            answer.put("data", route.apply(r));
            return answer.toJSONString();
        } catch (Fail f) {
            return error(f.code, f.getMessage());
        }
    }

    private static String error(int code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", new JSONObject());
        return answer.toJSONString();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Adds the fields of a JSON object body or the pairs of a form body; false when the JSON is broken. */
    private static boolean putBody(JSONObject params, String body) {
        if (!body.startsWith("{")) {
            putForm(params, body);
            return true;
        }
        try {
            params.putAll(JSON.parseObject(body));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Adds the pairs of a query string or form body; empty pieces (a trailing "&") are skipped. */
    private static void putForm(JSONObject params, String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Reads a data file, putting this server's URL and the next exam year in for their placeholders. */
    JSONObject load(String name) throws IOException {
        Path dir = Paths.get(System.getProperty("stand-in.data", "stubs/server/data"));
        String text = new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
        return JSON.parseObject(text.replace("{host}", host).replace("{exam_year}", "" + nextExamDate().getYear()),
                Feature.OrderedField);
    }

    /** A small PNG, one colour per name, for every image URL of the data. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] png = images.get(path);
        if (png == null) {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            int rgb = new Color(path.hashCode() | 0x404040).getRGB();
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(path, png);
        }
        return png;
    }

    // ---------------------------------------------------------------- helpers

    /** The user named by "Authorization: <user_id> <token>" when the token is one of that user's. */
    private JSONObject currentUser(String auth) {
        if (auth == null) {
            return null;
        }
        String[] parts = auth.trim().split("\\s+");
        if (parts.length != 2 || !parts[0].matches("\\d+")) {
            return null;
        }
        long id = Long.parseLong(parts[0]);
        return tokens.getOrDefault(id, Set.of()).contains(parts[1]) ? users.get(id) : null;
    }

    static JSONObject needUser(Request r) {
        if (r.user == null) {
            throw new Fail(401, "请先登录");
        }
        return r.user;
    }

    static String need(Request r, String key) {
        String value = r.params.getString(key);
        if (value == null || value.isEmpty()) {
            throw new Fail(400, "缺少参数 " + key);
        }
        return value;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject to = new JSONObject(true);
        for (String key : keys) {
            to.put(key, from.get(key));
        }
        return to;
    }

    static List<JSONObject> list(JSONArray array) {
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            result.add(array.getJSONObject(i));
        }
        return result;
    }

    /** One page of items under listKey, with has_next (0 or 1) and total. */
    static JSONObject page(List<JSONObject> all, Request r, String sizeKey, String listKey) {
        int page = Math.max(1, r.params.getIntValue("page"));
        int size = r.params.getIntValue(sizeKey) > 0 ? r.params.getIntValue(sizeKey) : 10;
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject data = new JSONObject(true);
        data.put(listKey, new ArrayList<>(all.subList(from, to)));
        data.put("has_next", to < all.size() ? 1 : 0);
        data.put("total", all.size());
        return data;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The coming exam day (app.json ncee_date, "MM-dd"): this year's, or next year's once it has passed. */
    private LocalDate nextExamDate() {
        String[] md = (app == null ? "06-07" : app.getString("ncee_date")).split("-");
        LocalDate today = LocalDate.now();
        LocalDate exam = LocalDate.of(today.getYear(), Integer.parseInt(md[0]), Integer.parseInt(md[1]));
        return today.isAfter(exam) ? exam.plusYears(1) : exam;
    }

    private JSONObject userByMobile(String mobile) {
        for (JSONObject u : users.values()) {
            if (mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** A new user for a mobile first seen at SMS login or WeChat binding: no password, profile or score. */
    private JSONObject register(String mobile) {
        JSONObject u = new JSONObject(true);
        u.put("user_id", nextUserId++);
        u.put("mobile", mobile);
        u.put("sec_channel_id", 0);
        u.put("reg_third_channel_id", 0);
        u.put("reg_timestamp", (int) (System.currentTimeMillis() / 1000));
        u.put("profile", new JSONObject(true));
        users.put(u.getLong("user_id"), u);
        return u;
    }

    /** Checks and uses up the last code sent to the mobile. */
    private void useCode(String mobile, String code) {
        if (code == null || !code.equals(openCodes.get(mobile))) {
            throw new Fail(1002, "验证码错误");
        }
        openCodes.remove(mobile);
    }

    /** Gives the user a new token and answers the login fields. */
    private JSONObject login(JSONObject u) {
        JSONObject data = userInfo(u);
        data.put("token", newToken(u, false));
        data.put("passwd_status", u.getString("password_md5") == null ? 2 : 0);
        return data;
    }

    /** A new token for the user; with dropOthers, the tokens given before stop working. */
    private String newToken(JSONObject u, boolean dropOthers) {
        Set<String> held = tokens.computeIfAbsent(u.getLong("user_id"), k -> new HashSet<>());
        if (dropOthers) {
            held.clear();
        }
        String token = randomHex(16);
        held.add(token);
        return token;
    }

    private JSONObject userInfo(JSONObject u) {
        JSONObject score = u.getJSONObject("score");
        JSONObject data = new JSONObject(true);
        data.put("user_id", u.getLongValue("user_id"));
        String mobile = u.getString("mobile");
        data.put("mobile_blur", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        data.put("need_complete_detail", u.getJSONObject("profile").getString("academic_year") == null);
        data.put("need_complete_score", score == null);
        data.put("need_set_password", u.getString("password_md5") == null);
        data.put("stu_province_id", score == null ? "" : score.getString("stu_province_id"));
        data.put("sec_channel_id", u.getIntValue("sec_channel_id"));
        data.put("reg_third_channel_id", u.getIntValue("reg_third_channel_id"));
        data.put("reg_timestamp", u.getIntValue("reg_timestamp"));
        return data;
    }

    private JSONObject userDetail(JSONObject u) {
        JSONObject profile = u.getJSONObject("profile");
        JSONObject data = pick(profile, PROFILE_KEYS);
        int year = profile.getIntValue("academic_year");
        data.put("academic_year", year);
        int before = year - nextExamDate().getYear();
        data.put("k12_grade_id_desc", before >= 0 && before < GRADES.length ? GRADES[before] : "");
        data.put("user_id", u.getLongValue("user_id"));
        data.put("mobile_blur", userInfo(u).getString("mobile_blur"));
        return data;
    }

    private JSONObject wechatIdentity(Request r) {
        for (JSONObject w : list(wechat)) {
            if (w.getString("openid").equals(r.params.getString("wx_open_id"))
                    || w.getString("unionid").equals(r.params.getString("union_id"))) {
                return w;
            }
        }
        throw new Fail(1004, "微信授权已失效，请重新授权");
    }

    private JSONObject wechatUser(JSONObject identity) {
        for (JSONObject u : users.values()) {
            if (identity.getString("openid").equals(u.getString("wx_open_id"))) {
                return u;
            }
        }
        return null;
    }

    private JSONObject wechatAnswer(JSONObject identity, JSONObject u) {
        JSONObject data = new JSONObject(true);
        data.put("union_id", identity.getString("unionid"));
        data.put("wx_open_id", identity.getString("openid"));
        data.put("is_register", u != null);
        if (u != null) {
            data.put("user", login(u));
        }
        return data;
    }

    /** Compares dotted versions number by number: "1.10.0" is above "1.9.2". */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Schools the user's score reaches in the user's province and wenli, tiered as the app reads
     * ratio_type by how far the score is above the school's line: 1 (bao) 15 to 40 above, 2 (wen)
     * under 15 above, 3 (chong) up to 15 below. Farther ones are left out. Each tier lists the higher
     * lines first.
     */
    List<JSONObject> recommend(JSONObject u) {
        JSONObject score = u.getJSONObject("score");
        if (score == null) {
            throw new Fail(1006, "请先录入高考成绩");
        }
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject line : list(scoreLines)) {
            if (!line.getString("province_id").equals(score.getString("stu_province_id"))
                    || line.getIntValue("wenli") != score.getIntValue("wenli")) {
                continue;
            }
            int diff = score.getIntValue("score") - line.getIntValue("min_score");
            int tier = diff < -15 ? 0 : diff < 0 ? 3 : diff < 15 ? 2 : diff <= 40 ? 1 : 0;
            if (tier == 0) {
                continue;
            }
            for (JSONObject school : list(schools)) {
                if (school.getString("sch_id").equals(line.getString("sch_id"))) {
                    JSONObject item = pick(school, "sch_id", "sch_name", "sch_logo", "city_id_desc", "enroll_unit_code");
                    item.put("ratio_type", tier);
                    item.put("min_score", line.getIntValue("min_score"));
                    result.add(item);
                }
            }
        }
        result.sort(Comparator.comparingInt((JSONObject s) -> s.getIntValue("ratio_type"))
                .thenComparing(s -> -s.getIntValue("min_score")));
        result.forEach(s -> s.remove("min_score"));
        return result;
    }

    // ---------------------------------------------------------------- routes

    /** The newest version above cur_version for app_type; forced when any newer one is forced. Empty when current. */
    private JSONObject latestVersion(Request r) {
        String current = need(r, "cur_version");
        int appType = r.params.containsKey("app_type") ? r.params.getIntValue("app_type") : 2;
        JSONObject newest = null;
        int updateType = 0;
        for (JSONObject v : list(app.getJSONArray("versions"))) {
            if (v.getIntValue("app_type") != appType || compareVersions(v.getString("version"), current) <= 0) {
                continue;
            }
            updateType = Math.max(updateType, v.getIntValue("update_type"));
            if (newest == null || compareVersions(v.getString("version"), newest.getString("version")) > 0) {
                newest = v;
            }
        }
        JSONObject data = new JSONObject(true);
        if (newest != null) {
            data.put("lastest_version", newest.getString("version"));
            data.put("update_type", updateType);
            data.put("description", newest.getString("description"));
        }
        return data;
    }

    /** Ads of the type (when given) at any of the comma-separated locations (when given). */
    private JSONObject adList(Request r) {
        Set<String> locations = new HashSet<>();
        for (String l : r.params.getString("location") == null ? new String[0] : r.params.getString("location").split(",")) {
            if (!l.trim().isEmpty()) {
                locations.add(l.trim());
            }
        }
        String type = r.params.getString("type");
        JSONArray result = new JSONArray();
        for (JSONObject ad : list(ads)) {
            if ((type == null || type.isEmpty() || ad.getString("type").equals(type))
                    && (locations.isEmpty() || locations.contains(ad.getString("location")))) {
                result.add(pick(ad, "id", "img_url", "skip_url", "location", "title", "content"));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("ad_list", result);
        return data;
    }

    private JSONObject swToken(Request r) {
        JSONObject u = needUser(r);
        JSONObject data = new JSONObject(true);
        data.put("sw_token", randomHex(16));
        data.put("sw_token2", randomHex(16));
        data.put("channel_name", "user_" + u.getLongValue("user_id"));
        return data;
    }

    /** Articles of article_type (when given); hot=1 keeps hot ones, most read first; else newest first. */
    private JSONObject articleList(Request r) {
        boolean hot = r.params.getIntValue("hot") == 1;
        String type = r.params.getString("article_type");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : list(articles)) {
            if ((!hot || a.getBooleanValue("hot")) && (type == null || type.isEmpty() || a.getString("article_type").equals(type))) {
                found.add(a);
            }
        }
        Comparator<JSONObject> newest = Comparator.comparingLong(a -> -a.getLongValue("article_time"));
        found.sort(hot ? Comparator.comparingInt(this::reads).reversed().thenComparing(newest) : newest);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject a : found) {
            items.add(pick(a, "id", "title", "url", "article_time", "thumbnail_url", "tag"));
        }
        return page(items, r, "page_len", "article_list");
    }

    private int reads(JSONObject article) {
        return article.getIntValue("reads") + articleReaders.getOrDefault(article.getIntValue("id"), Set.of()).size();
    }

    /** Marks the article read by user_id (the logged-in user when the body gives 0). */
    private JSONObject saveArticleUser(Request r) {
        int id = r.params.getIntValue("article_id");
        if (list(articles).stream().noneMatch(a -> a.getIntValue("id") == id)) {
            throw new Fail(400, "文章不存在");
        }
        long userId = r.params.getLongValue("user_id");
        if (userId == 0 && r.user != null) {
            userId = r.user.getLongValue("user_id");
        }
        if (userId != 0) {
            articleReaders.computeIfAbsent(id, k -> new HashSet<>()).add(userId);
        }
        JSONObject data = new JSONObject(true);
        data.put("article_id", id);
        data.put("read_count", reads(list(articles).stream().filter(a -> a.getIntValue("id") == id).findFirst().get()));
        return data;
    }

    private JSONObject sendMobileCode(Request r) {
        String mobile = need(r, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        sentCodes.put(mobile, code);
        openCodes.put(mobile, code);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
        return new JSONObject();
    }

    /** Password login checks the MD5 of the password; code login checks the code and registers a new mobile. */
    private JSONObject mobileLogin(Request r) {
        String mobile = need(r, "mobile");
        JSONObject u = userByMobile(mobile);
        if (r.params.getBooleanValue("is_pwd_login")) {
            String password = r.params.getString("password");
            if (u == null || password == null || !md5(password).equals(u.getString("password_md5"))) {
                throw new Fail(1001, "手机号或密码错误");
            }
        } else {
            useCode(mobile, r.params.getString("mobile_ver_code"));
            if (u == null) {
                u = register(mobile);
            }
        }
        return login(u);
    }

    /** Stores the given profile fields; the profile is complete once it has an academic_year. */
    private JSONObject updateUserDetail(Request r) {
        JSONObject u = needUser(r);
        JSONObject profile = new JSONObject(true);
        profile.putAll(u.getJSONObject("profile"));
        for (String key : PROFILE_KEYS) {
            if (r.params.containsKey(key)) {
                profile.put(key, r.params.get(key));
            }
        }
        if (profile.getIntValue("academic_year") == 0) {
            throw new Fail(400, "请选择高考年份");
        }
        u.put("profile", profile);
        return userDetail(u);
    }

    private JSONObject userInfoPerm(Request r) {
        JSONObject u = needUser(r);
        JSONObject data = new JSONObject(true);
        data.put("jiguang_token", "jg_" + u.getLongValue("user_id"));
        data.put("user_info", userInfo(u));
        if (u.getJSONObject("score") != null) {
            data.put("user_score", u.getJSONObject("score"));
        }
        return data;
    }

    /** The score held for the user of the request; an empty object when they have none. */
    private JSONObject userScore(Request r) {
        JSONObject score = needUser(r).getJSONObject("score");
        return score == null ? new JSONObject() : score;
    }

    private JSONObject resetPasswd(Request r) {
        String mobile = need(r, "mobile");
        String password = need(r, "password");
        JSONObject u = userByMobile(mobile);
        if (u == null) {
            throw new Fail(1003, "该手机号未注册");
        }
        useCode(mobile, r.params.getString("mobile_ver_code"));
        u.put("password_md5", md5(password));
        JSONObject data = new JSONObject(true);
        data.put("user_id", u.getLongValue("user_id"));
        data.put("token", newToken(u, true));
        return data;
    }

    /** Sets a first password; a user who has one changes it with change_passwd. */
    private JSONObject setupPasswd(Request r) {
        JSONObject u = needUser(r);
        String password = need(r, "password");
        if (u.getString("password_md5") != null) {
            throw new Fail(1003, "已设置过密码");
        }
        u.put("password_md5", md5(password));
        return new JSONObject();
    }

    /** old_password and new_password come as lowercase hex MD5; answers a new token, the only one left. */
    private JSONObject changePasswd(Request r) {
        JSONObject u = needUser(r);
        String oldPassword = need(r, "old_password").toLowerCase();
        String newPassword = need(r, "new_password").toLowerCase();
        if (!oldPassword.equals(u.getString("password_md5"))) {
            throw new Fail(1001, "原密码错误");
        }
        u.put("password_md5", newPassword);
        JSONObject data = new JSONObject(true);
        data.put("user_id", u.getLongValue("user_id"));
        data.put("token", newToken(u, true));
        return data;
    }

    /** WeChat's code-to-openid step (a sign-in service), answered from users.json's wechat list. */
    private JSONObject userOpenid(Request r) {
        // A code from the wechat list in users.json is swapped for the same openid and unionid
        // every time it is sent, and it never expires. WeChat's OAuth code is different: it works
        // only once and lapses after five minutes.
        String code = need(r, "code");
        for (JSONObject w : list(wechat)) {
            if (w.getString("code").equals(code)) {
                JSONObject data = new JSONObject(true);
                data.put("wx_open_id", w.getString("openid"));
                data.put("union_id", w.getString("unionid"));
                return data;
            }
        }
        throw new Fail(1004, "微信授权失败，请重试");
    }

    /** Whether the WeChat identity has a user; if it has, logs that user in. */
    private JSONObject wxBasicInfo(Request r) {
        JSONObject identity = wechatIdentity(r);
        return wechatAnswer(identity, wechatUser(identity));
    }

    /** Binds the WeChat identity to the mobile's user (registering a new mobile) and logs in. */
    private JSONObject wxBindMobile(Request r) {
        String mobile = need(r, "mobile");
        JSONObject identity = wechatIdentity(r);
        JSONObject u = userByMobile(mobile);
        if (u != null && u.getString("wx_open_id") != null && !u.getString("wx_open_id").equals(identity.getString("openid"))) {
            throw new Fail(1005, "该手机号已绑定其他微信");
        }
        useCode(mobile, r.params.getString("mobile_ver_code"));
        if (u == null) {
            u = register(mobile);
        }
        u.put("wx_open_id", identity.getString("openid"));
        return wechatAnswer(identity, u);
    }

    /** The exam years a student can choose: the coming one and the two after it. */
    private JSONObject academicYears(Request r) {
        int first = nextExamDate().getYear();
        JSONObject data = new JSONObject(true);
        data.put("academic_years", List.of("" + first, "" + (first + 1), "" + (first + 2)));
        return data;
    }

    private JSONObject nceeDistance(Request r) {
        JSONObject data = new JSONObject(true);
        data.put("distance_days", ChronoUnit.DAYS.between(LocalDate.now(), nextExamDate()));
        return data;
    }

    /** Paid users get perm_vip with its expiry; everyone else, logged in or not, gets perm_free. */
    private JSONObject permDisplayInfo(Request r) {
        Long until = r.user == null ? null : vipUntil.get(r.user.getLong("user_id"));
        if (until == null || until < System.currentTimeMillis()) {
            return app.getJSONObject("perm_free");
        }
        JSONObject data = pick(app.getJSONObject("perm_vip"), "perm_type", "perm_level", "perm_name", "text");
        data.put("invalid_time", until);
        return data;
    }

    /** The module configuration of channel_key, or the default one. */
    private JSONObject channelConfig(Request r) {
        JSONObject config = channelConfig.getJSONObject(r.params.getString("channel_key") == null ? "" : r.params.getString("channel_key"));
        return config != null ? config : channelConfig.getJSONObject("default");
    }

    /** The exam type of the user's score province; default_ncee_type without one. */
    private JSONObject nceeTypeConfig(Request r) {
        int type = app.getIntValue("default_ncee_type");
        JSONObject score = r.user == null ? null : r.user.getJSONObject("score");
        for (JSONObject p : list(provinces)) {
            if (score != null && p.getString("province_id").equals(score.getString("stu_province_id"))) {
                type = p.getIntValue("ncee_type");
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("ncee_type", type);
        return data;
    }

    /** The recommended schools grouped in tiers 1 to 3. */
    private JSONObject cwbnRecommend(Request r) {
        JSONObject u = needUser(r);
        List<JSONObject> schoolsFound = recommend(u);
        JSONArray tiers = new JSONArray();
        for (int tier = 1; tier <= 3; tier++) {
            JSONArray euList = new JSONArray();
            for (JSONObject s : schoolsFound) {
                if (s.getIntValue("ratio_type") == tier) {
                    euList.add(s);
                }
            }
            JSONObject group = new JSONObject(true);
            group.put("cwbn_type", tier);
            group.put("eu_list", euList);
            tiers.add(group);
        }
        JSONObject data = new JSONObject(true);
        data.put("cwbn_eu_recommend", tiers);
        return data;
    }

    /** The recommended schools as one paged list, tier by tier. */
    private JSONObject euRecommend(Request r) {
        JSONObject u = needUser(r);
        return page(recommend(u), r, "page_size", "eu_list");
    }

    /** The popup of push_page (1 home, 2 my) not yet shown to this user; empty when none is left. */
    private JSONObject popupMsg(Request r) {
        int pushPage = r.params.getIntValue("push_page");
        String viewer = r.user == null ? "" : r.user.getString("user_id");
        for (JSONObject p : list(popups)) {
            if (p.getIntValue("push_page") == pushPage && (r.user == null || shownPopups.add(viewer + ":" + p.getIntValue("id")))) {
                return pick(p, "id", "title", "content", "push_time", "popup_pic_url", "jump_url");
            }
        }
        return new JSONObject();
    }

    /** Messages of msg_center_type, newest first, paged by page and page_size. */
    private JSONObject pushMsgList(Request r) {
        int type = r.params.getIntValue("msg_center_type");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : list(pushMessages)) {
            if (m.getIntValue("msg_center_type") == type) {
                found.add(pick(m, "id", "title", "content", "push_time", "msg_center_pic_url", "jump_url"));
            }
        }
        found.sort(Comparator.comparingLong(m -> -m.getLongValue("push_time")));
        return page(found, r, "page_size", "message_list");
    }

    /** Majors by salary, highest first; major_id (when given) keeps that major only. */
    private JSONObject majorRankSalary(Request r) {
        String majorId = r.params.getString("major_id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject m : list(majors)) {
            if (majorId == null || majorId.isEmpty() || majorId.equals(m.getString("major_id"))) {
                JSONObject item = new JSONObject(true);
                item.put("majorBasicInfo", pick(m, "major_id", "major_name", "major_category_name"));
                item.put("salary_factor", m.getString("salary_factor"));
                found.add(item);
            }
        }
        found.sort(Comparator.comparingInt(m -> -m.getIntValue("salary_factor")));
        return page(found, r, "page_size", "major_rank_salary_list");
    }

    /** Geetest's API1 answer: a new challenge for the cookie session, which Set-Cookie hands out. */
    private JSONObject geetestPreprocess(Request r) {
        String session = randomHex(16);
        String challenge = randomHex(16);
        captchas.put(session, challenge);
        r.exchange.getResponseHeaders().add("Set-Cookie", "gt_session=" + session + "; Path=/");
        JSONObject answer = new JSONObject(true);
        answer.put("success", 1);
        answer.put("gt", geetestId);
        answer.put("challenge", challenge);
        answer.put("new_captcha", true);
        return answer;
    }

    /** Passes once per challenge when the three fields are there and the challenge is the session's. */
    private JSONObject geetestValidate(Request r) {
        String cookie = r.exchange.getRequestHeaders().getFirst("Cookie");
        String session = null;
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            if (part.trim().startsWith("gt_session=")) {
                session = part.trim().substring("gt_session=".length());
            }
        }
        String challenge = need(r, "geetest_challenge");
        // Only the presence of geetest_validate and geetest_seccode is checked, and their values
        // are never compared with anything. Geetest's own server-side check is different: it
        // verifies the validate value against the challenge.
        need(r, "geetest_validate");
        need(r, "geetest_seccode");
        String issued = session == null ? null : captchas.get(session);
        if (issued == null || !challenge.startsWith(issued)) {
            throw new Fail(1007, "验证失败");
        }
        captchas.remove(session);
        return new JSONObject();
    }
}
