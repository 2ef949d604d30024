// A stand-in for the WebOutDoors server that the app calls, for tests and the start: in-memory,
// on the JDK's HttpServer, reached as the http proxy (http.proxyHost/http.proxyPort). It also
// serves the pictures that it names, made at run time.
package com.sun.appoutdoors.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class WebOutDoors {
    private static final String PREFIX = "/WebOutDoors/";
    private static final String IMG = "http://203.0.113.10/WebOutDoors/img/";
    private static final Gson GSON = new Gson();
    private static final int PAGE = 30;
    /** The size of the pictures served under img/. */
    public static final int IMG_WIDTH = 40, IMG_HEIGHT = 30;

    private static HttpServer server;

    private static final Map<Integer, String> names = new LinkedHashMap<>();
    private static final Map<Integer, String> pwds = new HashMap<>();
    private static final List<Say> says = new ArrayList<>();
    private static final List<Order> orders = new ArrayList<>();
    private static final Map<Integer, Map<String, Object>> plays = new LinkedHashMap<>();
    private static final Map<Integer, Map<String, Object>> orgs = new LinkedHashMap<>();
    private static int commentIds;

    private record Say(int id, int userId, String content, String createtime,
            List<Comment> comments) {}

    private record Comment(int id, int userId, String content, String createtime) {}

    private record Order(int id, int userId, int playId, String createtime) {}

    /** A failure answer: a negative code and its reason. */
    @SuppressWarnings("serial")
    private static final class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts the server once, points the http proxy properties at it, and returns its port. */
    public static synchronized int start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot bind the WebOutDoors stand-in", e);
            }
            seed();
            server.createContext("/", WebOutDoors::handle);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private static void seed() {
        String future = new SimpleDateFormat("yyyyMMddHH")
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        String[] clubs = {"山野户外俱乐部", "蓝天骑行社", "行者徒步团"};
        for (int i = 1; i <= clubs.length; i++) {
            orgs.put(i, obj("id", i, "name", clubs[i - 1], "img", IMG + i + ".png"));
        }
        Object[][] outings = {
            {"香山秋日徒步", 80, future}, {"环湖骑行一日游", 120, "2015040108"}, {"长城露营两日", 260, future}};
        for (int i = 1; i <= outings.length; i++) {
            Object[] o = outings[i - 1];
            plays.put(i, obj("id", i, "name", o[0], "org_name", clubs[i - 1], "money", o[1],
                    "starttime", o[2], "img", IMG + i + ".png"));
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String img = PREFIX + "img/";
        if (path != null && path.startsWith(img) && named(IMG + path.substring(img.length()))) {
            send(ex, "image/png", png(path.hashCode()));
            return;
        }
        String body;
        try {
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                byte[] form = ex.getRequestBody().readAllBytes();
                parseForm(new String(form, UTF_8), p);
            }
            // Through a proxy the request URI is absolute; its path is still /WebOutDoors/...
            if (path == null || !(path + "/").startsWith(PREFIX)) {
                throw new Fail(-1, "未知请求");
            }
            String call = path.length() > PREFIX.length() ? path.substring(PREFIX.length()) : "";
            body = GSON.toJson(obj("code", 0, "msg", "成功", "result", route(call, p)));
        } catch (Fail f) {
            body = GSON.toJson(obj("code", f.code, "msg", f.getMessage()));
        } catch (Exception e) {
            body = GSON.toJson(obj("code", -1, "msg", "服务器错误: " + e));
        }
        send(ex, "application/json;charset=utf-8", body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Whether an outing or a club has url as its picture. */
    private static synchronized boolean named(String url) {
        return plays.values().stream().anyMatch(m -> url.equals(m.get("img")))
                || orgs.values().stream().anyMatch(m -> url.equals(m.get("img")));
    }

    /** A PNG of one colour, picked by seed. */
    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(IMG_WIDTH, IMG_HEIGHT, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < IMG_HEIGHT; y++) {
            for (int x = 0; x < IMG_WIDTH; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Answers one call; synchronized on the class, as start is, so state changes one at a time. */
    private static synchronized Object route(String call, Map<String, String> p) throws Exception {
        return switch (call) {
            case "Setting" -> obj("money", 120);
            case "Login" -> {
                Integer id = byName(p.get("name"));
                if (id == null || !pwds.get(id).equals(p.getOrDefault("pwd", ""))) {
                    throw new Fail(-1, "用户名或密码错误");
                }
                yield user(id);
            }
            case "Regist" -> {
                String name = need(p, "name");
                if (byName(name) != null) {
                    throw new Fail(-5, "用户名已存在");
                }
                int id = names.size() + 1;
                names.put(id, name);
                pwds.put(id, p.getOrDefault("pwd", ""));
                yield user(id);
            }
            case "EditNameServlet" -> {
                int id = userOf(p, "userid");
                String name = need(p, "name");
                Integer other = byName(name);
                if (other != null && other != id) {
                    throw new Fail(-5, "用户名已存在");
                }
                names.put(id, name);
                yield user(id);
            }
            case "EditPwdServlet" -> {
                int id = userOf(p, "userid");
                if (!pwds.get(id).equals(p.getOrDefault("pwd", ""))) {
                    throw new Fail(-1, "原密码错误");
                }
                pwds.put(id, p.getOrDefault("newpwd", ""));
                yield obj();
            }
            case "SaysServlet" -> newest(says, s -> true, WebOutDoors::say, count(p.get("lastid")));
            case "MySayServlet" -> {
                int id = userOf(p, "userId");
                yield newest(says, s -> s.userId() == id, WebOutDoors::say, count(p.get("lastid")));
            }
            case "AddSayServlet" -> {
                int id = userOf(p, "userid");
                Say s = new Say(says.size() + 1, id, need(p, "content"), now(), new ArrayList<>());
                says.add(s);
                yield say(s);
            }
            case "AddSayCommentServlet" -> {
                int userId = userOf(p, "userid");
                Integer sayId = id(p.get("sayid"));
                if (sayId == null || sayId < 1 || sayId > says.size()) {
                    throw new Fail(-1, "说说不存在");
                }
                Comment c = new Comment(++commentIds, userId, need(p, "content"), now());
                says.get(sayId - 1).comments().add(c);
                yield comment(c);
            }
            case "Plays" -> plays.values();
            case "", "Orgs" -> orgs.values();
            case "PlayDetail" -> found(plays.get(id(p.get("id"))), "活动不存在");
            case "OrgDetail" -> found(orgs.get(id(p.get("id"))), "俱乐部不存在");
            case "AddOrderServlet" -> {
                int userId = userOf(p, "userId");
                Map<String, Object> play = found(plays.get(id(p.get("playId"))), "活动不存在");
                Order o = new Order(orders.size() + 1, userId, (Integer) play.get("id"), now());
                orders.add(o);
                yield order(o);
            }
            case "MyOrderServlet" -> {
                String sign = md5Hex("YOUR_MD5_SALT" + p.get("userId") + p.get("lastId"));
                if (!sign.equals(p.get("sign"))) {
                    throw new Fail(-1, "签名错误");
                }
                int id = userOf(p, "userId");
                int max = count(p.get("lastId"));
                yield newest(orders, o -> o.userId() == id, WebOutDoors::order, max);
            }
            default -> throw new Fail(-1, "未知请求");
        };
    }

    /**
     * Views of the kept items of all, newest (last added) first: the page of up to PAGE that ends
     * with the max-th, as the app asks for max = how many it shows plus a page.
     */
    private static <T> List<Object> newest(List<T> all, Predicate<T> keep, Function<T, Object> view,
            int max) {
        List<Object> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && list.size() < max; i--) {
            if (keep.test(all.get(i))) {
                list.add(view.apply(all.get(i)));
            }
        }
        return list.subList(Math.min(Math.max(0, max - PAGE), list.size()), list.size());
    }

    private static Map<String, Object> user(int id) {
        return obj("id", id, "name", names.get(id));
    }

    private static Object say(Say s) {
        List<Object> comments = s.comments().stream().map(WebOutDoors::comment).toList();
        return obj("id", s.id(), "userName", names.get(s.userId()), "content", s.content(),
                "createtime", s.createtime(), "imgUrl", null, "comments", comments);
    }

    private static Object comment(Comment c) {
        return obj("id", c.id(), "userName", names.get(c.userId()), "content", c.content(),
                "createtime", c.createtime());
    }

    private static Object order(Order o) {
        Map<String, Object> play = plays.get(o.playId());
        return obj("id", o.id(), "playId", o.playId(), "name", play.get("name"),
                "money", play.get("money"), "createtime", o.createtime());
    }

    private static Integer byName(String name) {
        return names.entrySet().stream().filter(e -> e.getValue().equals(name))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    private static int userOf(Map<String, String> p, String key) throws Fail {
        Integer id = id(p.get(key));
        return found(names.containsKey(id) ? id : null, "用户不存在");
    }

    private static <T> T found(T value, String msg) throws Fail {
        if (value == null) {
            throw new Fail(-1, msg);
        }
        return value;
    }

    private static String need(Map<String, String> p, String key) throws Fail {
        String v = p.get(key);
        if (v == null || v.isEmpty()) {
            throw new Fail(-1, "缺少参数 " + key);
        }
        return v;
    }

    /** The int in s, or null when missing or not a number. */
    private static Integer id(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int count(String s) {
        Integer n = id(s);
        return n == null ? 30 : Math.max(0, n);
    }

    private static void parseForm(String s, Map<String, String> into) {
        for (String pair : (s == null ? "" : s).split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                into.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
            }
        }
    }

    /** MD5 in hex as the app's UtilsO encodes it: each byte without zero padding. */
    private static String md5Hex(String s) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
            sb.append(Integer.toHexString(b & 0xff));
        }
        return sb.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
