// Stand-in for the news backend (config, static JSON tree, API under mobile/api/, house API under
// /app/). Plain JDK HttpServer, bound to 127.0.0.1; all state is kept in memory while it runs.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The news backend stand-in. {@link #start(int)} binds 127.0.0.1 (0 = a free port); the config at
 * {@code config/index.json} points apiUrl, staticUrl and the other addresses back at this server.
 */
public class NewsServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final int port;
    final NewsData data;
    final NewsApi api;

    private NewsServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.port = server.getAddress().getPort();
        this.data = new NewsData(getBaseUrl());
        this.api = new NewsApi(data);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static NewsServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "news-backend");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(executor);
            final NewsServer newsServer = new NewsServer(http, executor);
            http.createContext("/", newsServer::handle);
            http.start();
            return newsServer;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the news backend on port " + port, e);
        }
    }

    public int getPort() {
        return port;
    }

    /** "http://127.0.0.1:PORT/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last verification code "sent by SMS" to this number, or null. */
    public String getSmsCode(String mobile) {
        return api.smsCode(mobile);
    }

    /** The stored user record (userinfo shape plus password) for this mobile, or null. */
    public JSONObject getUser(String mobile) {
        return api.userCopy(mobile);
    }

    /**
     * Comments kept for a story ("story"), a tip ("bl") or a live/video room ("zhibo"), oldest
     * first.
     */
    public List<JSONObject> getComments(String kind, String id) {
        return api.commentsCopy(kind, id);
    }

    /** What the newsroom's console does during a live: the host posts to room id's host feed. */
    public void postAsHost(String id, String content) {
        api.hostPost(id, content);
    }

    /**
     * The JSON text the server gives for a static path such as "config/index.json",
     * "subject/index.json", "asset/home/index.json" or "zwh/index.json" (for seeding preferences).
     */
    public String getStaticJson(String path) {
        Req req = new Req();
        req.method = "GET";
        req.path = path;
        synchronized (api) {
            Res res = route(req);
            return res == null || res.status != 200 ? null : new String(res.body, StandardCharsets.UTF_8);
        }
    }

    /**
     * Deletes a story (or a tip: code "baoliao") from a subject's list, as an editor does: page
     * files leave it out, block files keep it and the subject's del_list.json names its position.
     */
    public void delete(String code, String id) {
        synchronized (api) {
            data.deleted.computeIfAbsent(code, k -> new java.util.HashSet<>()).add(id);
        }
    }

    /** Usage reports received on mobile/api/collect/submit and collect/register, in order. */
    public List<Map<String, String>> getCollectReports() {
        return api.collectCopy();
    }

    /** House viewings booked on app/buildingSubscribe (name, phone, building_name), in order. */
    public List<Map<String, String>> getBookings() {
        return api.bookingsCopy();
    }

    /** Feedback received on mobile/api/user/feedback (form fields), in order. */
    public List<Map<String, String>> getFeedbacks() {
        return api.feedbacksCopy();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NewsServer s = start(port);
        System.out.println("[backend] news backend stand-in at " + s.getBaseUrl()
                + " (config: " + s.getBaseUrl() + "config/index.json)");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------

    /** One parsed request: path without leading slash, query and body parameters, uploaded files. */
    static class Req {
        String method;
        String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        Headers headers;

        /** A body parameter first, then a query parameter. */
        String p(String name) {
            String v = form.get(name);
            if (v == null) {
                v = query.get(name);
            }
            return v;
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        String token() {
            String t = p("token");
            if ((t == null || t.isEmpty() || "null".equals(t)) && headers != null) {
                t = headers.getFirst("token");
            }
            if ("null".equals(t)) {
                t = null;
            }
            return t;
        }
    }

    static class Part {
        String name;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /** What goes back: status, content type and body. */
    static class Res {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] body;

        static Res json(Object o) {
            Res r = new Res();
            r.body = (o instanceof String ? (String) o : JSON.toJSONString(o, com.alibaba.fastjson.serializer.SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res bytes(String type, byte[] b) {
            Res r = new Res();
            r.type = type;
            r.body = b;
            return r;
        }

        static Res notFound() {
            Res r = json(NewsApi.error("not_found", "资源不存在"));
            r.status = 404;
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = parse(ex);
            synchronized (api) {
                res = route(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.json(NewsApi.error("error", "服务器错误"));
            res.status = 500;
        }
        if (res == null) {
            res = Res.notFound();
        }
        Headers h = ex.getResponseHeaders();
        h.set("Content-Type", res.type);
        h.set("Last-Modified", httpDate(new Date()));
        h.set("Cache-Control", "no-cache");
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(res.status, -1);
        } else {
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(res.body);
                }
            }
        }
        ex.close();
    }

    private Res route(Req req) {
        String path = req.path;
        if (path.startsWith("mobile/api/")) {
            return api.handle(req);
        }
        if (path.equals("app/buildingSubscribe")) {
            return Res.json(api.booking(req));
        }
        if (path.startsWith("app/")) {
            return Res.json(data.house(path.substring("app/".length()), req));
        }
        if (path.equals("config/index.json") || path.equals("config")) {
            return Res.json(data.config());
        }
        if (path.startsWith("upload/") && api.upload(path) != null) {
            return Res.bytes(imageType(path), api.upload(path));
        }
        if (isImage(path)) {
            // Any image path that is not an upload gets a generated one-colour PNG, sent as
            // image/png even when the path ends in .jpg or .gif, where a real server would return
            // the stored picture.
            return Res.bytes("image/png", Png.forPath(path));
        }
        if (path.startsWith("web/") || path.endsWith(".html")) {
            return Res.bytes("text/html;charset=utf-8", data.webPage(path).getBytes(StandardCharsets.UTF_8));
        }
        if (path.endsWith(".apk")) {
            // Any path ending in .apk answers with a short fixed text under the package-archive
            // content type, not the installable package a real download gives.
            return Res.bytes("application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8));
        }
        Object o = data.staticJson(path, req, api);
        return o == null ? null : Res.json(o);
    }

    private static boolean isImage(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.endsWith(".bmp");
    }

    private static String imageType(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".png")) {
            return "image/png";
        }
        if (p.endsWith(".gif")) {
            return "image/gif";
        }
        return "image/jpeg";
    }

    static String httpDate(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    // ---------------------------------------------------------------- request parsing

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.headers = ex.getRequestHeaders();
        String rawPath = ex.getRequestURI().getRawPath();
        String path = decode(rawPath == null ? "" : rawPath);
        while (path.contains("//")) {
            path = path.replace("//", "/");
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        req.path = path;
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), req.query);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0) {
            String ct = req.headers.getFirst("Content-Type");
            ct = ct == null ? "" : ct;
            String lower = ct.toLowerCase(Locale.ROOT);
            if (lower.startsWith("multipart/")) {
                parseMultipart(body, ct, req);
            } else {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (lower.contains("json") || text.startsWith("{")) {
                    putJson(text, req.form);
                } else {
                    parseUrlEncoded(text, req.form);
                }
            }
        }
        return req;
    }

    private static void putJson(String text, Map<String, String> into) {
        try {
            JSONObject o = JSON.parseObject(text);
            if (o != null) {
                for (Map.Entry<String, Object> e : o.entrySet()) {
                    Object v = e.getValue();
                    into.put(e.getKey(), v == null ? null
                            : (v instanceof String ? (String) v : JSON.toJSONString(v)));
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: nothing to add
        }
    }

    static void parseUrlEncoded(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(decodeForm(k), decodeForm(v));
        }
    }

    private static String decodeForm(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Percent-decoding of a path ('+' stays '+'). */
    private static String decode(String s) {
        return decodeForm(s.replace("+", "%2B"));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseMultipart(byte[] body, String contentType, Req req) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = piece.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd < end) {
                String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = new byte[end - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, content, 0, content.length);
                Part part = new Part();
                for (String line : head.split("\r\n")) {
                    String l = line.toLowerCase(Locale.ROOT);
                    if (l.startsWith("content-disposition")) {
                        part.name = attr(line, "name");
                        part.fileName = attr(line, "filename");
                    } else if (l.startsWith("content-type")) {
                        part.contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                part.bytes = content;
                if (part.name != null) {
                    if (part.fileName != null) {
                        req.files.add(part);
                    } else {
                        req.form.put(part.name, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        String key = name + "=";
        int i = 0;
        while ((i = line.indexOf(key, i)) >= 0) {
            // make sure "name=" is not the tail of "filename="
            if (i > 0 && Character.isLetter(line.charAt(i - 1))) {
                i += key.length();
                continue;
            }
            int s = i + key.length();
            if (s < line.length() && line.charAt(s) == '"') {
                int e = line.indexOf('"', s + 1);
                return e < 0 ? line.substring(s + 1) : line.substring(s + 1, e);
            }
            int e = line.indexOf(';', s);
            return (e < 0 ? line.substring(s) : line.substring(s, e)).trim();
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i + 1 < b.length && b[i] == '\r' && b[i + 1] == '\n') {
            return i + 2;
        }
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
