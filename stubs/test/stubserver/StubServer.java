// Stand-in for every server the app calls (readapi.example, api.example, api.newsreader.example, service.example,
// v.juhe.cn, web.juhe.cn:8080): one local HTTP server on 127.0.0.1 ports 80 and 8080 (stubs/hosts points the names
// here). Answers are computed from stubs/seed/<area>.json and from what clients sent; routes live in *Routes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** A route: answers with a JSON object (sent as 200), or throws Status for another status. */
    public interface Handler {
        JsonObject handle(Req req) throws Exception;
    }

    /** Thrown by a route to answer {code, msg} with HTTP status code. */
    public static class Status extends Exception {
        final int code;

        public Status(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Base of the URLs the server hands out for files it serves (images under /img/). */
    public static final String BASE = "http://readapi.example";
    static final File SEED_DIR = new File("stubs/seed");
    private static final Map<String, JsonObject> seeds = new HashMap<>();
    private static StubServer running;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();

    private StubServer() {
    }

    /**
     * Starts the server once per JVM. Robolectric loads this class again in every sandbox, so a copy that is not
     * the system class loader's hands the call to that one: there is only ever one server and one state.
     */
    public static void start() {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (StubServer.class.getClassLoader() == system) {
            startOnce();
            return;
        }
        try {
            Class.forName(StubServer.class.getName(), true, system).getMethod("start").invoke(null);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized void startOnce() {
        if (running != null) {
            return;
        }
        final StubServer s = new StubServer();
        CoreRoutes.register(s);
        NewsRoutes.register(s);
        ContentRoutes.register(s);
        GroupRoutes.register(s);
        WeatherRoutes.register(s);
        LifeRoutes.register(s);
        ShopRoutes.register(s);
        GirlRoutes.register(s);
        MessageRoutes.register(s);
        // One thread for both ports: routes never run at the same time, so their state needs no locks.
        ExecutorService thread = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        for (int port : new int[]{80, 8080}) {
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
            } catch (IOException e) {
                throw new IllegalStateException("stub server: cannot bind 127.0.0.1:" + port + " (another test JVM?)", e);
            }
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    s.serve(ex);
                }
            });
            http.setExecutor(thread);
            http.start();
        }
        running = s;
    }

    /** Adds a route for a path on any host. */
    public void route(String path, Handler h) {
        route("", path, h);
    }

    /** Adds a route for a path on one host only (for a path two hosts use differently); it wins over route(path). */
    public void route(String host, String path, Handler h) {
        if (routes.put(host + path, h) != null) {
            throw new IllegalStateException("route added twice: " + host + path);
        }
    }

    /** Serves data at path from now on (any host) and returns its URL under BASE. */
    public String putFile(String path, byte[] data) {
        files.put(path, data);
        return BASE + path;
    }

    /** Issues a new auth token for user; requests carrying it in the "auth" header get user as Req.user. */
    public String login(JsonObject user) {
        String auth = "auth-" + (sessions.size() + 1) + "-" + Long.toHexString(System.nanoTime());
        sessions.put(auth, user);
        return auth;
    }

    /** The parsed seed file stubs/seed/<area>.json (read once per class loader). */
    public static synchronized JsonObject seed(String area) {
        JsonObject seed = seeds.get(area);
        if (seed == null) {
            try (Reader in = Files.newBufferedReader(new File(SEED_DIR, area + ".json").toPath(), StandardCharsets.UTF_8)) {
                seed = JsonParser.parseReader(in).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            seeds.put(area, seed);
        }
        return seed;
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        return o;
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
        String type = "application/json; charset=UTF-8";
        int code = 200;
        byte[] out;
        try {
            out = file(path);
            if (out != null) {
                type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : path.endsWith(".html") || path.endsWith("/") ? "text/html; charset=UTF-8" : "application/octet-stream";
            } else {
                Handler h = routes.get(host + path);
                if (h == null) {
                    h = routes.get(path);
                }
                if (h == null) {
                    throw new Status(404, "no route: " + host + path);
                }
                out = h.handle(new Req(this, ex, host, path)).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = e instanceof Status ? ((Status) e).code : 500;
            if (code == 404 || code == 500) {
                System.err.println("stub server: " + code + " " + host + path + ": " + e);
            }
            if (code == 500) {
                e.printStackTrace();
            }
            JsonObject err = new JsonObject();
            err.addProperty("code", code);
            err.addProperty("msg", String.valueOf(e.getMessage()));
            out = err.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private byte[] file(String path) throws IOException {
        byte[] data = files.get(path);
        if (data == null && path.startsWith("/img/")) {
            File f = new File(SEED_DIR, "img/" + new File(path).getName());
            if (f.isFile()) {
                data = Files.readAllBytes(f.toPath());
            }
        }
        return data;
    }

    /** One request: its parameters (query string, urlencoded or multipart body), file parts and the logged-in user. */
    public static final class Req {
        public final String host;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        /** The user whose token the "auth" header carries, or null. */
        public final JsonObject user;

        Req(StubServer s, HttpExchange ex, String host, String path) throws IOException {
            this.host = host;
            this.path = path;
            Headers headers = ex.getRequestHeaders();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = headers.getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/form-data") && boundary.find()) {
                parseMultipart(body, boundary.group(1), params, files);
            } else if (type == null || type.contains("urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String auth = headers.getFirst("auth");
            this.user = auth == null ? null : s.sessions.get(auth);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        public int intParam(String name, int def) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
        }

        public long longParam(String name, long def) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? def : Long.parseLong(v.trim());
        }

        /** The logged-in user; a request without a known auth token is answered 403. */
        public JsonObject requireUser() throws Status {
            if (user == null) {
                throw new Status(403, "not logged in");
            }
            return user;
        }

        /** {code, data: items[skip, skip+limit), meta: {mixid}}: mixid echoes the request's, else the item count. */
        public JsonObject page(JsonArray items) {
            int skip = Math.max(0, intParam("skip", 0));
            int end = Math.min(items.size(), skip + intParam("limit", 30));
            JsonArray data = new JsonArray();
            for (int i = skip; i < end; i++) {
                data.add(items.get(i));
            }
            JsonObject meta = new JsonObject();
            long mixid = longParam("mixid", 0);
            meta.addProperty("mixid", mixid != 0 ? mixid : items.size());
            JsonObject o = ok(data);
            o.add("meta", meta);
            return o;
        }
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart/form-data body: parts with a filename go to files (bytes kept), others to params. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(b, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(b, delim, headEnd + blank.length);
            if (next < 0) {
                break;
            }
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + blank.length, next);
            Matcher m = name.matcher(head);
            if (m.find()) {
                if (head.contains("filename=")) {
                    files.put(m.group(1), content);
                } else {
                    params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
