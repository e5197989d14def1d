// Stands in for the app's backend (the .../api/... hosts): a local HTTP server routing by the last path segment.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class StubServer {
    public interface Handler { Response handle(Request r) throws Exception; }

    public static final class Request {
        public final String method, path, body;
        public final Map<String, String> query, params, headers;
        /** The body's bytes as sent (e.g. a gzipped upload). */
        public byte[] raw;
        Request(String method, String path, String body, Map<String, String> query, Map<String, String> params, Map<String, String> headers) {
            this.method = method; this.path = path; this.body = body; this.query = query; this.params = params; this.headers = headers;
        }
        /** A query or body parameter, or def when absent or empty. */
        public String param(String name, String def) { String v = params.get(name); return v == null || v.isEmpty() ? def : v; }
        public int intParam(String name, int def) { try { return Integer.parseInt(param(name, "").trim()); } catch (NumberFormatException e) { return def; } }
        public String header(String name) { return headers.get(name.toLowerCase()); }
    }

    public static final class Response {
        public final int status; public final String type; public final byte[] body;
        public Response(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        public static Response json(int status, String json) { return new Response(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8)); }
        public static Response json(String json) { return json(200, json); }
        public static Response json(Object o) { return json(200, o instanceof String ? (String) o : GSON.toJson(o)); }
        public static Response bytes(String type, byte[] b) { return new Response(200, type, b); }
    }

    public static final Gson GSON = new Gson();
    private static StubServer instance;
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> data = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> posted = new ConcurrentHashMap<>();

    private void registerAll() {
        StartRoutes.register(this);
        ListRoutes.register(this);
        SdkRoutes.register(this);
        HomeRoutes.register(this);
        DetailRoutes.register(this);
        EpaperRoutes.register(this);
        SubscribeRoutes.register(this);
        CreationRoutes.register(this);
        PoliticalRoutes.register(this);
        MemberRoutes.register(this);
    }

    public static synchronized StubServer start() {
        if (instance == null) {
            try { instance = new StubServer(); } catch (Exception e) { throw new IllegalStateException(e); }
        }
        System.setProperty("app.server", instance.baseUrl());
        return instance;
    }

    private StubServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.createContext("/", this::serve);
        registerAll();
        Thread t = new Thread(http::start); // a daemon starter makes the dispatcher a daemon: the server never keeps the JVM alive
        t.setDaemon(true); t.start(); t.join();
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void route(String lastSegment, Handler h) { routes.put(lastSegment, h); }

    /** The handler registered so far for a last path segment (null if none). */
    public Handler handler(String lastSegment) { return routes.get(lastSegment); }

    /** The parsed data file data/NAME.json (loaded once; routes may change it in place). */
    public JsonElement data(String name) {
        return data.computeIfAbsent(name, n -> {
            InputStream in = StubServer.class.getResourceAsStream("/data/" + n + ".json");
            if (in == null) throw new IllegalArgumentException("no data file data/" + n + ".json");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        });
    }

    /** What was posted under a name, in order (in memory). */
    public List<Map<String, String>> posted(String name) {
        return posted.computeIfAbsent(name, n -> Collections.synchronizedList(new ArrayList<>()));
    }

    private void serve(HttpExchange ex) {
        Response res;
        try {
            String path = ex.getRequestURI().getPath();
            String seg = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            seg = seg.substring(seg.lastIndexOf('/') + 1);
            byte[] raw = readAll(ex.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            Map<String, String> params = new LinkedHashMap<>(query);
            String type = headers.getOrDefault("content-type", "");
            if (type.contains("json") || body.trim().startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                } catch (RuntimeException ignored) { }
            } else if (type.contains("x-www-form-urlencoded")) {
                params.putAll(parseForm(body));
            }
            // a host with a route of its own (the object store) takes every path
            Handler h = routes.getOrDefault(headers.getOrDefault("host", "").replaceFirst(":\\d+$", ""), routes.get(seg));
            res = h == null ? Response.json(404, "{\"success\":false,\"msg\":\"no route " + seg + "\"}")
                    : h.handle(withRaw(new Request(ex.getRequestMethod(), path, body, query, params, headers), raw));
        } catch (Exception e) {
            res = Response.json(500, "{\"success\":false,\"msg\":\"" + String.valueOf(e.getMessage()).replace("\"", "'") + "\"}");
        }
        try {
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(res.body); }
        } catch (Exception ignored) {
        } finally { ex.close(); }
    }

    private static Request withRaw(Request r, byte[] raw) { r.raw = raw; return r; }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** Page `page` (from 1 or as given) of `size` items of a list. */
    public static List<JsonElement> page(List<JsonElement> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }
}
