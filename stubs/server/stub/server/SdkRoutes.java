// Stands in for the bundled SDKs' servers: the analytics events (/event/*, counted; batchcommit
// split into its events), the behaviour agent's config (cfg/sdk) and gzipped upload (behlog), and
// the news SDK's recommend and item pages.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class SdkRoutes {
    private SdkRoutes() { }

    static final String[] EVENTS = {"appinit", "appclose", "columnclick", "articleclick", "articleview", "articlecomment",
            "articleshare", "articlefavorite", "articlelike", "articlereturn", "nofavarticle", "rec", "recshow"};

    public static void register(StubServer s) {
        for (String e : EVENTS) {
            s.route(e, r -> {
                s.posted(e).add(r.params);
                return StubServer.Response.json(StubServer.obj("code", 0, "event", e, "count", s.posted(e).size()));
            });
        }
        s.route("batchcommit", r -> {
            JsonArray events = JsonParser.parseString(r.param("data", "[]")).getAsJsonArray();
            for (JsonElement ev : events) {
                Map<String, String> m = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> f : ev.getAsJsonObject().entrySet()) m.put(f.getKey(), f.getValue().getAsString());
                s.posted(m.getOrDefault("type", "unknown")).add(m);
            }
            s.posted("batchcommit").add(r.params);
            return StubServer.Response.json(StubServer.obj("code", 0, "count", events.size()));
        });
        s.route("sdk", r -> {
            s.posted("sdk").add(r.params);
            return StubServer.Response.json(s.data("sdk").getAsJsonObject().get("cfg").toString());
        });
        s.route("behlog", r -> {
            boolean gzip = r.raw.length > 1 && (r.raw[0] & 0xff) == 0x1f && (r.raw[1] & 0xff) == 0x8b;
            String text = gzip ? new String(gunzip(r.raw), StandardCharsets.UTF_8) : r.body;
            for (String line : text.split("\n")) {
                if (!line.isEmpty()) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("line", line);
                    m.put("gzip", String.valueOf(gzip));
                    s.posted("behlog").add(m);
                }
            }
            return StubServer.Response.json(StubServer.obj("code", 0));
        });
        s.route("recom", r -> {
            s.posted("recom").add(r.params);
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>推荐</title></head><body>");
            for (JsonElement it : s.data("sdk").getAsJsonObject().getAsJsonArray("recom")) {
                JsonObject item = it.getAsJsonObject();
                JsonObject info = StubServer.obj("itemid", item.get("itemid").getAsString(),
                        "uri", s.baseUrl() + "/newsagent/content?id=" + item.get("itemid").getAsString());
                html.append("<p onclick='_CPLUSB.getItemInfo(JSON.stringify(").append(info).append("))'>")
                        .append(item.get("title").getAsString()).append("</p>");
            }
            return StubServer.Response.bytes("text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        s.route("content", r -> {
            s.posted("content").add(r.params);
            for (JsonElement it : s.data("sdk").getAsJsonObject().getAsJsonArray("recom")) {
                JsonObject item = it.getAsJsonObject();
                if (item.get("itemid").getAsString().equals(r.param("id", ""))) {
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + item.get("title").getAsString()
                            + "</title></head><body><h1>" + item.get("title").getAsString() + "</h1><p>" + item.get("body").getAsString() + "</p></body></html>";
                    return StubServer.Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
            return StubServer.Response.json(404, "{\"code\":404}");
        });
    }

    private static byte[] gunzip(byte[] b) throws Exception {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(b))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
