// Stand-in for the app's HTTP server (the parents/... API that http.ApiService names): a small
// server on the JDK's HttpServer keeping its state in memory, seeded from seed.json beside it.
package com.midavex.freshmother.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class FakeServer {
    /** Time a new order may stay unpaid (waitting_pay_time counts down from it, in seconds). */
    public static final long PAY_SECONDS = 15 * 60;
    private static final long DAY = 24 * 3600 * 1000L;
    private static final String SEED = "stubs/server/com/midavex/freshmother/server/seed.json";
    private static final Map<Integer, FakeServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static volatile long clockOffset;

    private final int port;
    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Seed seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final List<String> changeRequests = new ArrayList<>();
    private final Random random = new Random();
    private int nextId;

    /**
     * Starts a server on the port, or returns the one already running there. One left by another
     * class loader (another Robolectric sandbox) is stopped and replaced by a fresh one.
     */
    public static synchronized FakeServer start(int port) throws IOException {
        FakeServer server = RUNNING.get(port);
        if (server == null) {
            Object other = System.getProperties().get(FakeServer.class.getName() + port);
            if (other instanceof HttpServer) ((HttpServer) other).stop(0);
            server = new FakeServer(port);
            RUNNING.put(port, server);
            System.getProperties().put(FakeServer.class.getName() + port, server.http);
        }
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("服务端替身已启动");
    }

    public void stop() {
        http.stop(0);
        synchronized (FakeServer.class) {
            RUNNING.remove(port);
            System.getProperties().remove(FakeServer.class.getName() + port, http);
        }
    }

    public int port() {
        return port;
    }

    /** The last SMS code sent to the mobile on any running server (the SMS gateway's log). */
    public static synchronized String lastCode(String mobile) {
        for (FakeServer s : RUNNING.values()) {
            synchronized (s) {
                if (s.lastCodes.containsKey(mobile)) return s.lastCodes.get(mobile);
            }
        }
        return null;
    }

    /** Moves this stand-in's clock forward, e.g. past a pay deadline or a package's end. */
    public static synchronized void advanceClock(long seconds) {
        clockOffset += seconds * 1000;
    }

    /** What Parents/Alipay/wxcallback does: the payment provider's notice that an order was paid. */
    public synchronized void payNotice(String orderId) {
        paid(orderId);
    }

    private FakeServer(int port) throws IOException {
        this.port = port;
        clockOffset = 0;
        seed = loadSeed();
        for (User u : seed.users) {
            u.password = md5(u.password);
            users.put(u.user_id, u);
            nextId = Math.max(nextId, Integer.parseInt(u.user_id) + 1);
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    private static Seed loadSeed() throws IOException {
        InputStream in = FakeServer.class.getResourceAsStream("seed.json");
        if (in == null) in = Files.newInputStream(new File(SEED).toPath());
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            return GSON.fromJson(reader, Seed.class);
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").toLowerCase(Locale.ROOT);
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = parse(ex);
            r.base = "http://" + (host == null ? "127.0.0.1:" + port : host) + "/";
            if (path.startsWith("files/") || path.startsWith("articles/")) {
                byte[] body = resource(path, r);
                if (body == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png", body);
                return;
            }
            Function<Req, Object> route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                return;
            }
            Map<String, Object> result = new LinkedHashMap<>();
            synchronized (this) {
                try {
                    Object data = route.apply(r);
                    result.put("status", 1);
                    result.put("message", "成功");
                    result.put("data", data);
                } catch (Fail f) {
                    result.put("status", 0);
                    result.put("message", f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                String content = part.substring(split + 4);
                byte[] bytes = content.substring(0, content.length() - (content.endsWith("\r\n") ? 2 : 0)).getBytes(ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) r.files.put(name.group(1), bytes);
                else r.p.put(name.group(1), new String(bytes, UTF_8));
            }
        } else {
            form(new String(body, UTF_8), r.p);
        }
        return r;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Uploaded files, placeholder pictures (solid colour per name) and article pages. */
    private synchronized byte[] resource(String path, Req r) throws IOException {
        if (files.containsKey(path)) return files.get(path);
        if (path.startsWith("articles/")) {
            Article a = seed.articles.stream().filter(x -> path.equals("articles/" + x.content_id + ".html")).findFirst().orElse(null);
            return a == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + a.content_title + "</title></head><body><h3>"
                    + a.content_title + "</h3><p>" + a.body + "</p></body></html>").getBytes(UTF_8);
        }
        if (!path.endsWith(".png")) return null;
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 255) / 255f, 0.35f, 0.95f)));
        g.fillRect(0, 0, 96, 96);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static String date(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    static String yuan(long cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }

    static long cents(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).longValue();
        } catch (NumberFormatException e) {
            throw new Fail("金额格式错误");
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> list, Req r) {
        int page = Math.max(1, r.num("page", 1)), size = r.num("pagesize", 10);
        if (size < 1) size = 10;
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static String abs(Req r, String url) {
        return url == null || url.isEmpty() || url.startsWith("http") ? url : r.base + url;
    }

    /** Epoch seconds (what the app sends) → "yyyy.MM.dd" (what UserSettingFragment parses). */
    static String birthday(String value, String old) {
        if (value == null || value.isEmpty() || value.equals("0")) return old;
        if (value.contains(".")) return value;
        LocalDate d = Instant.ofEpochSecond(Long.parseLong(value.trim())).atZone(ZoneId.systemDefault()).toLocalDate();
        return d.format(DateTimeFormatter.ofPattern("yyyy.MM.dd"));
    }

    static String age(String birthday) {
        if (birthday == null || birthday.isEmpty()) return "";
        LocalDate today = Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
        Period p = Period.between(LocalDate.parse(birthday, DateTimeFormatter.ofPattern("yyyy.MM.dd")), today);
        if (p.getYears() > 0) return p.getYears() + "岁" + (p.getMonths() > 0 ? p.getMonths() + "个月" : "");
        return p.getMonths() > 0 ? p.getMonths() + "个月" : Math.max(0, p.getDays()) + "天";
    }

    /** WeChat head image: the app sends the image URL Base64 encoded. */
    static String headImage(String value) {
        if (value.isEmpty() || value.startsWith("http")) return value;
        try {
            return new String(Base64.getDecoder().decode(value), UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static long seconds(String time) {
        long total = 0;
        try {
            for (String part : time.trim().split(":")) total = total * 60 + Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            throw new Fail("时间格式错误");
        }
        return total;
    }

    User user(String id) {
        User u = users.get(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    User consultant(String id) {
        User u = users.get(id);
        if (u == null || u.user_type != 2) throw new Fail("咨询师不存在");
        return u;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.user_mobile)) return u;
        return null;
    }

    Pkg pkg(String id) {
        for (Pkg p : seed.packages) if (p.package_id.equals(id)) return p;
        throw new Fail("套餐不存在");
    }

    Article article(String id) {
        for (Article a : seed.articles) if (a.content_id.equals(id)) return a;
        throw new Fail("文章不存在");
    }

    Order order(String id) {
        Order o = orders.get(id);
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    Order ownOrder(Req r) {
        Order o = order(r.s("order_id"));
        if (!o.user_id.equals(r.s("user_id"))) throw new Fail("订单不存在");
        return o;
    }

    void checkCode(String mobile, String sendtype, String code) {
        if (!code.equals(codes.get(mobile + "/" + sendtype))) throw new Fail("验证码错误");
        codes.remove(mobile + "/" + sendtype);
    }

    /** Unpaid orders past their deadline become cancelled. */
    int sweep(String userId) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o.user_id.equals(userId) && o.state == 0 && now() >= o.deadline) {
                o.state = 2;
                n++;
            }
        }
        return n;
    }

    List<Order> paidOrders(Function<Order, String> key, String id) {
        return orders.values().stream().filter(o -> o.state == 1 && key.apply(o).equals(id))
                .sorted(Comparator.comparingLong((Order o) -> o.paid_time).reversed()).collect(Collectors.toList());
    }

    /** The visitor's package: the paid order that runs longest. */
    Order current(String userId) {
        return paidOrders(o -> o.user_id, userId).stream().max(Comparator.comparingLong(o -> o.end)).orElse(null);
    }

    /** A renewal with the same consultant extends the running package; otherwise it starts now. */
    long endIfPaidNow(String userId, String consultantId, Pkg p) {
        Order cur = current(userId);
        long from = cur != null && cur.end > now() && cur.consultant_id.equals(consultantId) ? cur.end : now();
        return from + p.days * DAY;
    }

    List<Map<String, Object>> terms(Pkg p, boolean availableOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < seed.terms.size(); i++) {
            boolean available = p.available.charAt(i) == '1';
            if (available || !availableOnly) {
                list.add(m("package_terms_name", seed.terms.get(i).package_terms_name,
                        "package_terms_desc", seed.terms.get(i).package_terms_desc, "is_available", available ? "1" : "0"));
            }
        }
        return list;
    }

    Map<String, Object> pkgJson(Pkg p, boolean availableOnly) {
        return m("package_id", p.package_id, "package_name", p.package_name, "package_price", p.package_price,
                "service_long", p.service_long, "package_terms", terms(p, availableOnly));
    }

    String skillNames(User c) {
        return seed.skills.stream().filter(s -> c.skillIds().contains(s.skilful_id)).map(s -> s.skilful_name)
                .collect(Collectors.joining("、"));
    }

    Map<String, Object> consultantJson(Req r, User c) {
        return m("consultant_id", c.user_id, "user_avatar", abs(r, c.user_avatar), "user_nickname", c.user_nickname,
                "honoured", c.honoured, "introduce", c.introduce, "skilful", skillNames(c),
                "order_total", String.valueOf(paidOrders(o -> o.consultant_id, c.user_id).size()), "education", c.education);
    }

    /** An OrderBean: package and consultant, plus the order itself once there is one. */
    Map<String, Object> orderJson(Req r, Pkg p, User c, Order o, long end) {
        Map<String, Object> m = m("package_id", p.package_id, "consultant_id", c.user_id,
                "consultant_avatar", abs(r, c.user_avatar), "consultant_nickname", c.user_nickname,
                "consultant_mobile", c.user_mobile, "honoured", c.honoured, "introduce", c.introduce,
                "skilful", skillNames(c), "education", c.education, "package_name", p.package_name,
                "package_price", p.package_price, "service_long", p.service_long, "package_end_time", date(end),
                "order_amount", yuan(cents(p.package_price)), "package_terms", terms(p, true));
        if (o != null) {
            m.put("order_id", o.order_id);
            m.put("order_sn", o.order_sn);
            m.put("user_id", o.user_id);
            m.put("order_amount", yuan(o.amount));
            m.put("waitting_pay_time", o.state == 0 ? Math.max(0, (o.deadline - now()) / 1000) : 0);
        }
        return m;
    }

    Map<String, Object> userJson(Req r, User u) {
        return m("user_id", u.user_id, "user_mobile", u.user_mobile == null ? "" : u.user_mobile,
                "user_avatar", abs(r, u.user_avatar), "user_nickname", u.user_nickname, "user_type", u.user_type,
                "complete_personality_setting", u.complete_personality_setting);
    }

    Map<String, Object> articleJson(Req r, Article a, User u) {
        String url = r.base + "articles/" + a.content_id + ".html";
        return m("content_id", a.content_id, "content_title", a.content_title,
                "content_thumb", r.base + "files/article_" + a.content_id + ".png", "content_url", url,
                "content_tags", a.content_tags, "content_share__url", url,
                "is_colletion", u.collections.contains(a.content_id));
    }

    /** Articles whose tags match the visitor's answers come first. */
    List<Map<String, Object>> feed(Req r, User u) {
        Set<String> chosen = new HashSet<>();
        for (Question q : seed.questions) {
            for (Option o : q.option) {
                if (u.answers.getOrDefault(q.question_id, List.of()).contains(o.question_option_id)) chosen.add(o.question_option_name);
            }
        }
        return seed.articles.stream()
                .sorted(Comparator.comparingLong((Article a) -> -List.of(a.content_tags.split(",")).stream().filter(chosen::contains).count()))
                .map(a -> articleJson(r, a, u)).collect(Collectors.toList());
    }

    Map<String, Object> callTime(Order o) {
        long left = o.state == 1 ? Math.max(0, pkg(o.package_id).call_minutes * 60L - o.used) : 0;
        return m("time", String.valueOf(o.used), "remaining_time", String.valueOf(left), "is_time_out", left <= 0);
    }

    Map<String, Object> notice(Req r, boolean talk) {
        User u = user(r.s("user_id"));
        if (r.num("type", 2) == 1) {
            boolean on = r.num(talk ? "taking_notify_status" : "chose_personal_content_status", 0) == 0;
            if (talk) u.talk_notify = on ? 1 : 0;
            else u.article_push = on ? 1 : 0;
            return m("result", 1);
        }
        return m("result", talk ? u.talk_notify : u.article_push);
    }

    void saveAnswers(User u, Map<String, String> p) {
        for (int i = 1; p.containsKey("question_id_" + i); i++) {
            String options = p.get("question_option_id_" + i);
            if (options != null && !options.isEmpty()) u.answers.put(p.get("question_id_" + i), List.of(options.split(",")));
        }
    }

    Object paid(String orderId) {
        Order o = order(orderId);
        if (o.state == 1) throw new Fail("订单已支付");
        if (o.state == 2 || now() >= o.deadline) {
            o.state = 2;
            throw new Fail("订单已取消");
        }
        o.end = endIfPaidNow(o.user_id, o.consultant_id, pkg(o.package_id));
        o.paid_time = now();
        o.state = 1;
        User c = user(o.consultant_id);
        c.money += o.amount;
        c.income += o.amount;
        System.out.println("[支付通知] 订单 " + o.order_sn + " 已支付 ￥" + yuan(o.amount));
        return m("is_success", true);
    }

    // ---- routes ----

    private void route(String path, Function<Req, Object> handler) {
        routes.put(path.toLowerCase(Locale.ROOT), handler);
    }

    private void routes() {
        route("parents/common/check_register_mobile", r -> m("next_action", byMobile(r.s("mobile")) == null ? "register" : "login"));
        route("parents/common/send_sms", r -> {
            String mobile = r.s("mobile"), type = r.s("sendtype");
            User u = byMobile(mobile);
            if (type.equals("1") && u != null) throw new Fail("该手机号已注册");
            if (type.equals("2") && u == null) throw new Fail("该手机号未注册");
            if (type.equals("3") && u != null) throw new Fail("该手机号已绑定其他账号");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile + "/" + type, code);
            lastCodes.put(mobile, code);
            System.out.println("[短信] " + mobile + " 验证码 " + code + "（类型 " + type + "）");
            return null;
        });
        route("parents/common/register", r -> {
            String mobile = r.s("mobile");
            if (byMobile(mobile) != null) throw new Fail("该手机号已注册");
            checkCode(mobile, "1", r.s("code"));
            User u = new User();
            u.user_id = String.valueOf(nextId++);
            u.user_type = 1;
            u.user_mobile = mobile;
            u.password = r.s("password");
            u.user_nickname = "新家长" + mobile.substring(Math.max(0, mobile.length() - 4));
            users.put(u.user_id, u);
            return userJson(r, u);
        });
        route("parents/common/login", r -> {
            if (r.opt("login_type").equals("1")) {
                String openid = r.s("openid");
                User u = users.values().stream().filter(x -> openid.equals(x.openid)).findFirst().orElse(null);
                if (u == null) {
                    u = new User();
                    u.user_id = String.valueOf(nextId++);
                    u.user_type = 1;
                    u.openid = openid;
                    u.user_nickname = r.opt("nickname").isEmpty() ? "微信用户" : r.opt("nickname");
                    u.user_avatar = headImage(r.opt("headimgurl"));
                    users.put(u.user_id, u);
                }
                return userJson(r, u);
            }
            User u = byMobile(r.s("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            if (u.password == null || !u.password.equals(r.s("password"))) throw new Fail("密码错误");
            if (!r.opt("user_type").isEmpty() && r.num("user_type", 0) != u.user_type) {
                throw new Fail(u.user_type == 2 ? "该账号是咨询师账号" : "该账号不是咨询师账号");
            }
            return userJson(r, u);
        });
        route("parents/common/retrieve_password", r -> {
            User u = byMobile(r.s("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            checkCode(u.user_mobile, "2", r.s("code"));
            u.password = r.s("password");
            return null;
        });
        route("parents/visitor/binding_mobile", r -> {
            User u = user(r.s("user_id")), other = byMobile(r.s("mobile"));
            if (other != null && other != u) throw new Fail("该手机号已绑定其他账号");
            checkCode(r.s("mobile"), "3", r.s("code"));
            u.user_mobile = r.s("mobile");
            return null;
        });
        route("parents/common/account_settings", r -> {
            User u = user(r.s("user_id"));
            return m("user_mobile", u.user_mobile, "user_name", u.user_nickname);
        });
        route("parents/common/account_settings_mobile", r -> {
            User u = user(r.s("user_id"));
            return m("user_mobile", u.user_mobile, "password_setting", u.password == null ? "0" : "1");
        });
        route("parents/common/modify_password", r -> {
            User u = user(r.s("user_id"));
            if (u.password == null || !u.password.equals(r.s("old_password"))) throw new Fail("原密码错误");
            u.password = r.s("new_password");
            return null;
        });
        route("parents/visitor/account_settings_password", r -> {
            user(r.s("user_id")).password = r.s("password");
            return null;
        });
        route("parents/common/get_key", r -> {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return m("token", token);
        });
        route("parents/common/upload_avatar", r -> {
            if (!tokens.remove(r.s("token"))) throw new Fail("token无效");
            User u = user(r.s("user_id"));
            byte[] file = r.files.values().stream().findFirst().orElseThrow(() -> new Fail("请选择图片"));
            String name = "files/avatar_" + u.user_id + "_" + UUID.randomUUID().toString().substring(0, 8) + ".jpg";
            files.put(name, file);
            u.user_avatar = name;
            return m("user_avatar", abs(r, name));
        });
        route("parents/common/feedback", r -> {
            feedback.add(user(r.s("user_id")).user_id + "：" + r.s("content"));
            System.out.println("[意见反馈] " + feedback.get(feedback.size() - 1));
            return null;
        });

        // visitor: profile and questionnaire
        route("parents/visitor/personal_setting", r -> {
            User u = user(r.s("user_id"));
            return m("user_nickname", u.user_nickname, "baby_birthday", u.baby_birthday, "user_avatar", abs(r, u.user_avatar));
        });
        route("parents/visitor/personal_setting_save", r -> {
            User u = user(r.s("user_id"));
            u.user_nickname = r.s("nickname");
            u.baby_birthday = birthday(r.opt("baby_birthday"), u.baby_birthday);
            return null;
        });
        route("parents/visitor/my_personal_setting", r -> {
            User u = user(r.s("user_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Question q : seed.questions) {
                List<String> chosen = u.answers.getOrDefault(q.question_id, List.of());
                list.add(m("question_id", q.question_id, "question_name", q.question_name, "question_type", q.question_type,
                        "option", q.option.stream().map(o -> m("question_option_id", o.question_option_id,
                                "question_option_name", o.question_option_name,
                                "selected", chosen.contains(o.question_option_id) ? 1 : 0)).collect(Collectors.toList())));
            }
            return list;
        });
        route("parents/visitor/my_personal_setting_save", r -> {
            saveAnswers(user(r.s("user_id")), r.p);
            return null;
        });
        route("parents/visitor/personality_setting", r -> {
            User u = user(r.s("user_id"));
            if (!r.opt("nickname").isEmpty()) u.user_nickname = r.opt("nickname");
            u.baby_birthday = birthday(r.opt("baby_birthday"), u.baby_birthday);
            saveAnswers(u, r.p);
            u.complete_personality_setting = true;
            return null;
        });

        // visitor: articles and collections
        route("parents/visitor/personal_index", r -> page(feed(r, user(r.s("user_id"))), r));
        route("parents/visitor/user_content_first", r -> feed(r, user(r.s("user_id"))).subList(0, Math.min(1, seed.articles.size())));
        route("parents/visitor/my_collection", r -> {
            User u = user(r.s("user_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : u.collections) list.add(0, articleJson(r, article(id), u));
            return page(list, r);
        });
        route("parents/visitor/my_collection_content", r -> {
            User u = user(r.s("user_id"));
            String id = article(r.s("content_id")).content_id;
            if (r.num("status", 1) == 1) u.collections.add(id);
            else u.collections.remove(id);
            return null;
        });

        // visitor: packages, consultants, orders
        route("parents/visitor/package_list", r -> {
            if (!tokens.remove(r.s("token"))) throw new Fail("token无效");
            return seed.packages.stream().map(p -> pkgJson(p, false)).collect(Collectors.toList());
        });
        route("parents/visitor/buy_package_card", r -> {
            if (!tokens.remove(r.s("token"))) throw new Fail("token无效");
            return seed.packages.stream().filter(p -> cents(p.package_price) > 0).map(p -> pkgJson(p, true)).collect(Collectors.toList());
        });
        route("parents/visitor/choose_consultant", r -> page(users.values().stream()
                .filter(u -> u.user_type == 2 && u.receiving_orders == 1).map(c -> consultantJson(r, c)).collect(Collectors.toList()), r));
        route("parents/visitor/consultant_detail", r -> consultantJson(r, consultant(r.s("consultant_id"))));
        Function<Req, Object> preview = r -> {
            User u = user(r.s("user_id")), c = consultant(r.s("consultant_id"));
            Pkg p = pkg(r.s("package_id"));
            if (cents(p.package_price) <= 0) throw new Fail("免费套餐无需购买");
            if (c.receiving_orders != 1) throw new Fail("该咨询师暂不接单");
            return orderJson(r, p, c, null, endIfPaidNow(u.user_id, c.user_id, p));
        };
        route("parents/order/enter_submit_order", preview);
        route("parents/order/submit_order", r -> {
            preview.apply(r);
            Pkg p = pkg(r.s("package_id"));
            Order o = new Order();
            o.order_id = String.valueOf(orders.size() + 1);
            o.order_sn = "FM" + now() + o.order_id;
            o.user_id = r.s("user_id");
            o.consultant_id = r.s("consultant_id");
            o.package_id = p.package_id;
            o.amount = cents(p.package_price);
            o.deadline = now() + PAY_SECONDS * 1000;
            orders.put(o.order_id, o);
            return orderJson(r, p, user(o.consultant_id), o, endIfPaidNow(o.user_id, o.consultant_id, p));
        });
        route("parents/order/waitting_pay_order_detail", r -> {
            Order o = ownOrder(r);
            if (o.state == 1) throw new Fail("订单已支付");
            Pkg p = pkg(o.package_id);
            return orderJson(r, p, user(o.consultant_id), o, endIfPaidNow(o.user_id, o.consultant_id, p));
        });
        route("parents/visitor/update_order_past", r -> {
            sweep(user(r.s("user_id")).user_id);
            return m("is_success", true);
        });
        route("parents/order/visitor_index_package_state", r -> {
            User u = user(r.s("user_id"));
            sweep(u.user_id);
            Order cur = current(u.user_id), o = cur;
            Order waiting = orders.values().stream().filter(x -> x.user_id.equals(u.user_id) && x.state == 0)
                    .reduce((a, b) -> b).orElse(null);
            int type = 1;
            if (cur == null || cur.end <= now()) {
                if (waiting != null) {
                    o = waiting;
                    type = 2;
                } else {
                    type = cur == null ? 4 : 3;
                }
            }
            if (o == null) return m("order_type", 4);
            User c = user(o.consultant_id);
            return m("order_type", type, "order_id", o.order_id, "consultant_nickname", c.user_nickname,
                    "consultant_avatar", abs(r, c.user_avatar), "user_mobile", c.user_mobile);
        });
        route("parents/visitor/my_package", r -> {
            Order o = current(user(r.s("user_id")).user_id);
            if (o == null) {
                Map<String, Object> free = pkgJson(seed.packages.get(0), true);
                free.put("package_type", 4);
                return free;
            }
            Pkg p = pkg(o.package_id);
            User c = user(o.consultant_id);
            return m("package_type", o.end > now() ? 1 : 3, "consultant_avatar", abs(r, c.user_avatar),
                    "consultant_nickname", c.user_nickname, "honoured", c.honoured, "package_name", p.package_name,
                    "package_price", p.package_price, "service_long", p.service_long, "package_end_time", date(o.end),
                    "package_terms", terms(p, true));
        });
        route("parents/order/counselling_package_detail", r -> {
            Order o = ownOrder(r);
            if (o.state != 1) throw new Fail("订单未支付");
            return orderJson(r, pkg(o.package_id), user(o.consultant_id), o, o.end);
        });
        route("parents/visitor/visitor_order_detail", r -> {
            Order o = order(r.s("order_id"));
            Pkg p = pkg(o.package_id);
            Map<String, Object> m = orderJson(r, p, user(o.consultant_id), null, 0);
            m.put("end_time", date(endIfPaidNow(o.user_id, o.consultant_id, p)));
            m.put("package_detail", m.remove("package_terms"));
            m.remove("package_end_time");
            return List.of(m);
        });
        route("parents/alipay/pay_money", r -> {
            Order o = ownOrder(r);
            sweep(o.user_id);
            if (o.state != 0) throw new Fail(o.state == 1 ? "订单已支付" : "订单已取消");
            String notify = r.base + "Parents/Alipay/wxcallback";
            if (r.num("type", 1) == 1) {
                return m("sign_str", "out_trade_no=" + o.order_sn + "&total_amount=" + yuan(o.amount)
                        + "&subject=" + pkg(o.package_id).package_name + "&notify_url=" + notify);
            }
            return m("appid", "wx-stand-in", "partnerid", "stand-in", "prepayid", "prepay_" + o.order_sn,
                    "packages", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(now() / 1000), "sign", md5(o.order_sn + o.amount));
        });
        route("Parents/Alipay/wxcallback", r -> paid(r.s("order_id")));
        route("parents/visitor/account_settings_relation", r -> m("relation_state", user(r.s("user_id")).openid == null ? "0" : "1"));
        route("parents/visitor/update_account_settings_relation", r -> {
            User u = user(r.s("user_id"));
            String openid = r.s("open_id");
            boolean free = users.values().stream().noneMatch(x -> x != u && openid.equals(x.openid));
            if (free) u.openid = openid;
            return m("is_success", free);
        });

        // consultant: profile and settings
        route("parents/consultant/personal_setting", r -> {
            User u = user(r.s("user_id"));
            return m("user_nickname", u.user_nickname, "user_avatar", abs(r, u.user_avatar));
        });
        route("parents/consultant/personal_setting_save", r -> {
            user(r.s("user_id")).user_nickname = r.s("nickname");
            return null;
        });
        route("parents/consultant/information_modify", r -> {
            User c = consultant(r.s("user_id"));
            if (r.num("request_type", 0) == 2) {
                return seed.skills.stream().map(s -> m("skilful_id", s.skilful_id, "skilful_name", s.skilful_name,
                        "skilful_select", c.skillIds().contains(s.skilful_id) ? 1 : 0)).collect(Collectors.toList());
            }
            return m("honoured", c.honoured, "introduce", c.introduce, "education", c.education, "greeting", c.greeting);
        });
        route("parents/consultant/information_modify_save", r -> {
            User c = consultant(r.s("user_id"));
            String content = r.s("content");
            switch (r.num("request_type", 0)) {
                case 1: c.honoured = content; break;
                case 2:
                    List<String> ids = List.of(content.split(","));
                    if (ids.size() > 3 || !seed.skills.stream().map(s -> s.skilful_id).collect(Collectors.toList()).containsAll(ids)) {
                        throw new Fail("请选择1到3项擅长领域");
                    }
                    c.skills = content;
                    break;
                case 3: c.introduce = content; break;
                case 4: c.education = content; break;
                case 5: c.greeting = content; break;
                default: throw new Fail("未知的修改类型");
            }
            changeRequests.add(c.user_id + "/" + r.s("request_type") + "：" + content);
            return null;
        });
        route("parents/consultant/receiving_orders_setting", r -> m("receiving_orders", consultant(r.s("user_id")).receiving_orders));
        route("parents/consultant/receiving_orders_setting_save", r -> {
            consultant(r.s("user_id")).receiving_orders = r.num("receiving_orders", 0) == 0 ? 0 : 1;
            return null;
        });
        route("parents/consultant/chose_personal_content", r -> notice(r, false));
        route("parents/consultant/taking_notify", r -> notice(r, true));

        // consultant: wallet
        route("parents/consultant/my_money", r -> {
            User c = consultant(r.s("user_id"));
            return m("income_money", yuan(c.income), "money", yuan(c.money), "cash_money", yuan(c.cashing));
        });
        route("parents/consultant/enter_cash", r -> {
            User c = consultant(r.s("user_id"));
            return m("money", yuan(c.money), "card_type", c.card_type, "card_name", c.card_name, "card_account", c.card_account);
        });
        route("parents/consultant/apply_cash_save", r -> {
            User c = consultant(r.s("user_id"));
            long amount = cents(r.s("cash_money"));
            if (amount <= 0) throw new Fail("请输入提现金额");
            if (amount > c.money) throw new Fail("可提现金额不足");
            c.money -= amount;
            c.cashing += amount;
            c.cash_log.add(0, m("cash_type", c.card_type == 2 ? "3" : "2", "cash_name", c.card_name,
                    "cash_account", c.card_account, "cash_money", yuan(amount), "handle_status", 0,
                    "cash_time", Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault())
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))));
            System.out.println("[提现] " + c.user_nickname + " ￥" + yuan(amount));
            return null;
        });
        route("parents/consultant/cash_log", r -> page(consultant(r.s("user_id")).cash_log, r));

        // consultant: clients, orders, call time, records
        route("parents/consultant/consultant_order_userinfo", r -> {
            Map<String, List<Order>> byUser = new LinkedHashMap<>();
            for (Order o : paidOrders(o -> o.consultant_id, consultant(r.s("consultant_id")).user_id)) {
                byUser.computeIfAbsent(o.user_id, k -> new ArrayList<>()).add(o);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            byUser.forEach((id, os) -> {
                Order last = os.stream().max(Comparator.comparingLong(o -> o.end)).get();
                User u = user(id);
                list.add(m("is_order_past", last.end <= now(), "order_id", last.order_id, "order_num", String.valueOf(os.size()),
                        "user_id", id, "user_mobile", u.user_mobile, "user_avatar", abs(r, u.user_avatar), "user_nickname", u.user_nickname));
            });
            return page(list, r);
        });
        route("parents/consultant/consultant_order_detail", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : paidOrders(o -> o.consultant_id, consultant(r.s("consultant_id")).user_id)) {
                o.seen = true;
                Pkg p = pkg(o.package_id);
                User u = user(o.user_id);
                list.add(m("user_avatar", abs(r, u.user_avatar), "user_nickname", u.user_nickname, "order_amount", yuan(o.amount),
                        "package_name", p.package_name, "package_time", String.valueOf(p.days), "package_detail", terms(p, true)));
            }
            return page(list, r);
        });
        route("Parents/Consultant/consultant_new_order_total", r -> m("total",
                paidOrders(o -> o.consultant_id, consultant(r.s("consultant_id")).user_id).stream().filter(o -> !o.seen).count()));
        route("parents/consultant/select_connection_time", r -> callTime(order(r.s("order_id"))));
        route("parents/consultant/connection_time", r -> {
            Order o = order(r.s("order_id"));
            if (o.state != 1) throw new Fail("订单未支付");
            o.used += seconds(r.s("time"));
            return callTime(o);
        });
        route("parents/consultant/order_user_info", r -> {
            Order o = order(r.s("order_id"));
            if (!o.consultant_id.equals(r.s("user_id"))) throw new Fail("订单不存在");
            User u = user(o.user_id);
            Pkg p = pkg(o.package_id);
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Question q : seed.questions) {
                List<String> chosen = u.answers.getOrDefault(q.question_id, List.of());
                answers.add(m("question_name", q.question_name, "question_option", q.option.stream()
                        .filter(x -> chosen.contains(x.question_option_id)).map(x -> x.question_option_name).collect(Collectors.toList())));
            }
            return m("package_name", p.package_name, "question", answers, "package_terms", terms(p, true),
                    "baby_birthday", age(u.baby_birthday), "package_end_time", date(o.end), "user_nickname", u.user_nickname);
        });
        route("parents/consultant/counselling_record_save", r -> {
            Order o = order(r.s("order_id"));
            if (!o.consultant_id.equals(r.s("user_id"))) throw new Fail("订单不存在");
            if ((r.opt("record_type") + r.opt("record_symptom") + r.opt("record_inclination") + r.opt("record_plan")).trim().isEmpty()) {
                throw new Fail("请填写咨询记录");
            }
            o.records.add(0, m("record_id", o.order_id + "-" + (o.records.size() + 1),
                    "record", date(now()) + " " + r.opt("record_type"),
                    "recordInfo", m("record_type", r.opt("record_type"), "record_symptom", r.opt("record_symptom"),
                            "record_inclination", r.opt("record_inclination"), "record_plan", r.opt("record_plan"))));
            return null;
        });
        route("parents/consultant/counselling_record", r -> {
            Order o = order(r.s("order_id"));
            if (!o.consultant_id.equals(r.s("user_id"))) throw new Fail("订单不存在");
            return page(o.records, r);
        });
    }

    // ---- data ----

    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String base;

        String s(String key) {
            String v = p.get(key);
            if (v == null || v.trim().isEmpty()) throw new Fail("缺少参数 " + key);
            return v.trim();
        }

        String opt(String key) {
            return p.getOrDefault(key, "").trim();
        }

        int num(String key, int fallback) {
            try {
                return opt(key).isEmpty() ? fallback : Integer.parseInt(opt(key));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误 " + key);
            }
        }
    }

    static class Seed {
        List<Term> terms;
        List<Pkg> packages;
        List<Skill> skills;
        List<Question> questions;
        List<Article> articles;
        List<User> users;
    }

    static class Term {
        String package_terms_name, package_terms_desc;
    }

    /** available: one 0/1 flag per entry of Seed.terms; days and call_minutes: what a purchase gives. */
    static class Pkg {
        String package_id, package_name, package_price, service_long, available;
        int days, call_minutes;
    }

    static class Skill {
        String skilful_id, skilful_name;
    }

    static class Option {
        String question_option_id, question_option_name;
    }

    static class Question {
        String question_id, question_name, question_type;
        List<Option> option;
    }

    static class Article {
        String content_id, content_title, content_tags, body;
    }

    /** user_type 1 visitor, 2 consultant; money fields in cents. */
    static class User {
        String user_id, user_mobile, password, user_nickname, user_avatar = "", openid, baby_birthday = "";
        int user_type;
        boolean complete_personality_setting;
        Map<String, List<String>> answers = new LinkedHashMap<>();
        Set<String> collections = new LinkedHashSet<>();
        int article_push = 1, talk_notify = 1, receiving_orders = 1;
        String honoured = "", introduce = "", education = "", greeting = "", skills = "";
        int card_type = 1;
        String card_name = "", card_account = "";
        long money, income, cashing;
        List<Map<String, Object>> cash_log = new ArrayList<>();

        List<String> skillIds() {
            return List.of(skills.split(","));
        }
    }

    /** state 0 waiting for payment, 1 paid, 2 cancelled; times in ms; used: call seconds. */
    static class Order {
        String order_id, order_sn, user_id, consultant_id, package_id;
        long amount, deadline, paid_time, end, used;
        int state;
        boolean seen;
        List<Map<String, Object>> records = new ArrayList<>();
    }
}
