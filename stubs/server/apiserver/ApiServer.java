// Stand-in for the app's API server: serves the app's actions on 127.0.0.1 from in-memory state seeded from seed.json.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Every reply is the envelope {"code","message","data"}; 200 is success. Start with
 * {@code java apiserver.ApiServer <port>} (0 = any free port) or {@link #start(int)} in-process.
 */
public class ApiServer {

    static final String[] MSG_TYPES = {"优惠活动", "订单信息", "互动信息", "文章精选", "系统通知"};
    static final Map<String, String> LESSON_TIPS = new HashMap<>();

    static {
        String[] kv = {"1", "未开始", "2", "直播中", "3", "看回放", "4", "已结束", "5", "未购买",
                "11", "免费试看", "12", "可观看", "13", "未购买", "14", "已学习"};
        for (int i = 0; i < kv.length; i += 2) LESSON_TIPS.put(kv[i], kv[i + 1]);
    }

    interface Action {
        Object run(Req r) throws Exception;
    }

    /** What a test makes of the data an action answers with; it may also fail or wait. */
    public interface Reply {
        Object make(Object data) throws Exception;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<>();
    private final Random random = new Random();
    private JSONObject db;
    private Map<String, String> tokens, catNames;       // token -> userId, catid -> catname
    private Map<String, String[]> sms;                  // mobile -> {code, type, millis}
    private Map<String, byte[]> files;                  // uploaded file name -> bytes
    private Map<String, JSONObject> thirdProfiles;      // "type:key" -> nickname/avatar from syncLogin
    private Map<String, Reply> answers;                 // action -> what a test makes of its data, until reset
    private int seq;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        routes();
        reset();
        http.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server stand-in at " + s.baseUrl());
    }

    /** Until the next reset, the action's data goes through the reply before it is sent. */
    public synchronized void answer(String action, Reply reply) {
        answers.put(action, reply);
    }

    /** Until the next reset, the action replies with this code and message and no data (200: success with no data). */
    public void answer(String action, int code, String message) {
        answer(action, data -> {
            throw new Fail(code, message);
        });
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Reloads the seed: "{base}" becomes the base URL and "D+n HH:mm" a date n days from today. */
    public synchronized void reset() {
        String text;
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/seed.json")) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Matcher m = Pattern.compile("\"D([+-]\\d+)((?: \\d\\d:\\d\\d)?)\"").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Date d = new Date(System.currentTimeMillis() + Long.parseLong(m.group(1).replace("+", "")) * 86400000L);
            m.appendReplacement(sb, "\"" + new SimpleDateFormat("yyyy-MM-dd").format(d) + m.group(2) + "\"");
        }
        db = JSON.parseObject(m.appendTail(sb).toString());
        tokens = new HashMap<>();
        sms = new HashMap<>();
        files = new HashMap<>();
        thirdProfiles = new HashMap<>();
        answers = new HashMap<>();
        catNames = new HashMap<>();
        indexCats(db.getJSONArray("categories"));
        seq = 10000;
    }

    private void indexCats(JSONArray cats) {
        if (cats == null) return;
        for (Object o : cats) {
            JSONObject c = (JSONObject) o;
            catNames.put(c.getString("catid"), c.getString("catname"));
            indexCats(c.getJSONArray("cat"));
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("files/")) {
                byte[] b = files.get(path.substring(6));
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, b == null ? 404 : 200, type == null ? "application/octet-stream" : type, b == null ? new byte[0] : b);
                return;
            }
            Req r = new Req(ex);
            if (path.equals("sms/last")) {
                String[] s = sms.get(r.s("mobile"));
                send(ex, s == null ? 404 : 200, "text/plain; charset=utf-8", (s == null ? "" : s[0]).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject out = new JSONObject(true);
            Action a = actions.get(path);
            try {
                if (a == null) throw new Fail(404, "接口不存在");
                Object data = a.run(r);
                if (answers.containsKey(path)) data = answers.get(path).make(data);
                out.put("code", 200);
                out.put("message", "操作成功");
                if (data != null) out.put("data", data);
            } catch (Fail f) {
                out.put("code", f.code);
                out.put("message", f.getMessage());
            } catch (Exception e) {
                out.put("code", 500);
                out.put("message", "服务器错误：" + e);
            }
            send(ex, 200, "application/json; charset=utf-8", out.toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** One request: query, url-encoded and multipart parameters merged, plus the uploaded files. */
    final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            if (ct.startsWith("multipart/") && b.find()) multipart(body, b.group(1));
            else form(new String(body, StandardCharsets.UTF_8));
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(part);
                if (h < 0 || !name.find() || name.start() > h) continue;
                String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                if (file.find()) {
                    files.put(name.group(1), bytes);
                    fileNames.put(name.group(1), file.group(1));
                } else {
                    p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String msg) {
            String v = s(k);
            if (v.isEmpty()) throw new Fail(400, msg);
            return v;
        }

        /** The user named by token + userId, or null. */
        JSONObject viewer() {
            String uid = tokens.get(s("token"));
            return uid != null && uid.equals(s("userId")) ? find("users", "userId", uid) : null;
        }

        JSONObject user() {
            JSONObject u = viewer();
            if (u == null) throw new Fail(401, "请先登录");
            return u;
        }

        JSONObject user(int userType, String msg) {
            JSONObject u = user();
            if (u.getIntValue("userType") != userType) throw new Fail(403, msg);
            return u;
        }

        <T> List<T> page(List<T> all) {
            int no = Math.max(1, num(s("pageNo"), 1)), size = Math.max(1, num(s("pageSize"), 10));
            int from = Math.min(all.size(), (no - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    // ---------------------------------------------------------------- helpers

    @SuppressWarnings("unchecked")
    List<JSONObject> t(String table) {
        JSONArray a = db.getJSONArray(table);
        if (a == null) db.put(table, a = new JSONArray());
        return (List<JSONObject>) (List<?>) a;
    }

    List<JSONObject> where(String table, Predicate<JSONObject> test) {
        return t(table).stream().filter(test).collect(Collectors.toList());
    }

    JSONObject find(String table, String key, String value) {
        return t(table).stream().filter(o -> value.equals(o.getString(key))).findFirst().orElse(null);
    }

    JSONObject get(String table, String key, String value, String msg) {
        JSONObject o = find(table, key, value);
        if (o == null) throw new Fail(404, msg);
        return o;
    }

    static Fail fail(String msg) {
        return new Fail(400, msg);
    }

    /** A school or lecturer verification as sent, with its status and pictures. */
    static JSONObject authDetail(JSONObject u, String auth, String status, String... fields) {
        JSONObject a = (JSONObject) u.getOrDefault(auth, new JSONObject());
        JSONObject o = pick(a, fields);
        o.put(status, u.getString(status));
        o.put("thumbs", a.getOrDefault("thumbs", new JSONArray()));
        return o;
    }

    static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, str(src, k));
        return o;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String fmt(double d) {
        return String.format("%.2f", d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    /** The nickname, or the mobile while none is set. */
    static String name(JSONObject u) {
        return u.getString("nickname").isEmpty() ? u.getString("mobile") : u.getString("nickname");
    }

    static boolean same(JSONObject o, String key, String value) {
        return value != null && value.equals(o.getString(key));
    }

    static boolean mine(JSONObject o, JSONObject user) {
        return same(o, "userId", user.getString("userId"));
    }

    static boolean ofCourse(JSONObject o, JSONObject course) {
        return same(o, "courseId", course.getString("courseId"));
    }

    /** Newest first by the given time key, then by id. */
    static Comparator<JSONObject> newest(String timeKey, String idKey) {
        Comparator<JSONObject> c = Comparator.comparing(o -> str(o, timeKey));
        return c.thenComparing(o -> num(o.getString(idKey), 0)).reversed();
    }

    String nextId() {
        return String.valueOf(++seq);
    }

    static final JSONObject NO_DATA = new JSONObject();

    // ---------------------------------------------------------------- course model

    JSONObject course(Req r) {
        return get("courses", "courseId", r.need("courseId", "缺少课程id"), "课程不存在");
    }

    /** kind "1" = live class, "2" = recorded class; null = both. */
    List<JSONObject> classes(JSONObject c, String kind) {
        List<JSONObject> l = where("classes", k -> ofCourse(k, c) && (kind == null || same(k, "kind", kind)));
        l.sort(Comparator.comparing((JSONObject k) -> str(k, "courseTime")).thenComparing(k -> num(k.getString("classId"), 0)));
        return l;
    }

    JSONObject klass(Req r, JSONObject c) {
        JSONObject k = get("classes", "classId", r.need("classId", "缺少课时id"), "课时不存在");
        if (!ofCourse(k, c)) throw fail("课时不属于该课程");
        return k;
    }

    /** Live class: 3/4/5 once ended (stored), else 2 from 30 minutes before its time, else 1. */
    static int classStatus(JSONObject k) {
        int stored = k.getIntValue("status");
        if (stored >= 3) return stored;
        try {
            Date at = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(k.getString("courseTime"));
            return at.getTime() <= System.currentTimeMillis() + 30 * 60000L ? 2 : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    JSONObject liveNow(JSONObject c) {
        return classes(c, "1").stream().filter(k -> classStatus(k) == 2).findFirst().orElse(null);
    }

    boolean ended(JSONObject c) {
        List<JSONObject> live = classes(c, "1");
        return !live.isEmpty() && live.stream().allMatch(k -> classStatus(k) >= 3);
    }

    boolean owner(JSONObject u, JSONObject c) {
        return u != null && mine(c, u);
    }

    JSONObject owned(JSONObject u, JSONObject c) {
        return u == null ? null : t("owned").stream().filter(o -> mine(o, u)
                && ofCourse(o, c)).findFirst().orElse(null);
    }

    boolean canWatch(JSONObject u, JSONObject c) {
        return owner(u, c) || owned(u, c) != null;
    }

    boolean liked(JSONObject u, JSONObject c) {
        return u != null && t("likes").stream().anyMatch(o -> mine(o, u) && ofCourse(o, c));
    }

    List<JSONObject> lecturersOf(JSONObject c) {
        JSONArray ids = c.getJSONArray("lecturerIds");
        List<JSONObject> l = new ArrayList<>();
        if (ids != null) for (Object id : ids) {
            JSONObject x = find("lecturers", "lecturerId", String.valueOf(id));
            if (x != null) l.add(x);
        }
        return l;
    }

    String catname(JSONObject c) {
        String[] ids = str(c, "catid").split(",");
        return catNames.getOrDefault(ids[ids.length - 1], "");
    }

    List<JSONObject> comments(JSONObject c) {
        List<JSONObject> l = where("comments", o -> ofCourse(o, c));
        l.sort(newest("commentTime", "commentId"));
        return l;
    }

    String score(JSONObject c) {
        return String.format("%.1f", comments(c).stream().mapToDouble(o -> dbl(o.getString("star"))).average().orElse(0));
    }

    String courseTime(JSONObject c) {
        List<JSONObject> live = classes(c, "1");
        JSONObject next = live.stream().filter(k -> classStatus(k) < 3).findFirst().orElse(live.isEmpty() ? null : live.get(0));
        return next != null ? next.getString("courseTime") : str(c, "created").split(" ")[0];
    }

    String tips(JSONObject c) {
        List<JSONObject> live = classes(c, "1");
        if (liveNow(c) != null) return "直播中";
        if (live.stream().anyMatch(k -> classStatus(k) == 1)) return "未开始";
        return live.isEmpty() ? "共" + classes(c, "2").size() + "课时" : "已结束";
    }

    /** Every course field any list or page of the app reads. */
    JSONObject card(JSONObject c) {
        JSONObject o = pick(c, "courseId", "title", "thumb", "serial", "price", "marketPrice", "introduce", "studyNum", "signupNum", "catid");
        int type = c.getIntValue("type");
        String typeName = type == 2 ? "点播" : "直播";
        String score = score(c);
        o.putAll(obj("type", type, "typeName", typeName, "typename", typeName, "catname", catname(c),
                "lecturer", lecturersOf(c).stream().map(l -> l.getString("name")).collect(Collectors.joining(",")),
                "courseTime", courseTime(c), "className", "共" + classes(c, null).size() + "课时", "classNum", String.valueOf(classes(c, null).size()),
                "tips", tips(c), "commentScore", score, "commentStar", score));
        return o;
    }

    List<JSONObject> visible() {
        return where("courses", c -> same(c, "isShow", "1"));
    }

    /** Catalogue type "1" = courses with live classes (types 0, 1), "2" = with recorded ones (types 0, 2). */
    static boolean ofType(JSONObject c, String type) {
        int t = c.getIntValue("type");
        return type.isEmpty() || type.equals("0") || t == 0 || String.valueOf(t).equals(type);
    }

    /** Viewer's lesson status: live 1 upcoming, 2 live, 3 playback, 4 ended, 5 locked; recorded 11 free, 12 open, 13 locked, 14 watched. */
    String lessonStatus(JSONObject k, JSONObject c, JSONObject u) {
        boolean own = canWatch(u, c);
        if (same(k, "kind", "2")) {
            if (same(k, "free", "1")) return "11";
            if (!own) return "13";
            boolean watched = t("watched").stream().anyMatch(w -> mine(w, u) && same(w, "classId", k.getString("classId")));
            return watched ? "14" : "12";
        }
        int s = classStatus(k);
        return s == 1 ? "1" : !own ? "5" : s >= 4 ? "4" : String.valueOf(s);
    }

    void checkInvite(Req r, JSONObject c) {
        String code = str(c, "inviteCode");
        if (!code.isEmpty() && !code.equals(r.s("inviteCode"))) throw fail("邀请码错误");
    }

    void checkBuyable(JSONObject u, JSONObject c) {
        if (owner(u, c)) throw fail("不能购买自己的课程");
        if (owned(u, c) != null) throw fail("您已拥有该课程");
        if (ended(c) && !same(c, "isEndPay", "1")) throw fail("课程已结束");
    }

    void acquire(JSONObject u, JSONObject c, String how) {
        t("owned").add(obj("userId", u.getString("userId"), "courseId", c.getString("courseId"), "how", how, "time", now()));
        c.put("studyNum", c.getIntValue("studyNum") + 1);
        c.put("signupNum", c.getIntValue("signupNum") + 1);
        message(u.getString("userId"), "2", how.equals("buy") ? "购买成功" : "报名成功",
                "您已成功" + (how.equals("buy") ? "购买" : "报名") + "《" + c.getString("title") + "》", "");
    }

    JSONObject room(JSONObject k) {
        String id = k.getString("classId");
        return obj("classId", id, "orientation", "1", "chatroom", obj("roomid", "room" + id),
                "channel", obj("cid", "cid" + id, "rtmpPullUrl", "rtmp://127.0.0.1/live/cid" + id,
                        "pushUrl", "rtmp://127.0.0.1/live/cid" + id + "?key=" + Integer.toHexString(id.hashCode())));
    }

    // ---------------------------------------------------------------- users, money, messages

    JSONObject userOut(JSONObject u) {
        JSONObject o = pick(u, "userId", "userNo", "nickname", "mobile", "avatar", "sex", "email", "profession", "introduce",
                "regionName", "idcardStatus", "schoolStatus", "lecturerStatus", "money", "bindWeixinName");
        o.put("userType", u.getIntValue("userType"));
        o.put("isBindWeixin", str(u, "weixin").isEmpty() ? "0" : "1");
        return o;
    }

    JSONObject login(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.getString("userId"));
        JSONObject o = userOut(u);
        o.put("token", token);
        return o;
    }

    void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号码");
    }

    /** Checks and uses up the sms code sent to this mobile for one of the given sms types. */
    void verify(String mobile, String code, String... types) {
        String[] s = sms.get(mobile);
        if (s == null || !s[0].equals(code) || !Arrays.asList(types).contains(s[1])) throw fail("验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(s[2]) > 10 * 60000L) throw fail("验证码已过期");
        sms.remove(mobile);
    }

    JSONObject newUser(String mobile, int userType, String password, String areaCode) {
        String id = nextId();
        JSONObject u = obj("userId", id, "mobile", mobile, "password", password, "payPwd", "", "userType", userType,
                "userNo", "STA".charAt(Math.min(2, Math.max(0, userType))) + id, "nickname", "", "avatar", "", "sex", "0",
                "email", "", "profession", "", "introduce", "", "regionId", "", "regionName", "", "money", "0.00",
                "areaCode", areaCode, "idcardStatus", "0", "schoolStatus", "0", "lecturerStatus", "0");
        t("users").add(u);
        return u;
    }

    String regionName(String ids) {
        List<String> names = new ArrayList<>();
        JSONArray level = db.getJSONArray("regions");
        for (String id : ids.split(",")) {
            JSONObject hit = null;
            if (level != null) for (Object o : level) if (same((JSONObject) o, "regionid", id)) hit = (JSONObject) o;
            if (hit == null) throw fail("地区不存在");
            names.add(hit.getString("regionname"));
            level = hit.getJSONArray("region");
        }
        return String.join(" ", names);
    }

    /** cate: 0 none (wallet), 1 live, 2 video, 3 reward, 4 award, 5 fine. type "1" = income, "2" = expense. */
    JSONObject deal(String userId, String title, double money, String type, String cate, String payType, boolean paid, String source, String payCate) {
        String id = nextId();
        JSONObject d = obj("moneyId", id, "userId", userId, "title", title, "money", fmt(money), "type", type, "cate", cate,
                "payType", payType, "paid", paid ? "1" : "0", "paySource", source, "payCate", payCate, "payTime", now(),
                "paySn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        t("deals").add(d);
        return d;
    }

    static JSONObject dealOut(JSONObject d) {
        JSONObject o = pick(d, "moneyId", "title", "type", "payType", "paySource", "payCate", "payTime", "paySn");
        o.put("money", (same(d, "type", "1") ? "+" : "-") + d.getString("money"));
        o.put("paySatus", same(d, "paid", "1") ? "已支付" : "待支付");
        o.put("payName", same(d, "payType", "alipay") ? "支付宝" : same(d, "payType", "weixin") ? "微信" : "余额");
        return o;
    }

    /** Order for Alipay (payType 1) or WeChat (2): the payment itself is not rebuilt, the deal stays unpaid. */
    JSONObject payOrder(JSONObject d) {
        if (same(d, "payType", "alipay")) {
            // Alipay's app-payment order string also carries app_id, method, sign and other
            // fields. This one holds only the trade number, amount and subject.
            return obj("alipay_code", "out_trade_no=" + d.getString("paySn") + "&total_amount=" + d.getString("money")
                    + "&subject=" + d.getString("title"));
        }
        // The appid and partnerid are fixed placeholders. The sign is the hex hash of paySn, not
        // the signature over the parameters with the merchant key that WeChat Pay requires.
        return obj("wxpay_code", obj("config", obj("appid", "wx0000000000000000", "partnerid", "1900000000",
                "prepayid", "wx" + d.getString("paySn"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                "sign", Integer.toHexString(d.getString("paySn").hashCode()).toUpperCase())));
    }

    static String payType(String code) {
        switch (code) {
            case "1": return "alipay";
            case "2": return "weixin";
            case "3": return "balance";
            default: throw fail("请选择支付方式");
        }
    }

    /** Users whose earnings the caller may read: a lecturer's own user, or an agency's lecturers. */
    List<String> earners(Req r, JSONObject u) {
        String uid = u.getString("userId"), lid = r.s("lecturerId");
        if (!lid.isEmpty()) {
            JSONObject l = get("lecturers", "lecturerId", lid, "讲师不存在");
            if (!same(l, "userId", uid) && !same(l, "agencyId", uid)) throw new Fail(403, "无权查看该讲师的收益");
            return Collections.singletonList(str(l, "userId"));
        }
        if (u.getIntValue("userType") == 2) {
            return where("lecturers", l -> same(l, "agencyId", uid)).stream().map(l -> str(l, "userId")).collect(Collectors.toList());
        }
        return Collections.singletonList(uid);
    }

    static double signed(JSONObject d) {
        return (same(d, "type", "1") ? 1 : -1) * dbl(d.getString("money"));
    }

    void message(String userId, String type, String title, String introduce, String url) {
        t("messages").add(obj("msgId", nextId(), "userId", userId, "type", type, "title", title, "introduce", introduce,
                "url", url, "createTime", now(), "isNew", "1"));
    }

    JSONObject lecturerOf(JSONObject u) {
        JSONObject l = find("lecturers", "userId", u.getString("userId"));
        if (l == null) {
            t("lecturers").add(l = obj("lecturerId", nextId(), "userId", u.getString("userId"), "agencyId", "", "name", name(u),
                    "avatar", u.getString("avatar"), "education", "", "introduce", u.getString("introduce"), "isVip", "0",
                    "userNo", u.getString("userNo"), "visitNum", 0));
        }
        return l;
    }

    /** Deletes the caller's row of the table whose key has the request's value. */
    Object deleteMine(Req r, String table, String key, String msg) {
        JSONObject u = r.user();
        if (!t(table).removeIf(o -> mine(o, u) && same(o, key, r.s(key)))) throw fail(msg);
        return NO_DATA;
    }

    JSONObject ownCourse(Req r, JSONObject u) {
        JSONObject c = course(r);
        if (!owner(u, c)) throw new Fail(403, "无权操作该课程");
        return c;
    }

    // ---------------------------------------------------------------- actions

    private void on(String action, Action a) {
        actions.put(action, a);
    }

    private void routes() {
        // Home, catalogue, search, lecturers
        on("index/adv", r -> db.getJSONObject("adv"));
        on("index/slide", r -> t("banners"));
        on("index/notice", r -> t("notices"));
        on("search/keywords", r -> t("keywords"));
        on("region/index", r -> t("regions"));
        on("category/index", r -> t("categories"));
        on("category/lists", r -> t("categories"));
        on("money/rechargeAmount", r -> t("recharge"));
        on("version/index", r -> {
            for (JSONObject v : t("versions")) {
                if (r.s("devType").isEmpty() || same(v, "devType", r.s("devType"))) {
                    JSONObject o = pick(v, "upgradecontent", "fileName");
                    o.put("versionCode", v.getIntValue("versionCode"));
                    return o;
                }
            }
            throw fail("暂无版本信息");
        });
        on("index/recommend", r -> {
            List<JSONObject> l = visible();
            l.sort(Comparator.comparing((JSONObject c) -> !same(c, "recommend", "1")).thenComparing(newest("created", "courseId")));
            return r.page(l).stream().map(this::card).collect(Collectors.toList());
        });
        on("course/index", r -> {
            List<JSONObject> l = where("courses", c -> same(c, "isShow", "1") && ofType(c, r.s("type")));
            l.sort(newest("created", "courseId"));
            return obj("newest", l.stream().limit(4).map(this::card).collect(Collectors.toList()),
                    "recommend", l.stream().filter(c -> same(c, "recommend", "1")).limit(4).map(this::card).collect(Collectors.toList()));
        });
        on("course/listing", r -> {
            String[] want = {r.s("catSection"), r.s("catGrade"), r.s("catSubject")};
            List<JSONObject> l = where("courses", c -> {
                String[] cat = str(c, "catid").split(",");
                for (int i = 0; i < 3; i++) if (!want[i].isEmpty() && (cat.length <= i || !cat[i].equals(want[i]))) return false;
                return same(c, "isShow", "1") && ofType(c, r.s("type"));
            });
            l.sort(newest("created", "courseId"));
            return r.page(l).stream().map(this::card).collect(Collectors.toList());
        });
        on("search/index", r -> {
            String kw = r.s("keywords");
            List<JSONObject> l = visible().stream().map(this::card).filter(o -> kw.isEmpty() || o.getString("title").contains(kw)
                    || o.getString("introduce").contains(kw) || o.getString("catname").contains(kw) || o.getString("lecturer").contains(kw))
                    .collect(Collectors.toList());
            return r.page(l);
        });
        on("lecturer/index", r -> r.page(t("lecturers")).stream()
                .map(l -> pick(l, "lecturerId", "name", "education", "introduce", "avatar", "isVip")).collect(Collectors.toList()));
        on("lecturer/detail", r -> {
            JSONObject l = get("lecturers", "lecturerId", r.need("lecturerId", "缺少讲师id"), "讲师不存在");
            if (num(r.s("pageNo"), 1) <= 1) l.put("visitNum", l.getIntValue("visitNum") + 1);
            List<JSONObject> courses = visible().stream().filter(c -> c.getJSONArray("lecturerIds").contains(l.getString("lecturerId")))
                    .sorted(newest("created", "courseId")).collect(Collectors.toList());
            JSONObject o = pick(l, "lecturerId", "name", "avatar", "isVip", "introduce", "education", "visitNum");
            o.put("classNum", String.valueOf(courses.stream().mapToInt(c -> classes(c, null).size()).sum()));
            o.put("list", r.page(courses).stream().map(this::card).collect(Collectors.toList()));
            return o;
        });

        // Course page
        on("course/setting", r -> {
            JSONObject c = course(r), u = r.viewer();
            String[] st;
            if (owner(u, c)) st = new String[]{"4", "管理课程"};
            else if (owned(u, c) != null) st = liveNow(c) != null ? new String[]{"1", "进入直播"} : new String[]{"2", "开始学习"};
            else if (ended(c) && !same(c, "isEndPay", "1")) st = new String[]{"5", "已结束"};
            else if (dbl(c.getString("price")) == 0) st = new String[]{"3", "免费报名"};
            else st = new String[]{"0", "立即购买"};
            JSONObject o = pick(c, "courseId", "thumb", "title", "type");
            o.putAll(obj("status", st[0], "btnText", st[1], "isLike", liked(u, c) ? "1" : "0",
                    "inviteCode", str(c, "inviteCode").isEmpty() ? "0" : "1"));
            return o;
        });
        on("course/detail", r -> card(course(r)));
        on("course/lecturer", r -> lecturersOf(course(r)).stream()
                .map(l -> pick(l, "lecturerId", "name", "introduce", "avatar")).collect(Collectors.toList()));
        on("course/addLike", r -> {
            JSONObject u = r.user(), c = course(r);
            boolean now = !liked(u, c);
            if (now) t("likes").add(obj("userId", u.getString("userId"), "courseId", c.getString("courseId"), "time", now()));
            else t("likes").removeIf(o -> mine(o, u) && ofCourse(o, c));
            return obj("isLike", now ? "1" : "0");
        });
        on("course/signup", r -> {
            JSONObject u = r.user(), c = course(r);
            checkBuyable(u, c);
            if (dbl(c.getString("price")) > 0) throw fail("该课程需要购买");
            acquire(u, c, "signup");
            return NO_DATA;
        });
        on("course/order", r -> {
            JSONObject u = r.user(), c = course(r);
            checkBuyable(u, c);
            JSONObject item = pick(card(c), "courseTime", "className", "title", "lecturer");
            item.put("price", fmt(dbl(c.getString("price"))));
            return obj("nickname", u.getString("nickname"), "mobile", u.getString("mobile"), "totalPrice", fmt(dbl(c.getString("price"))),
                    "money", u.getString("money"), "list", Collections.singletonList(item));
        });
        on("course/pay", r -> {
            JSONObject u = r.user(), c = course(r);
            checkBuyable(u, c);
            String pay = payType(r.s("payType")), title = "购买课程：" + c.getString("title");
            double price = dbl(c.getString("price"));
            if (!pay.equals("balance")) return payOrder(deal(u.getString("userId"), title, price, "2", "0", pay, false, c.getString("title"), "课程购买"));
            if (!r.s("payPwd").equals(u.getString("payPwd"))) throw fail("支付密码错误");
            if (dbl(u.getString("money")) < price) throw fail("余额不足");
            u.put("money", fmt(dbl(u.getString("money")) - price));
            deal(u.getString("userId"), title, price, "2", "0", "balance", true, c.getString("title"), "课程购买");
            JSONObject teacher = find("users", "userId", str(c, "userId"));
            if (teacher != null && price > 0) {
                teacher.put("money", fmt(dbl(teacher.getString("money")) + price));
                deal(teacher.getString("userId"), "课程收入：" + c.getString("title"), price, "1", c.getIntValue("type") == 2 ? "2" : "1",
                        "balance", true, u.getString("mobile"), c.getIntValue("type") == 2 ? "点播收入" : "直播收入");
            }
            acquire(u, c, "buy");
            return NO_DATA;
        });
        on("course/classlist", r -> {
            JSONObject c = course(r), u = r.viewer();
            String invite = str(c, "inviteCode").isEmpty() ? "0" : "1";
            return r.page(classes(c, r.s("type").isEmpty() ? null : r.s("type"))).stream().map(k -> {
                String st = lessonStatus(k, c, u);
                return obj("classId", k.getString("classId"), "title", k.getString("title"), "courseTime", str(k, "courseTime"),
                        "tips", LESSON_TIPS.get(st), "status", st, "inviteCode", invite);
            }).collect(Collectors.toList());
        });
        on("course/play", r -> {
            JSONObject u = r.user(), c = course(r), k = klass(r, c);
            if (!same(k, "kind", "2")) throw fail("该课时不是点播课时");
            if (!same(k, "free", "1") && !canWatch(u, c)) throw fail("请先购买课程");
            if (t("watched").stream().noneMatch(w -> mine(w, u) && same(w, "classId", k.getString("classId"))))
                t("watched").add(obj("userId", u.getString("userId"), "classId", k.getString("classId")));
            k.put("studyNum", k.getIntValue("studyNum") + 1);
            return pick(k, "videoUrl", "title");
        });
        on("course/playback", r -> {
            JSONObject u = r.user(), c = course(r), k = klass(r, c);
            if (!same(k, "kind", "1") || classStatus(k) != 3) throw fail("该课时暂无回放");
            if (!canWatch(u, c)) throw fail("请先购买课程");
            checkInvite(r, c);
            return pick(k, "videoUrl", "title");
        });
        on("live/enterRoom", r -> {
            JSONObject u = r.user(), c = course(r);
            JSONObject k = r.s("classId").isEmpty() ? liveNow(c) : klass(r, c);
            if (k == null || !same(k, "kind", "1") || classStatus(k) != 2) throw fail("当前没有正在直播的课时");
            if (!canWatch(u, c)) throw fail("请先购买课程");
            checkInvite(r, c);
            k.put("studyNum", k.getIntValue("studyNum") + 1);
            return room(k);
        });
        on("course/comment", r -> {
            JSONObject c = course(r), u = r.viewer();
            List<JSONObject> all = comments(c);
            List<JSONObject> list = r.page(all).stream().map(o -> {
                JSONObject w = find("users", "userId", o.getString("userId"));
                return obj("commentId", o.getString("commentId"), "name", w == null ? "" : name(w), "avatar", w == null ? "" : w.getString("avatar"),
                        "commentTime", o.getString("commentTime"), "commentStar", o.getString("star"), "introduce", o.getString("introduce"));
            }).collect(Collectors.toList());
            boolean mine = u != null && all.stream().anyMatch(o -> mine(o, u));
            return obj("list", list, "isComment", mine ? "1" : "0", "commentScore", score(c), "commentCount", String.valueOf(all.size()));
        });
        on("course/addComment", r -> {
            JSONObject u = r.user(), c = course(r);
            if (dbl(r.s("star")) <= 0) throw fail("请选择星级");
            String text = r.need("introduce", "请输入评价");
            if (comments(c).stream().anyMatch(o -> mine(o, u))) throw fail("您已评价过该课程");
            t("comments").add(obj("commentId", nextId(), "courseId", c.getString("courseId"), "userId", u.getString("userId"),
                    "star", String.valueOf(dbl(r.s("star"))), "introduce", text, "commentTime", now()));
            return NO_DATA;
        });

        // Account
        on("base/sendSms", r -> {
            String mobile = r.s("mobile"), type = r.s("type");
            checkMobile(mobile);
            boolean known = find("users", "mobile", mobile) != null;
            if ((type.equals("1") || type.equals("3")) && known) throw fail("该手机号已注册");
            if (type.equals("2") && !known) throw fail("该手机号未注册");
            // No text message is sent. The six-digit code stays in memory with its type and send
            // time, and a test reads it back from sms/last.
            String code = String.format("%06d", random.nextInt(1000000));
            sms.put(mobile, new String[]{code, type, String.valueOf(System.currentTimeMillis())});
            return NO_DATA;
        });
        on("user/login", r -> {
            JSONObject u = find("users", "mobile", r.need("mobile", "请输入正确的手机号码"));
            if (u == null) throw fail("该手机号未注册");
            if (!r.s("password").isEmpty()) {
                if (!r.s("password").equals(u.getString("password"))) throw fail("密码错误");
            } else if (!u.getString("userId").equals(tokens.get(r.s("token")))) {
                throw new Fail(401, "登录已失效，请重新登录");
            }
            return login(u);
        });
        on("user/register", r -> {
            String mobile = r.s("mobile"), key = r.s("key_id"), type = key.isEmpty() ? "" : r.need("type", "缺少登录方式");
            checkMobile(mobile);
            int userType = num(r.s("userType"), 0);
            if (userType == 2 && r.s("areaCode").isEmpty()) throw fail("请输入正确的区域编码");
            JSONObject u = find("users", "mobile", mobile);
            if (key.isEmpty()) {
                if (u != null) throw fail("该手机号已注册");
                String pwd = r.need("password", "请输入正确的密码");
                verify(mobile, r.s("verifyCode"), "1");
                u = newUser(mobile, userType, pwd, r.s("areaCode"));
            } else {
                verify(mobile, r.s("verifyCode"), "4", "1");
                if (find("users", type, key) != null) throw fail("该第三方账号已绑定其他手机号");
                if (u == null) {
                    u = newUser(mobile, userType, "", r.s("areaCode"));
                    JSONObject prof = thirdProfiles.getOrDefault(type + ":" + key, new JSONObject());
                    u.put("nickname", str(prof, "nickname"));
                    u.put("avatar", str(prof, "avatar"));
                }
                u.put(type, key);
                if (type.equals("weixin")) u.put("bindWeixinName", u.getString("nickname"));
            }
            return login(u);
        });
        on("user/findPwd", r -> {
            JSONObject u = get("users", "mobile", r.s("mobile"), "该手机号未注册");
            String pwd = r.need("password", "请输入正确的密码");
            verify(r.s("mobile"), r.s("verifyCode"), "2");
            u.put("password", pwd);
            return NO_DATA;
        });
        on("user/syncLogin", r -> {
            String type = r.need("type", "缺少登录方式");
            String key = r.s(type.equals("weixin") ? "openid" : type.equals("qq") ? "qqv2_id" : "sina_id");
            if (key.isEmpty()) throw fail("授权信息不完整");
            thirdProfiles.put(type + ":" + key, obj("nickname", r.s("nickname"), "avatar", r.s("avatar")));
            return obj("isbind", find("users", type, key) == null ? 0 : 1);
        });
        on("user/thirdLogin", r -> {
            JSONObject u = find("users", r.need("type", "缺少登录方式"), r.need("key_id", "缺少授权信息"));
            if (u == null) throw fail("该账号未绑定手机号");
            return login(u);
        });
        on("user/profile", r -> userOut(r.user()));
        on("user/eidtProfile", r -> {
            JSONObject u = r.user();
            boolean any = false;
            for (String k : new String[]{"regionId", "sex", "profession", "introduce", "nickname"}) {
                if (!r.p.containsKey(k)) continue;
                if (k.equals("regionId")) u.put("regionName", regionName(r.s(k)));
                u.put(k, r.s(k));
                any = true;
            }
            if (!any) throw fail("请输入内容");
            return NO_DATA;
        });
        on("user/editAvatar", r -> {
            r.user().put("avatar", r.need("avatar", "请上传头像"));
            return NO_DATA;
        });
        on("user/editPass", r -> {
            JSONObject u = r.user();
            if (!r.s("password").equals(u.getString("password"))) throw fail("原密码错误");
            u.put("password", r.need("newPassword", "请输入新密码"));
            return NO_DATA;
        });
        on("user/editMobile", r -> {
            JSONObject u = r.user();
            String mobile = r.s("mobile");
            checkMobile(mobile);
            if (find("users", "mobile", mobile) != null) throw fail("该手机号已注册");
            verify(mobile, r.s("verifyCode"), "3");
            u.put("mobile", mobile);
            return NO_DATA;
        });
        on("user/editEmail", r -> {
            String email = r.s("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("请输入正确的邮箱");
            r.user().put("email", email);
            return NO_DATA;
        });
        on("upload/index", r -> {
            byte[] b = r.files.get("image");
            if (b == null) throw fail("请选择图片");
            String fn = r.fileNames.get("image"), name = nextId() + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : ".jpg");
            files.put(name, b);
            return obj("filepath", baseUrl() + "files/" + name);
        });

        // Verifications: the submission is stored and the status becomes 2 (pending)
        on("user/IDAuthenticateDetail", r -> {
            JSONObject u = r.user(), a = (JSONObject) u.getOrDefault("idAuth", new JSONObject());
            JSONObject o = pick(a, "realName", "IDCardNo", "IDCardFront", "IDCardBack");
            o.put("IdcardStatus", u.getString("idcardStatus"));
            return o;
        });
        on("user/IDAuthenticate", r -> {
            JSONObject u = r.user();
            r.need("realName", "请输入真实姓名");
            r.need("IDCardNo", "请输入正确的身份证号码");
            if (r.s("IDCardFront").isEmpty() || r.s("IDCardBack").isEmpty()) throw fail("请先上传身份证照片");
            u.put("idAuth", obj("realName", r.s("realName"), "IDCardNo", r.s("IDCardNo"), "IDCardFront", r.s("IDCardFront"), "IDCardBack", r.s("IDCardBack")));
            u.put("idcardStatus", "2");
            return NO_DATA;
        });
        on("user/schoolAuthenticateDetail", r -> authDetail(r.user(), "schoolAuth", "schoolStatus", "schoolName", "admissionTime", "education"));
        on("user/schoolAuthenticate", r -> {
            JSONObject u = r.user();
            JSONObject a = obj("schoolName", r.need("schoolName", "请输入学校"), "education", r.need("education", "请选择层次"),
                    "admissionTime", r.need("admissionTime", "请选择入学时间"), "thumbs", Arrays.asList(r.need("thumbs", "请先上传证书照片").split(",")));
            u.put("schoolAuth", a);
            u.put("schoolStatus", "2");
            return NO_DATA;
        });
        on("user/lecturerAuthenticateDetail", r -> authDetail(r.user(), "lecturerAuth", "lecturerStatus", "college", "education", "speciality"));
        on("user/lecturerAuthenticate", r -> {
            JSONObject u = r.user();
            JSONObject a = obj("education", r.need("education", "请输入学历"), "college", r.need("college", "请输入毕业院校"),
                    "speciality", r.need("speciality", "请输入专业"), "thumbs", Arrays.asList(r.need("thumbs", "请先上传证书照片").split(",")));
            u.put("lecturerAuth", a);
            u.put("lecturerStatus", "2");
            return NO_DATA;
        });

        // My study, follows, comments, messages, feedback
        on("user/classCountToday", r -> {
            JSONObject u = r.user();
            String today = now().substring(0, 10);
            long n = where("owned", o -> mine(o, u)).stream()
                    .map(o -> find("courses", "courseId", o.getString("courseId"))).filter(c -> c != null)
                    .flatMap(c -> classes(c, "1").stream()).filter(k -> str(k, "courseTime").startsWith(today)).count();
            return obj("count", String.valueOf(n));
        });
        on("user/course", r -> {
            JSONObject u = r.user();
            String type = r.s("type");
            List<JSONObject> mine = where("owned", o -> mine(o, u));
            mine.sort(newest("time", "courseId"));
            List<JSONObject> l = mine.stream().map(o -> find("courses", "courseId", o.getString("courseId"))).filter(c -> c != null)
                    .filter(c -> type.equals("1") ? c.getIntValue("type") != 2 && !ended(c) : type.equals("2") ? c.getIntValue("type") != 1
                            : !type.equals("3") || ended(c)).collect(Collectors.toList());
            return r.page(l).stream().map(this::card).collect(Collectors.toList());
        });
        on("user/delCourse", r -> deleteMine(r, "owned", "courseId", "课程不存在"));
        on("user/like", r -> {
            JSONObject u = r.user();
            List<JSONObject> l = where("likes", o -> mine(o, u));
            l.sort(newest("time", "courseId"));
            return r.page(l.stream().map(o -> find("courses", "courseId", o.getString("courseId"))).filter(c -> c != null)
                    .map(this::card).collect(Collectors.toList()));
        });
        on("user/delLike", r -> deleteMine(r, "likes", "courseId", "未关注该课程"));
        on("user/comment", r -> {
            JSONObject u = r.user();
            List<JSONObject> l = where("comments", o -> mine(o, u));
            l.sort(newest("commentTime", "commentId"));
            return r.page(l).stream().map(o -> {
                JSONObject c = find("courses", "courseId", o.getString("courseId"));
                return obj("commentId", o.getString("commentId"), "courseId", o.getString("courseId"), "title", c == null ? "" : c.getString("title"),
                        "name", name(u), "avatar", u.getString("avatar"),
                        "commentTime", o.getString("commentTime"), "commentStar", o.getString("star"), "commentScore", o.getString("star"),
                        "introduce", o.getString("introduce"));
            }).collect(Collectors.toList());
        });
        on("user/delComment", r -> deleteMine(r, "comments", "commentId", "评论不存在"));
        on("user/msg", r -> {
            JSONObject u = r.user();
            List<JSONObject> out = new ArrayList<>();
            for (int i = 1; i <= MSG_TYPES.length; i++) {
                String type = String.valueOf(i);
                List<JSONObject> l = where("messages", m -> mine(m, u) && same(m, "type", type));
                l.sort(newest("createTime", "msgId"));
                out.add(obj("type", type, "name", MSG_TYPES[i - 1], "title", l.isEmpty() ? "暂无消息" : l.get(0).getString("title"),
                        "createTime", l.isEmpty() ? "" : l.get(0).getString("createTime"),
                        "isNew", l.stream().anyMatch(m -> same(m, "isNew", "1")) ? "1" : "0"));
            }
            return out;
        });
        on("user/msgList", r -> {
            JSONObject u = r.user();
            List<JSONObject> l = where("messages", m -> mine(m, u) && same(m, "type", r.s("type")));
            l.sort(newest("createTime", "msgId"));
            return r.page(l).stream().map(m -> {
                m.put("isNew", "0");
                return pick(m, "msgId", "title", "introduce", "createTime", "url");
            }).collect(Collectors.toList());
        });
        on("user/delMsg", r -> deleteMine(r, "messages", "msgId", "消息不存在"));
        on("user/addMsg", r -> {
            JSONObject u = r.user();
            t("feedback").add(obj("userId", u.getString("userId"), "type", r.s("type"), "content", r.need("content", "请输入内容"),
                    "mobile", r.need("mobile", "请输入手机号码"), "thumb", r.s("thumb"), "time", now()));
            return NO_DATA;
        });

        // Wallet and earnings
        on("money/bindThird", r -> {
            JSONObject u = r.user();
            String type = r.s("type").isEmpty() ? "weixin" : r.s("type"), key = r.need("key_id", "缺少授权信息");
            JSONObject other = find("users", type, key);
            if (other != null && other != u) throw fail("该账号已绑定其他用户");
            u.put(type, key);
            if (type.equals("weixin")) u.put("bindWeixinName", r.s("nickname"));
            return NO_DATA;
        });
        on("money/recharge", r -> {
            JSONObject u = r.user();
            double money = dbl(r.s("money"));
            if (money <= 0) throw fail("请选择或输入金额");
            String pay = payType(r.s("payType"));
            if (pay.equals("balance")) throw fail("请选择支付方式");
            return payOrder(deal(u.getString("userId"), "账户充值", money, "1", "0", pay, false, "账户充值", "充值"));
        });
        on("money/listing", r -> {
            JSONObject u = r.user();
            List<JSONObject> l;
            if (r.p.containsKey("month")) {
                List<String> who = earners(r, u);
                int month = num(r.s("month"), 0), nowMonth = num(now().substring(5, 7), 0), year = num(now().substring(0, 4), 0);
                String ym = String.format("%d-%02d", month > nowMonth ? year - 1 : year, month);
                String cate = r.s("type").isEmpty() ? "0" : r.s("type");
                l = where("deals", d -> who.contains(d.getString("userId")) && !same(d, "cate", "0")
                        && str(d, "payTime").startsWith(ym) && (cate.equals("0") || same(d, "cate", cate)));
            } else {
                l = where("deals", d -> mine(d, u));
            }
            l.sort(newest("payTime", "moneyId"));
            return r.page(l).stream().map(ApiServer::dealOut).collect(Collectors.toList());
        });
        on("money/detail", r -> {
            JSONObject u = r.user(), d = get("deals", "moneyId", r.need("moneyId", "缺少账单id"), "账单不存在");
            boolean agencyOf = where("lecturers", l -> same(l, "agencyId", u.getString("userId"))).stream().anyMatch(l -> same(d, "userId", l.getString("userId")));
            if (!mine(d, u) && !agencyOf) throw new Fail(403, "无权查看该账单");
            return dealOut(d);
        });
        on("money/index", r -> {
            JSONObject u = r.user();
            List<String> who = earners(r, u);
            String ym = now().substring(0, 7);
            Date last = new Date(new SimpleDateFormat("yyyy-MM").parse(ym).getTime() - 86400000L);
            String lastYm = new SimpleDateFormat("yyyy-MM").format(last);
            List<JSONObject> all = where("deals", d -> who.contains(d.getString("userId")) && !same(d, "cate", "0") && same(d, "paid", "1"));
            List<JSONObject> month = all.stream().filter(d -> d.getString("payTime").startsWith(ym)).collect(Collectors.toList());
            String[] cats = {"monthLiveMoney", "monthVideoMoney", "monthRewardMoney", "monthAwardMoney", "monthFineMoney"};
            JSONObject o = new JSONObject(true);
            o.put("monthMoney", fmt(month.stream().mapToDouble(ApiServer::signed).sum()));
            for (int i = 0; i < cats.length; i++) {
                String cate = String.valueOf(i + 1);
                o.put(cats[i], fmt(Math.abs(month.stream().filter(d -> same(d, "cate", cate)).mapToDouble(ApiServer::signed).sum())));
            }
            o.put("balanceMoney", fmt(who.stream().map(id -> find("users", "userId", id)).filter(x -> x != null).mapToDouble(x -> dbl(x.getString("money"))).sum()));
            o.put("lastMonthMoney", fmt(all.stream().filter(d -> d.getString("payTime").startsWith(lastYm)).mapToDouble(ApiServer::signed).sum()));
            o.put("totalMoney", fmt(all.stream().mapToDouble(ApiServer::signed).sum()));
            return o;
        });
        on("agent/lecturer", r -> {
            JSONObject u = r.user(2, "仅机构可以查看");
            return r.page(where("lecturers", l -> same(l, "agencyId", u.getString("userId")))).stream()
                    .map(l -> pick(l, "lecturerId", "name", "userNo", "avatar", "isVip")).collect(Collectors.toList());
        });

        // Teacher: live courses, their classes, recorded courses
        on("teacher/liveList", r -> {
            JSONObject u = r.user(1, "仅讲师可以操作");
            String type = r.s("type");
            List<JSONObject> l = where("courses", c -> owner(u, c) && c.getIntValue("type") != 2
                    && (type.isEmpty() || type.equals("2") == ended(c)));
            l.sort(newest("created", "courseId"));
            return r.page(l).stream().map(c -> {
                JSONObject o = card(c);
                List<JSONObject> live = classes(c, "1");
                String st = live.isEmpty() ? "0" : liveNow(c) != null ? "2" : ended(c) ? "3" : "1";
                o.put("status", st);
                o.put("tips", st.equals("0") ? "待添加课时" : tips(c));
                o.put("classNum", "共" + live.size() + "课时");
                return o;
            }).collect(Collectors.toList());
        });
        on("teacher/delLive", r -> {
            JSONObject c = ownCourse(r, r.user(1, "仅讲师可以操作"));
            t("courses").remove(c);
            t("classes").removeIf(k -> ofCourse(k, c));
            return new JSONArray();
        });
        on("teacher/detailLive", r -> {
            JSONObject c = ownCourse(r, r.user(1, "仅讲师可以操作"));
            JSONObject o = pick(c, "courseId", "title", "introduce", "price", "thumb", "isShow", "isReward", "isEndCourse", "isEndPay", "catid");
            o.put("catname", catname(c));
            return o;
        });
        on("teacher/addEditLive", r -> {
            JSONObject u = r.user(1, "仅讲师可以操作");
            JSONObject c = r.s("courseId").isEmpty() ? null : ownCourse(r, u);
            JSONObject next = c == null ? new JSONObject() : (JSONObject) c.clone();
            for (String k : new String[]{"thumb", "title", "introduce", "price", "catid", "isShow", "isReward", "isEndPay", "isEndCourse"}) {
                if (r.p.containsKey(k)) next.put(k, r.s(k));
            }
            if (str(next, "title").isEmpty()) throw fail("请输入直播预告标题");
            if (!catNames.containsKey(str(next, "catid").replaceAll(".*,", ""))) throw fail("请选择学科");
            if (str(next, "price").isEmpty()) next.put("price", "0");
            if (c == null) {
                next.putAll(obj("courseId", nextId(), "type", 1, "userId", u.getString("userId"), "serial", "第1期", "marketPrice", "",
                        "inviteCode", "", "recommend", "0", "studyNum", 0, "signupNum", 0, "created", now(),
                        "lecturerIds", new JSONArray(Collections.singletonList(lecturerOf(u).getString("lecturerId")))));
                t("courses").add(c = next);
            } else {
                c.putAll(next);
            }
            return obj("courseId", c.getString("courseId"));
        });
        on("teacher/classList", r -> {
            JSONObject c = ownCourse(r, r.user(1, "仅讲师可以操作"));
            String score = score(c);
            return r.page(classes(c, "1")).stream().map(k -> {
                int st = classStatus(k);
                return obj("classId", k.getString("classId"), "courseId", c.getString("courseId"), "title", k.getString("title"),
                        "courseTime", k.getString("courseTime"), "tips", st == 2 ? "开始直播" : st == 1 ? "未开始" : st == 3 ? "已结束" : st == 4 ? "已结束(无回放)" : "已过期",
                        "studyNum", String.valueOf(k.getIntValue("studyNum")), "commentScore", score, "commentStar", score, "status", st);
            }).collect(Collectors.toList());
        });
        on("teacher/delClass", r -> {
            JSONObject c = ownCourse(r, r.user(1, "仅讲师可以操作")), k = klass(r, c);
            t("classes").remove(k);
            return new JSONArray();
        });
        on("teacher/detailClass", r -> {
            JSONObject c = ownCourse(r, r.user(1, "仅讲师可以操作"));
            return pick(klass(r, c), "classId", "courseId", "title", "courseTime");
        });
        on("teacher/addEditClass", r -> {
            JSONObject c = ownCourse(r, r.user(1, "仅讲师可以操作"));
            String title = r.need("title", "请输入课时标题"), time = r.need("courseTime", "请选择上课时间");
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                f.setLenient(false);
                time = f.format(f.parse(time));
            } catch (Exception e) {
                throw fail("上课时间格式应为 yyyy-MM-dd HH:mm");
            }
            JSONObject k = r.s("classId").isEmpty() ? null : klass(r, c);
            if (k == null) {
                t("classes").add(k = obj("classId", nextId(), "courseId", c.getString("courseId"), "kind", "1", "status", 0, "studyNum", 0, "videoUrl", ""));
            } else if (classStatus(k) != 1) {
                throw fail("直播已开始或已结束，不能修改");
            }
            k.put("title", title);
            k.put("courseTime", time);
            return NO_DATA;
        });
        on("live/createLive", r -> {
            JSONObject c = ownCourse(r, r.user(1, "仅讲师可以操作")), k = klass(r, c);
            int st = classStatus(k);
            if (st != 2) throw fail(st == 1 ? "未到开播时间" : "该课时已结束");
            return room(k);
        });
        on("teacher/videoList", r -> {
            JSONObject u = r.user(1, "仅讲师可以操作");
            List<JSONObject> l = where("courses", c -> owner(u, c) && c.getIntValue("type") != 1);
            l.sort(newest("created", "courseId"));
            return r.page(l).stream().map(this::card).collect(Collectors.toList());
        });
    }
}
