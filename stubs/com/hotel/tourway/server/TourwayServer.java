// Stand-in for the app's own server, which can't be had here: a small HTTP server on 127.0.0.1
// (com.sun.net.httpserver) that answers the app's endpoints from state kept in memory.
package com.hotel.tourway.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Routes by path alone (the app writes each path under several placeholder hosts, http:// and
 * https://; through http.proxyHost the request line carries an absolute URL, of which only the path
 * is used). Bodies are application/x-www-form-urlencoded; answers are the envelope
 * {"success","errorCode","message","data"}. Besides the app's paths it serves:
 * /files/&lt;key&gt; (uploaded images), /h5/... (the pages whose URLs it hands out), /avatar/... (the
 * profile pictures of sign-in platform accounts, which the ShareSDK stand-in hands out), a Qiniu-style form
 * upload (multipart POST with token, key, file, on any path outside /app/; also on its own port,
 * uploadUrl(), for the Qiniu SDK) and /admin/... for
 * content that only an operator creates (activities, photo types, gallery templates, start-up image,
 * whether users may create groups).
 */
public final class TourwayServer {

    /** An endpoint: gets the request, returns the envelope's data (null means {}). */
    interface Route {
        JSONObject handle(Req r) throws Exception;
    }

    /** A refused call: success false with a message; errorCode -1 sends the app to Login. */
    static final class Refused extends RuntimeException {
        final int code;
        final JSONObject data;

        Refused(int code, String message, JSONObject data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    static Refused no(String message) {
        return new Refused(1, message, null);
    }

    private static TourwayServer instance;

    volatile Store store = new Store();
    final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private int port, uploadPort;

    /** Starts the process-wide server on a free port of 127.0.0.1 (once) and returns its port. */
    public static synchronized int start() throws IOException {
        if (instance == null) {
            TourwayServer s = new TourwayServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.port = s.http.getAddress().getPort();
            s.http.createContext("/", s::serve);
            s.http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "tourway-server");
                t.setDaemon(true);
                return t;
            }));
            AccountApi.register(s);
            GroupApi.register(s);
            WorksApi.register(s);
            ActivityApi.register(s);
            CommunityApi.register(s);
            s.http.start();
            s.uploadPort();
            instance = s;
            System.out.println("[TourwayServer] listening on http://127.0.0.1:" + s.port);
        }
        return instance.port;
    }

    /** Forgets all kept state, its chat cloud's too, as a fresh start of the server would. */
    public static synchronized void reset() {
        if (instance != null) {
            instance.store = new Store();
        }
        io.rong.imlib.RongIMClient.clearCloud();
    }

    /** Runs the server alone until killed; prints its base URL. */
    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /** The port of the running server, or -1. */
    public static synchronized int port() {
        return instance == null ? -1 : instance.port;
    }

    /**
     * Where the Qiniu SDK can upload: new UploadManager(new Configuration.Builder().zone(new Zone(
     * new ServiceAddress(uploadUrl()), new ServiceAddress(uploadUrl()))).build()).
     */
    public static synchronized String uploadUrl() {
        return instance == null ? null : "http://127.0.0.1:" + instance.uploadPort;
    }

    /** Base URL of the running server, e.g. http://127.0.0.1:40123 */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last SMS code sent to an account for a message type ("1" register/bind, "2" reset), or null. */
    public static String lastSmsCode(String account, String messageType) {
        TourwayServer s = instance;
        if (s == null) return null;
        synchronized (s.store) {
            return s.store.smsCodes.get(account + "#" + messageType);
        }
    }

    /** The user id that a chat token (userinfo!rongyunToken) was issued for, or null (the chat stand-in is told too). */
    public static Integer rongUserId(String rongToken) {
        TourwayServer s = instance;
        if (s == null) return null;
        synchronized (s.store) {
            return s.store.rongTokens.get(rongToken);
        }
    }

    /** Keeps a file under key, as an upload does (the chat stand-in's pictures); returns its URL. */
    public static String keepFile(String key, byte[] bytes) {
        TourwayServer s = instance;
        synchronized (s.store) {
            s.store.files.put(key, bytes);
        }
        return url(key);
    }

    /** A plain http URL of this server for a stored image key; URLs given as such pass unchanged. */
    static String url(String key) {
        if (key == null || key.isEmpty()) return "";
        if (key.startsWith("http://") || key.startsWith("https://")) return key;
        StringBuilder b = new StringBuilder(baseUrl()).append("/files/");
        for (byte c : key.getBytes(StandardCharsets.UTF_8)) {
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "._-~/".indexOf(c) >= 0) {
                b.append((char) c);
            } else {
                b.append('%').append(String.format("%02X", c & 0xff));
            }
        }
        return b.toString();
    }

    static String page(String name) {
        return baseUrl() + "/h5/" + name;
    }

    // ---- JSON helpers (org.json's put throws a checked exception) ----

    /** An object from key/value pairs; null values are left out. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                if (kv[i + 1] != null) j.put((String) kv[i], kv[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return j;
    }

    static <T> JSONArray arr(Iterable<T> items, Function<T, JSONObject> f) {
        JSONArray a = new JSONArray();
        for (T t : items) a.put(f.apply(t));
        return a;
    }

    // ---- request ----

    /** One call's form fields and the state it works on. */
    static final class Req {
        final Map<String, String> params;
        final Store s;
        final String path;

        Req(String path, Map<String, String> params, Store s) {
            this.path = path;
            this.params = params;
            this.s = s;
        }

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** A required field. */
        String need(String name, String what) {
            String v = p(name);
            if (v.isEmpty()) throw no(what + " is missing");
            return v;
        }

        int num(String name) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                throw no("Invalid " + name);
            }
        }

        /** The caller by access_token; a missing or unknown token answers errorCode -1. */
        Store.User me() {
            Store.User u = meOpt();
            if (u == null) throw new Refused(-1, "Please log in again", null);
            return u;
        }

        Store.User meOpt() {
            Integer id = s.tokens.get(p("access_token"));
            return id == null ? null : s.users.get(id);
        }

        /** The user named by ausUserid, or the caller when it is empty. */
        Store.User target() {
            String id = p("ausUserid");
            if (id.isEmpty()) return me();
            Store.User u = s.users.get(num("ausUserid"));
            if (u == null) throw no("This user does not exist");
            return u;
        }

        /** augPositionx (latitude), augPositiony (longitude), or null when not given. */
        double[] pos() {
            try {
                return new double[] {Double.parseDouble(p("augPositionx")), Double.parseDouble(p("augPositiony"))};
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The given position, else the caller's last saved one. */
        double[] posOrMine() {
            double[] at = pos();
            Store.User me = meOpt();
            return at != null || me == null || me.lat == null ? at : new double[] {me.lat, me.lng};
        }

        int pageNum() {
            try {
                return Math.max(1, Integer.parseInt(p("pageNum")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        int pageSize() {
            try {
                return Math.max(1, Integer.parseInt(p("pageSize")));
            } catch (NumberFormatException e) {
                return 20;
            }
        }

        /** One page of items: {"hasNextPage","pageNum","pages","total","list"}. */
        <T> JSONObject page(List<T> items, Function<T, JSONObject> f) {
            int size = pageSize(), num = pageNum(), from = Math.min(items.size(), (num - 1) * size);
            int to = Math.min(items.size(), from + size);
            return o("hasNextPage", to < items.size(), "pageNum", num, "pages", (items.size() + size - 1) / size,
                    "total", items.size(), "list", arr(items.subList(from, to), f));
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path == null || path.isEmpty()) path = "/";
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("/files/")) {
                files(ex, path.substring(7));
            } else if (path.startsWith("/avatar/")) {
                send(ex, 200, "image/png", avatar(path));
            } else if (path.startsWith("/h5/")) {
                synchronized (store) {
                    send(ex, 200, "text/html; charset=UTF-8", Pages.page(store, path.substring(4)).getBytes(StandardCharsets.UTF_8));
                }
            } else if (type != null && type.startsWith("multipart/form-data") && !path.startsWith("/app/")) {
                upload(ex, type, body);
            } else {
                Map<String, String> params = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                parseForm(new String(body, StandardCharsets.UTF_8), params);
                Route route = routes.get(path);
                JSONObject answer;
                int status = 200;
                if (route == null) {
                    status = 404;
                    answer = o("success", false, "errorCode", 404, "message", "No such service: " + path);
                } else {
                    answer = call(route, new Req(path, params, store));
                }
                send(ex, status, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8",
                    o("success", false, "errorCode", 500, "message", "Server error: " + t).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject call(Route route, Req r) throws Exception {
        synchronized (store) {
            try {
                JSONObject data = route.handle(r);
                return o("success", true, "errorCode", 0, "message", "ok", "data", data == null ? new JSONObject() : data);
            } catch (Refused e) {
                return o("success", false, "errorCode", e.code, "message", e.getMessage(), "data", e.data);
            }
        }
    }

    private void files(HttpExchange ex, String key) throws IOException {
        byte[] bytes;
        String type;
        synchronized (store) {
            bytes = store.files.get(key);
            type = store.fileTypes.get(key);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", ("no file " + key).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type == null || type.isEmpty() ? guessType(key) : type, bytes);
        }
    }

    /** A platform account's profile picture: a 64x64 PNG square in a colour drawn from its path. */
    static byte[] avatar(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xffffff;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String guessType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".mp3")) return "audio/mpeg";
        return "image/jpeg";
    }

    /**
     * A Qiniu form upload (what com.qiniu.android.storage.UploadManager posts to its zone's up
     * address): multipart fields token, key, file. The token must be one that uploadtoken.action
     * handed out; the answer is {"hash","key"}. Returns {status, JSON text}.
     */
    private Object[] acceptUpload(String type, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        Object[] file = Multipart.parse(type, body, fields);
        String token = fields.get("token");
        String key;
        synchronized (store) {
            key = token == null ? null : store.uploadTokens.get(token);
            if (key != null && fields.get("key") != null && !fields.get("key").isEmpty()) key = fields.get("key");
            if (key != null && file != null) {
                store.files.put(key, (byte[]) file[0]);
                store.fileTypes.put(key, (String) file[1]);
            }
        }
        if (key == null) return new Object[] {401, o("error", "bad token").toString()};
        if (file == null) return new Object[] {400, o("error", "file is missing").toString()};
        String hash = Integer.toHexString(java.util.Arrays.hashCode((byte[]) file[0]));
        return new Object[] {200, o("hash", hash, "key", key).toString()};
    }

    private void upload(HttpExchange ex, String type, byte[] body) throws IOException {
        Object[] answer = acceptUpload(type, body);
        send(ex, (Integer) answer[0], "application/json", ((String) answer[1]).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The upload address for the Qiniu SDK: a plain socket listener, because the SDK accepts an
     * answer only with a header named exactly "X-Reqid", a spelling com.sun.net.httpserver rewrites.
     */
    private void uploadPort() throws IOException {
        java.net.ServerSocket server = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        uploadPort = server.getLocalPort();
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    java.net.Socket socket = server.accept();
                    http.getExecutor().execute(() -> rawUpload(socket));
                } catch (IOException e) {
                    return;
                }
            }
        }, "tourway-upload");
        t.setDaemon(true);
        t.start();
    }

    private void rawUpload(java.net.Socket socket) {
        try (java.net.Socket sock = socket) {
            InputStream in = new java.io.BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            Map<String, String> head = new HashMap<>();
            StringBuilder line = new StringBuilder();
            for (int c, n = 0; (c = in.read()) >= 0; ) {
                if (c == '\n') {
                    if (line.length() == 0) break;
                    int colon = line.indexOf(":");
                    if (n++ > 0 && colon > 0) head.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            }
            if ("100-continue".equalsIgnoreCase(head.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            byte[] body = new byte[Integer.parseInt(head.getOrDefault("content-length", "0"))];
            for (int off = 0, n; off < body.length && (n = in.read(body, off, body.length - off)) > 0; ) off += n;
            Object[] answer = acceptUpload(head.getOrDefault("content-type", ""), body);
            byte[] json = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 " + answer[0] + " X\r\nContent-Type: application/json\r\nX-Reqid: tourway" + System.nanoTime()
                    + "\r\nContent-Length: " + json.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(json);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Minimal multipart/form-data reader: text fields into the map, the file part returned as {bytes, type}. */
    static final class Multipart {
        static Object[] parse(String contentType, byte[] body, Map<String, String> fields) {
            int b = contentType.indexOf("boundary=");
            if (b < 0) return null;
            String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<int[]> parts = new ArrayList<>();
            int at = indexOf(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                parts.add(new int[] {start + 2, next - 2});
                at = next;
            }
            Object[] file = null;
            for (int[] p : parts) {
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), p[0]);
                if (headEnd < 0 || headEnd > p[1]) continue;
                String head = new String(body, p[0], headEnd - p[0], StandardCharsets.UTF_8);
                byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, p[1]));
                String name = attr(head, "name");
                if (head.contains("filename=")) {
                    String type = "";
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                    }
                    if ("application/octet-stream".equals(type)) type = "";
                    file = new Object[] {value, type};
                } else if (name != null) {
                    fields.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            return file;
        }

        private static String attr(String head, String name) {
            int i = head.indexOf(" " + name + "=\"");
            if (i < 0) i = head.indexOf(";" + name + "=\"");
            if (i < 0) return null;
            int s = i + name.length() + 3;
            return head.substring(s, head.indexOf('"', s));
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
