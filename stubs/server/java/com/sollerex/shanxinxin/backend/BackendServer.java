// Stands in for the app's REST backend: in-memory state, data from /backend/*.json on the class path.
package com.sollerex.shanxinxin.backend;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;
import java.util.zip.GZIPInputStream;

public class BackendServer {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, String> codes = new ConcurrentHashMap<>(), tokens = new ConcurrentHashMap<>();
    static final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    static final Map<String, List<Map<String, Object>>> cards = new ConcurrentHashMap<>();
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    static final AtomicInteger ids = new AtomicInteger();
    static final Random RND = new Random();
    static final String AUTHED = "GET /sxx/(user|user/password|identify|wage|wage/\\d+|advertising|bank-info|user-card|about-info)"
            + "|PUT /sxx/(user|user/password)|POST /sxx/(user/password|identify|user-card)|DELETE /sxx/user-card/[^/]+|POST /upload/upload/img";
    static HttpServer server;
    static String base;

    public static synchronized int start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return server.getAddress().getPort();
    }

    public static String codeFor(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        System.out.println("Backend at http://127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    static byte[] res(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    static JsonElement data(String name) throws IOException {
        return G.fromJson(new String(res(name), StandardCharsets.UTF_8), JsonElement.class);
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b == null ? -1 : b.length);
        if (b != null) ex.getResponseBody().write(b);
        ex.close();
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, null, null);
        }
    }

    static void parse(Map<String, String> q, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            String[] a = kv.split("=", 2);
            q.put(URLDecoder.decode(a[0], StandardCharsets.UTF_8), a.length > 1 ? URLDecoder.decode(a[1], StandardCharsets.UTF_8) : "");
        }
    }

    static String find(String re, String s) {
        Matcher m = Pattern.compile(re).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    static void route(HttpExchange ex) throws IOException {
        String m = ex.getRequestMethod(), p = ex.getRequestURI().getPath().replaceAll("/+$", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding")))
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> q = new HashMap<>();
        parse(q, ex.getRequestURI().getRawQuery());
        byte[][] file = new byte[1][];
        if (ct.startsWith("application/x-www-form-urlencoded")) parse(q, new String(body, StandardCharsets.UTF_8));
        else if (ct.startsWith("multipart/form-data")) {
            String s = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : s.split(Pattern.quote("--" + find("boundary=\"?([^\";]+)", ct)))) {
                int i = part.indexOf("\r\n\r\n");
                String name = i < 0 ? null : find("; name=\"([^\"]*)\"", part.substring(0, i));
                if (name == null) continue;
                String v = part.substring(i + 4, part.length() - 2), fn = find("filename=\"([^\"]*)\"", part.substring(0, i));
                if (fn != null) {
                    file[0] = v.getBytes(StandardCharsets.ISO_8859_1);
                    q.put(name, fn);
                } else q.put(name, new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        if (m.equals("GET") && p.startsWith("/res/")) {
            String n = p.substring(5);
            // Under /res/ only cover.png comes from the class path. Any other name exists only if
            // it was uploaded to this running instance.
            byte[] b = files.containsKey(n) ? files.get(n) : n.equals("cover.png") ? res(n) : null;
            if (b == null) send(ex, 404, null, null);
            else send(ex, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(n), "application/octet-stream"), b);
            return;
        }
        if (m.equals("GET") && p.startsWith("/sxx/wage-page/")) {
            JsonObject w = wage(p.substring(15));
            if (w == null) send(ex, 404, null, null);
            else send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>工资单</title></head><body><h3>"
                    + w.get("wageName").getAsString() + "</h3><p>实际工资: " + w.get("amount").getAsString() + "</p><p>时间: "
                    + w.get("createdTime").getAsString() + "</p><p>" + (w.get("received").getAsInt() == 0 ? "未领取" : "已领取")
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> r = api(m + " " + p, q, ex.getRequestHeaders().getFirst("token"), file[0]);
        if (r == null) send(ex, 404, null, null);
        else send(ex, 200, "application/json; charset=utf-8", G.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    static JsonObject wage(String id) throws IOException {
        for (Map.Entry<String, JsonElement> e : data("wages.json").getAsJsonObject().entrySet())
            for (JsonElement w : e.getValue().getAsJsonArray())
                if (w.getAsJsonObject().get("id").getAsString().equals(id)) return w.getAsJsonObject();
        return null;
    }

    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    static Map<String, Object> ok(String msg, Object data) {
        return reply(0, msg, data);
    }

    static Map<String, Object> err(int code, String msg) {
        return reply(code, msg, null);
    }

    static Map<String, Object> page(List<?> all, Map<String, String> q) {
        int n = Integer.parseInt(q.getOrDefault("pageNum", "1")), s = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        int from = Math.min(Math.max((n - 1) * s, 0), all.size());
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", all.subList(from, Math.min(from + Math.max(s, 0), all.size())));
        d.put("isFirstPage", n == 1);
        d.put("isLastPage", n * s >= all.size());
        return d;
    }

    static Map<String, Object> pick(Map<String, String> u, String... keys) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : keys) d.put(k, u.getOrDefault(k, ""));
        return d;
    }

    static boolean codeOk(Map<String, String> q) {
        String c = codes.get(q.getOrDefault("phone", ""));
        return c != null && c.equals(q.get("msgCode"));
    }

    static Map<String, Object> api(String r, Map<String, String> q, String token, byte[] file) throws IOException {
        if (r.equals("POST /sxx/msg-code")) {
            // The code is printed to standard output rather than sent by SMS. Tests read it back
            // through codeFor instead, and a newer request for the same phone replaces the older
            // code.
            String code = String.format("%06d", RND.nextInt(1000000));
            codes.put(q.getOrDefault("phone", ""), code);
            System.out.println("SMS to " + q.get("phone") + ": " + code);
            return ok("验证码已发送", null);
        }
        if (r.equals("POST /sxx/user")) {
            String phone = q.getOrDefault("phone", "");
            Map<String, String> u = users.get(phone);
            String pw = u == null ? null : u.get("password");
            if ("1".equals(q.get("loginType"))) {
                if (!codeOk(q)) return err(1001, "验证码错误");
                u = users.computeIfAbsent(phone, k -> new ConcurrentHashMap<>(Map.of("username", "", "nation", "", "phoneNum", k, "headImg", "")));
            } else if (pw == null || !pw.equals(q.get("password"))) return err(1002, "密码错误");
            String t = UUID.randomUUID().toString().replace("-", "");
            tokens.put(t, phone);
            Map<String, Object> d = pick(u, "phoneNum", "username", "nation", "headImg");
            d.put("token", t);
            d.put("phone", phone);
            return ok("登录成功", d);
        }
        // Any method and path outside AUTHED, other than the msg-code and user POSTs above, gets a
        // plain 404 with no JSON body.
        if (!r.matches(AUTHED)) return null;
        String phone = token == null ? null : tokens.get(token);
        // Ads, banks and the about text need no user.
        if (phone == null && !r.matches("GET /sxx/(advertising|bank-info|about-info)")) return err(401, "请先登录");
        Map<String, String> u = phone == null ? null : users.get(phone);
        List<Map<String, Object>> uc = phone == null ? null : cards.computeIfAbsent(phone, k -> new CopyOnWriteArrayList<>());
        switch (r) {
            case "GET /sxx/user":
                return ok("", pick(u, "username", "nation", "phoneNum", "headImg"));
            case "PUT /sxx/user":
                for (String k : List.of("headImg", "username", "nation", "phoneNum")) if (q.containsKey(k)) u.put(k, q.get(k));
                return ok("修改成功", null);
            case "GET /sxx/user/password":
                Map<String, Object> d = new LinkedHashMap<>();
                if (u.containsKey("password")) {
                    d.put("isExistential", true);
                    d.put("password", u.get("password"));
                }
                return ok("", d);
            case "POST /sxx/user/password":
            case "PUT /sxx/user/password":
                if (!codeOk(q)) return err(1001, "验证码错误");
                u.put("password", q.getOrDefault("password", ""));
                return ok(r.startsWith("POST") ? "设置成功" : "修改成功", null);
            case "GET /sxx/identify":
                return ok("", Map.of("username", u.getOrDefault("idName", ""), "idcardNo", u.getOrDefault("idcardNo", "")));
            case "POST /sxx/identify":
                u.put("idName", q.getOrDefault("username", ""));
                u.put("idcardNo", q.getOrDefault("idcardNo", ""));
                return ok("提交成功", null);
            case "GET /sxx/wage":
                // Wages are never computed. After the identity and bank-card checks, the list is
                // the fixed wages.json entry for the caller's phone, or an empty page if that
                // phone has none.
                if (!u.containsKey("idcardNo")) return reply(10006, "请先完成实名认证", page(List.of(), q));
                if (uc.isEmpty()) return reply(10013, "请先绑定银行卡", page(List.of(), q));
                JsonElement w = data("wages.json").getAsJsonObject().get(phone);
                List<JsonElement> l = new ArrayList<>();
                if (w != null) w.getAsJsonArray().forEach(l::add);
                return ok("", page(l, q));
            case "GET /sxx/advertising":
                List<Map<String, Object>> ads = new ArrayList<>();
                for (JsonElement e : data("ads.json").getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    if (!a.get("adType").getAsString().equals(q.get("adType"))) continue;
                    Map<String, Object> ad = new LinkedHashMap<>();
                    for (String k : List.of("title", "synopsis", "content")) ad.put(k, a.get(k).getAsString());
                    ad.put("cover", base + "/res/cover.png");
                    ads.add(ad);
                }
                return ok("", page(ads, q));
            case "GET /sxx/bank-info":
                return ok("", data("banks.json"));
            case "GET /sxx/user-card":
                return ok("", uc);
            case "POST /sxx/user-card":
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", ids.incrementAndGet());
                for (String k : List.of("bankId", "bankName", "cardNo")) c.put(k, q.getOrDefault(k, ""));
                uc.add(c);
                return ok("绑定成功", null);
            case "GET /sxx/about-info":
                return ok("", data("about.json"));
            case "POST /upload/upload/img":
                if (file == null) return err(1004, "未收到文件");
                String fn = q.getOrDefault("headImgFile", ""), name = UUID.randomUUID().toString().replace("-", "")
                        + (fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : "");
                files.put(name, file);
                return ok("上传成功", Map.of("headImgFile", name));
        }
        // Any wage id gets a salary URL without a lookup. An unknown id only shows up later, as a
        // 404 from the wage-page route.
        if (r.startsWith("GET /sxx/wage/")) return ok("", Map.of("salaryUrl", base + "/sxx/wage-page/" + r.substring(14)));
        String id = r.substring(r.lastIndexOf('/') + 1);
        return uc.removeIf(c -> String.valueOf(c.get("id")).equals(id)) ? ok("删除成功", null) : err(1003, "银行卡不存在");
    }
}
