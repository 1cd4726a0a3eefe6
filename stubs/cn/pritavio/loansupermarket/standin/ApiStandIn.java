// Stand-in for the app's API server (the paths of AdService, ApiService and AppCommonService): a small
// loopback HTTP server answering form posts with {code, msg, data} from api-data.json; users, tokens, SMS
// codes, view history, message read state and counters live in memory. Every link it returns points back
// at itself (placeholder PNGs, product/register/notice pages, partner.apk).
package cn.pritavio.loansupermarket.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiStandIn {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final long SMS_TTL = 5 * 60 * 1000L;
    private static final Pattern TOPIC = Pattern.compile("/api/v1/topic/([^/]+)(/product)?");
    private static final Pattern IMG = Pattern.compile("/img/(\\d{1,4})x(\\d{1,4})/[\\w.-]+\\.png");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final Pattern PAGE = Pattern.compile("/page/(product|register|registered|notice)/(\\d+)/?");

    private final HttpServer server;
    private final ExecutorService pool;
    private final String base;
    private final JsonObject data;
    private final List<Product> products = new ArrayList<>();
    private final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    private final Map<String, String> smsCode = new HashMap<>();
    private final Map<String, Long> smsTime = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final List<String> trades = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId, nextMsgId = 1, nextHead = 1;

    static class Product {
        String productId, typeId, productName, slogan, rateVal, moneyRange, period, tags, introduction, applyTerm, applyProcedure;
        int isRecommend, sortIndex, detailJumpType, lendNumber, speed;

        double lo() { return Double.parseDouble(moneyRange.split("-")[0]); }

        double hi() { String[] r = moneyRange.split("-"); return Double.parseDouble(r[r.length - 1]); }
    }

    static class User {
        String userId, mobile, token, nickName, headUrls = "";
        final List<Map<String, Object>> msgs = new ArrayList<>();
        final List<String> viewed = new ArrayList<>();
    }

    private ApiStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        data = JsonParser.parseString(new String(resource("api-data.json"), StandardCharsets.UTF_8).replace("${base}", base)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("products")) products.add(GSON.fromJson(e, Product.class));
        products.sort(Comparator.comparingInt(p -> p.sortIndex));
        nextUserId = data.get("firstUserId").getAsInt();
        files.put("/files/partner.apk", resource("partner.apk"));
        fileTypes.put("/files/partner.apk", "application/vnd.android.package-archive");
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "api-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiStandIn start(int port) {
        try {
            return new ApiStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        ApiStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("API stand-in listening on " + s.url());
    }

    public String url() { return base; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public synchronized String lastSmsCode(String mobile) { return smsCode.get(mobile); }

    public synchronized void setTrialMode(boolean trial) {
        JsonObject m = data.getAsJsonObject("mode");
        m.addProperty("data", trial ? 1 : 0);
        m.addProperty("auditType", trial ? 1 : 0);
    }

    public synchronized void setNewestVersionCode(int versionCode) {
        JsonObject v = data.getAsJsonObject("versions").getAsJsonObject("1");
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", "1.0." + versionCode);
    }

    /** Counts by key: "pv/ID", "register/ID", "register/success/ID", "download/ID", "banner/pv/AD", "banner/click/AD". */
    public synchronized int count(String key) { return counters.getOrDefault(key, 0); }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ApiStandIn.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing resource " + name);
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            if (!path.startsWith("/api/") && !path.startsWith("/user/") && !path.startsWith("/verification/")
                    && !path.equals("/login") && !path.startsWith("/mode/") && !path.startsWith("/version/")) {
                serveFile(ex, path);
                return;
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (ct == null || ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), p);
            Object res;
            synchronized (this) {
                try {
                    res = api(path, p, ex.getRequestHeaders(), body, ct);
                } catch (NumberFormatException e) {
                    res = fail(1, "参数错误");
                }
            }
            if (res == null) send(ex, 404, "text/plain;charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8), null);
            else send(ex, 200, "application/json;charset=utf-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8), null);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            ex.close();
        }
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b, String disposition) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (disposition != null) ex.getResponseHeaders().set("Content-Disposition", disposition);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static Map<String, Object> ok(Object d) { return res(0, "成功", d); }

    private static Map<String, Object> fail(int code, String msg) { return res(code, msg, null); }

    private static Map<String, Object> res(int code, String msg, Object d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", d);
        return m;
    }

    private static boolean has(String s) { return s != null && !s.isEmpty(); }

    private static int num(Map<String, String> p, String k, int def) { return has(p.get(k)) ? Integer.parseInt(p.get(k)) : def; }

    private static double rate(String s) { return Double.parseDouble(s.replaceAll("[^0-9.]", "")); }

    private int count(String key, int by) { return counters.merge(key, by, Integer::sum); }

    private Product product(String id) {
        for (Product x : products) if (x.productId.equals(id)) return x;
        return null;
    }

    private User user(Headers h) {
        User u = tokens.get(h.getFirst("token"));
        String id = h.getFirst("userId");
        return u == null || (has(id) && !id.equals(u.userId)) ? null : u;
    }

    private static final Map<String, Object> STALE = fail(-130, "登录信息已过期，请重新登录");

    private Object api(String path, Map<String, String> p, Headers h, byte[] body, String ct) {
        User u = user(h);
        Matcher tm = TOPIC.matcher(path);
        if (tm.matches()) return topic(tm.group(1), tm.group(2) != null, p);
        switch (path) {
            case "/api/v1/common/query_screen": return ads("screen", p);
            case "/api/v1/common/query_banner": return ads("banner", p);
            case "/api/v1/common/query_bubble": return ads("bubble", p);
            case "/api/v1/common/query_tabNew": return ads("tabNew", p);
            case "/api/v1/common/query_bubbleNew": return ads("bubbleNew", p);
            case "/api/v1/common/save/banner/pv":
            case "/api/v1/common/save/banner/click":
                for (JsonElement a : data.getAsJsonArray("ads"))
                    if (a.getAsJsonObject().get("adId").getAsString().equals(p.get("adId"))) {
                        count(path.substring(path.indexOf("banner")) + "/" + p.get("adId"), 1);
                        return ok(null);
                    }
                return fail(1, "广告不存在");
            case "/api/v1/product/list": return productList(p);
            case "/api/v1/product/type": return ok(data.get("types"));
            case "/api/v1/home/channel": return ok(data.get("channels"));
            case "/api/v1/trade": return u == null ? STALE : ok(flipper());
            case "/api/v1/product/pv/list": {
                if (u == null) return STALE;
                List<Object> l = new ArrayList<>();
                for (String id : u.viewed) l.add(json(product(id)));
                return ok(page(l, p));
            }
            case "/api/v1/product/people": {
                int n = 0;
                for (Product x : products) n += x.lendNumber;
                return ok(n);
            }
            case "/verification/sendSms": return sendSms(p.get("userMobile"));
            case "/login": return login(p.get("userMobile"), p.get("verifyCode"));
            case "/mode/jury": {
                JsonObject m = data.getAsJsonObject("mode");
                Map<String, Object> r = ok(m.get("data").getAsInt());
                r.put("auditType", m.get("auditType").getAsInt());
                return r;
            }
            case "/version/versionDetection": {
                String pf = p.get("platform") == null ? "" : p.get("platform");
                JsonElement v = data.getAsJsonObject("versions").get("android".equalsIgnoreCase(pf) ? "1" : pf);
                return v == null ? fail(1, "暂无该平台的版本信息") : ok(v);
            }
        }
        if (path.startsWith("/api/v1/product/")) return productAction(path.substring(16), p.get("productId"), u, h);
        if (!path.startsWith("/user/")) return null;
        if (u == null) return STALE;
        if (has(p.get("userId")) && !p.get("userId").equals(u.userId)) return fail(1, "无权查看其他用户");
        switch (path) {
            case "/user/info": return ok(userJson(u, false));
            case "/user/changeBasic":
                if (!has(p.get("nickName")) || p.get("nickName").trim().isEmpty()) return fail(1, "昵称不能为空");
                u.nickName = p.get("nickName").trim();
                return ok(null);
            case "/user/changeHead": return changeHead(u, body, ct);
            case "/user/systemMsg": return ok(page(new ArrayList<>(u.msgs), p));
            case "/user/msgCount": {
                int n = 0;
                for (Map<String, Object> m : u.msgs) if ((int) m.get("isReaded") == 0) n++;
                return ok(n);
            }
            case "/user/read":
                for (Map<String, Object> m : u.msgs)
                    if (String.valueOf(m.get("pushLogId")).equals(p.get("pushLogId"))) {
                        m.put("isReaded", 1);
                        return ok(null);
                    }
                return fail(1, "消息不存在");
        }
        return null;
    }

    private Object ads(String key, Map<String, String> p) {
        JsonArray l = new JsonArray();
        for (JsonElement a : data.getAsJsonArray("ads"))
            if (a.getAsJsonObject().get("positionId").getAsString().equals(p.get("positionId"))) l.add(a);
        JsonObject d = new JsonObject();
        d.add(key, l);
        return ok(d);
    }

    private Object productList(Map<String, String> p) {
        String rec = p.get("isRecommend"), type = p.get("typeId"), id = p.get("productId"), min = p.get("moneyMin"), max = p.get("moneyMax");
        List<Product> l = new ArrayList<>();
        for (Product x : products) {
            if (has(rec) && x.isRecommend != Integer.parseInt(rec)) continue;
            if (has(type) && !type.equals(x.typeId)) continue;
            if (has(id) && !id.equals(x.productId)) continue;
            if (has(min) && x.hi() < Double.parseDouble(min)) continue;
            if (has(max) && x.lo() > Double.parseDouble(max)) continue;
            l.add(x);
        }
        String sort = p.get("sort");
        if ("rate".equals(sort)) l.sort(Comparator.comparingDouble(x -> rate(x.rateVal)));
        else if ("money".equals(sort)) l.sort(Comparator.comparingDouble(x -> -x.hi()));
        else if ("speed".equals(sort)) l.sort(Comparator.comparingInt(x -> x.speed));
        List<Object> out = new ArrayList<>();
        for (Product x : l) out.add(json(x));
        return ok(page(out, p));
    }

    private static Map<String, Object> page(List<?> all, Map<String, String> p) {
        int n = Math.max(1, num(p, "pageNum", 1)), size = Math.max(1, num(p, "pageSize", 10));
        long from = (long) (n - 1) * size;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", from >= all.size() ? new ArrayList<>() : all.subList((int) from, (int) Math.min(all.size(), from + size)));
        m.put("lastPage", from + size >= all.size());
        m.put("total", all.size());
        return m;
    }

    private Map<String, Object> json(Product x) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", x.productId);
        m.put("productName", x.productName);
        m.put("detailJumpType", x.detailJumpType);
        m.put("lendNumber", x.lendNumber);
        m.put("slogan", x.slogan);
        m.put("rateVal", x.rateVal);
        m.put("rateType", "日");
        m.put("rateText", "日利率" + x.rateVal);
        m.put("moneyRange", x.moneyRange);
        m.put("moneyDown", x.speed < 60 ? "最快" + x.speed + "分钟放款" : "最快" + x.speed / 60 + "小时放款");
        m.put("period", "贷款期限" + x.period);
        m.put("introduction", x.introduction);
        m.put("applyTerm", x.applyTerm != null ? x.applyTerm : data.get("applyTerm").getAsString());
        m.put("applyProcedure", x.applyProcedure != null ? x.applyProcedure : data.get("applyProcedure").getAsString());
        StringBuilder tags = new StringBuilder();
        for (String t : x.tags.split(",")) tags.append(tags.length() > 0 ? "," : "").append(base).append("/img/96x36/tag_").append(t).append(".png");
        m.put("tagIcons", tags.toString());
        m.put("iconUrl", base + "/img/120x120/product_" + x.productId + ".png");
        return m;
    }

    private Object topic(String id, boolean productsOnly, Map<String, String> p) {
        for (JsonElement e : data.getAsJsonArray("topics")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("topicId").getAsString().equals(id)) continue;
            if (productsOnly) {
                List<Object> l = new ArrayList<>();
                for (JsonElement pid : t.getAsJsonArray("productIds")) l.add(json(product(pid.getAsString())));
                return ok(page(l, p));
            }
            JsonObject info = t.deepCopy();
            info.remove("productIds");
            return ok(info);
        }
        return fail(1, "专题不存在");
    }

    private Object productAction(String action, String id, User u, Headers h) {
        Product x = product(id);
        switch (action) {
            case "pv": case "register": case "register/success": case "download": case "jump/url": break;
            default: return null;
        }
        if (x == null) return fail(1, "产品不存在");
        if (action.equals("jump/url")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("adJumpLink", base + "/page/product/" + id);
            m.put("regReqParam", base + "/page/register/" + id + "/");
            m.put("regResParam", base + "/page/registered/" + id + "/");
            return ok(m);
        }
        if (action.equals("pv")) {
            if (has(h.getFirst("token")) && u == null) return STALE;
            if (u != null) {
                u.viewed.remove(id);
                u.viewed.add(0, id);
            }
        }
        if (action.equals("register/success")) {
            x.lendNumber++;
            trades.add(0, (u == null ? "新用户" : mask(u.mobile)) + " 刚刚在" + x.productName + "申请成功");
        }
        count(action + "/" + id, 1);
        return ok(null);
    }

    private static String mask(String mobile) { return mobile.substring(0, 3) + "****" + mobile.substring(7); }

    private Map<String, Object> flipper() {
        List<Map<String, String>> l = new ArrayList<>();
        String[] pre = {"138", "139", "186", "135", "177", "150"};
        for (int i = 0; i < 10; i++) {
            String line;
            if (i < trades.size()) line = trades.get(i);
            else {
                Product x = products.get(random.nextInt(products.size()));
                long amount = Math.round((x.lo() + random.nextDouble() * (x.hi() - x.lo())) / 100) * 100;
                line = pre[random.nextInt(pre.length)] + "****" + String.format("%04d", random.nextInt(10000)) + " 刚刚在" + x.productName + "借款" + amount + "元";
            }
            Map<String, String> m = new LinkedHashMap<>();
            m.put("realTime", line);
            l.add(m);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("realTimes", l);
        return d;
    }

    private static boolean mobileOk(String m) { return m != null && m.matches("1[3-9]\\d{9}"); }

    private Object sendSms(String mobile) {
        if (!mobileOk(mobile)) return fail(1, "请输入合法手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCode.put(mobile, code);
        smsTime.put(mobile, System.currentTimeMillis());
        System.out.println("[SMS] " + mobile + " 您的验证码是 " + code + "，5分钟内有效。");
        return ok(null);
    }

    private Object login(String mobile, String code) {
        if (!mobileOk(mobile)) return fail(1, "请输入合法手机号");
        String expected = smsCode.get(mobile);
        if (expected == null || System.currentTimeMillis() - smsTime.get(mobile) > SMS_TTL) return fail(1, "验证码已失效，请重新获取");
        if (!expected.equals(code)) return fail(1, "验证码错误");
        smsCode.remove(mobile);
        smsTime.remove(mobile);
        User u = users.get(mobile);
        if (u == null) {
            u = new User();
            u.userId = String.valueOf(nextUserId++);
            u.mobile = mobile;
            u.nickName = "用户" + mobile.substring(7);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            long now = System.currentTimeMillis();
            int i = 0;
            for (JsonElement e : data.getAsJsonArray("messages")) {
                JsonObject t = e.getAsJsonObject();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("pushLogId", nextMsgId++);
                m.put("msgJumpTypeId", t.get("msgJumpTypeId").getAsInt());
                m.put("targetLandId", t.get("targetLandId").getAsString());
                m.put("pushTitle", t.get("pushTitle").getAsString());
                m.put("pushContent", t.get("pushContent").getAsString());
                m.put("createTime", f.format(new Date(now - 3600_000L * 24 * i++)));
                m.put("msgImg", t.get("msgImg").getAsString());
                m.put("isReaded", 0);
                u.msgs.add(m);
            }
            users.put(mobile, u);
        }
        tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u);
        return ok(userJson(u, true));
    }

    private static Map<String, Object> userJson(User u, boolean withToken) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        if (withToken) m.put("token", u.token);
        m.put("userMobile", u.mobile);
        m.put("nickName", u.nickName);
        m.put("headUrls", u.headUrls);
        return m;
    }

    private Object changeHead(User u, byte[] body, String ct) {
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) return fail(1, "请选择头像图片");
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0 || !part.substring(0, he).matches("(?s).*name=\"file\".*")) continue;
            Matcher tm = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(part.substring(0, he));
            String type = tm.find() ? tm.group(1) : "image/jpeg";
            String content = part.substring(he + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if (content.isEmpty()) break;
            String path = "/head/" + u.userId + "_" + nextHead++ + (type.contains("png") ? ".png" : ".jpg");
            files.put(path, content.getBytes(StandardCharsets.ISO_8859_1));
            fileTypes.put(path, type);
            u.headUrls = base + path;
            return ok(u.headUrls);
        }
        return fail(1, "请选择头像图片");
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] b;
        String type;
        synchronized (this) {
            b = files.get(path);
            type = fileTypes.get(path);
        }
        if (b != null) {
            Matcher r = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
            int from = r.matches() ? Integer.parseInt(r.group(1)) : 0;
            if (from > 0 || r.matches() && !r.group(2).isEmpty()) {
                int to = r.group(2).isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(r.group(2)));
                ex.getResponseHeaders().set("Content-Range", "bytes " + (from > to ? "*" : from + "-" + to) + "/" + b.length);
                send(ex, from > to ? 416 : 206, type, from > to ? new byte[0] : java.util.Arrays.copyOfRange(b, from, to + 1), null);
                return;
            }
            send(ex, 200, type, b, path.endsWith(".apk") ? "attachment; filename=\"partner.apk\"" : null);
            return;
        }
        Matcher m = IMG.matcher(path);
        if (m.matches()) {
            int w = Math.max(1, Math.min(2000, Integer.parseInt(m.group(1)))), hgt = Math.max(1, Math.min(2000, Integer.parseInt(m.group(2))));
            BufferedImage img = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
            int c = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
            for (int y = 0; y < hgt; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, c);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray(), null);
            return;
        }
        m = PAGE.matcher(path);
        String html = null;
        if (m.matches()) {
            synchronized (this) {
                html = page(m.group(1), m.group(2));
            }
        }
        if (html == null) send(ex, 404, "text/plain;charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8), null);
        else send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }

    private String page(String kind, String id) {
        String title, body;
        if (kind.equals("notice")) {
            JsonArray n = data.getAsJsonArray("notices");
            int i = Integer.parseInt(id) - 1;
            if (i < 0 || i >= n.size()) return null;
            title = n.get(i).getAsJsonObject().get("title").getAsString();
            body = "<p>" + n.get(i).getAsJsonObject().get("body").getAsString() + "</p>";
        } else {
            Product x = product(id);
            if (x == null) return null;
            title = x.productName;
            if (kind.equals("product")) {
                body = "<img src=\"" + base + "/img/120x120/product_" + id + ".png\"><p>" + x.slogan + "</p><p>额度：" + x.moneyRange
                        + "元</p><p>日利率：" + x.rateVal + "</p><p>期限：" + x.period + "</p><p>" + x.introduction + "</p>"
                        + "<p><a id=\"register\" href=\"" + base + "/page/register/" + id + "/\">立即注册申请</a></p>"
                        + "<p><a id=\"download\" href=\"" + base + "/files/partner.apk\">下载APP</a></p>";
            } else if (kind.equals("register")) {
                body = "<p>" + x.productName + "注册</p><p><a id=\"submit\" href=\"" + base + "/page/registered/" + id + "/\">提交注册</a></p>";
            } else {
                body = "<p>注册成功！</p><p><a href=\"" + base + "/files/partner.apk\">下载APP完成借款</a></p>";
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
