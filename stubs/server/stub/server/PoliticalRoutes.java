// Stands in for the backend's 问政 endpoints, from data/political.json: the political columns and the
// catalog (groups, regions, departments); the question list, narrowed by its query's "kind:id" choices
// (column, group, region, dept, comma-joined) and paged by rowNumber after lastFileID; a device's own
// questions (in the asked columnIDs); the keyword search; a question and its counts; the encrypted OSS
// settings; the object store (a PUT keeps any key, a GET reads it back); and the question submit,
// which files the question in the first column so that the lists show it.
package stub.server;

import static stub.server.CreationRoutes.fail;
import static stub.server.CreationRoutes.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PoliticalRoutes {
    /** The key the app decrypts the OSS settings with. */
    static final String OSS_INFO_KEY = "YOUR_OSS_INFO_KEY";
    /** The question field each query choice is matched against. */
    private static final Map<String, String> FIELDS = Map.of("column", "columnID", "group", "groupName", "region", "regionName", "dept", "acceptDep");

    private PoliticalRoutes() { }

    public static void register(StubServer s) {
        JsonObject d = s.data("political").getAsJsonObject();
        JsonObject catalog = d.getAsJsonObject("catalog");
        JsonArray questions = d.getAsJsonArray("questions");
        s.route("getPoliticalColumns", r -> ok("info", StubServer.obj("columns", d.get("columns"))));
        s.route("getPoliticalCatalog", r -> ok("list", catalog));
        s.route("getPoliticalList", r -> ok("list", page(select(questions, q -> matches(q, r.param("query", ""), catalog)), r)));
        s.route("getMyPoliticalList", r -> {
            List<String> columns = Arrays.asList(r.param("columnIDs", "").split(","));
            String device = r.param("deviceID", "");
            return ok("list", page(select(questions, q -> q.has("deviceID") && q.get("deviceID").getAsString().equals(device)
                    && (r.param("columnIDs", "").isEmpty() || columns.contains(q.get("columnID").getAsString()))), r));
        });
        s.route("searchPolitical", r -> {
            String keyword = r.param("keyword", "");
            return StubServer.Response.json(page(select(questions, q -> (q.get("title").getAsString() + q.get("content").getAsString()).contains(keyword)), r).toString());
        });
        s.route("getPoliticalDetail", r -> {
            JsonObject q = question(questions, r.intParam("id", -1));
            return q == null ? fail("no such question") : ok("info", q);
        });
        s.route("getPoliticalStat", r -> {
            JsonObject q = question(questions, r.intParam("fileID", -1));
            return q == null ? fail("no such question")
                    : ok("info", StubServer.obj("fileID", q.get("fileID").getAsInt(), "readCount", q.get("readCount").getAsInt(), "praiseCount", q.get("praiseCount").getAsInt()));
        });
        s.route("getOSSInfo", r -> {
            JsonObject oss = d.getAsJsonObject("oss").deepCopy();
            oss.addProperty("webRoot", oss.get("endpoint").getAsString());
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(OSS_INFO_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            String info = Base64.getEncoder().encodeToString(c.doFinal(oss.toString().getBytes(StandardCharsets.UTF_8)));
            return StubServer.Response.json(StubServer.obj("success", true, "info", info));
        });
        // the object store, a named host (no IP) that the OSS SDK reaches through an HTTP proxy setting: its requests come here whatever the path
        Map<String, byte[]> stored = new ConcurrentHashMap<>();
        s.route(URI.create(d.getAsJsonObject("oss").get("endpoint").getAsString()).getHost(), r -> {
            if ("GET".equals(r.method))
                return stored.containsKey(r.path) ? StubServer.Response.bytes("application/octet-stream", stored.get(r.path)) : fail("no such object");
            if (!"PUT".equals(r.method)) return fail("PUT or GET only");
            stored.put(r.path, r.raw);
            Map<String, String> m = new HashMap<>();
            m.put("path", r.path);
            m.put("size", String.valueOf(r.raw.length));
            s.posted("ossPut").add(m);
            return StubServer.Response.json("");
        });
        s.route("uploadPolitical", r -> {
            for (String k : new String[]{"title", "content", "sign"})
                if (r.param(k, "").isEmpty()) return fail(k + " required");
            s.posted("uploadPolitical").add(new HashMap<>(r.params));
            JsonObject q = new JsonObject();
            synchronized (questions) {
                q.addProperty("fileID", select(questions, x -> true).get(0).getAsJsonObject().get("fileID").getAsInt() + 1);
                q.addProperty("columnID", d.getAsJsonArray("columns").get(0).getAsJsonObject().get("columnID").getAsInt());
                q.addProperty("title", r.param("title", ""));
                q.addProperty("content", r.param("content", ""));
                q.addProperty("groupName", name(catalog, "group", r.param("groupID", "")));
                q.addProperty("regionName", name(catalog, "region", r.param("regionID", "")));
                q.addProperty("userName", "1".equals(r.param("isAnonymous", "0")) ? "匿名" : r.param("userName", ""));
                q.addProperty("askTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                q.addProperty("acceptDep", name(catalog, "dept", r.param("acceptDep", "")));
                q.addProperty("replyStatus", 0);
                q.addProperty("reply", "");
                q.addProperty("replyTime", "");
                q.addProperty("readCount", 0);
                q.addProperty("praiseCount", 0);
                q.addProperty("deviceID", r.param("deviceID", ""));
                questions.add(q);
            }
            return StubServer.Response.json(StubServer.obj("success", true, "msg", "", "fileID", q.get("fileID").getAsInt()));
        });
    }

    /** Whether a question meets every "kind:id" choice of a query; group, region and dept ids are named by the catalog. */
    private static boolean matches(JsonObject q, String query, JsonObject catalog) {
        for (String choice : query.split(",")) {
            if (choice.isEmpty()) continue;
            String[] kv = choice.split(":", 2);
            String field = FIELDS.get(kv[0]);
            if (field == null || kv.length < 2) return false;
            String want = "column".equals(kv[0]) ? kv[1] : name(catalog, kv[0], kv[1]);
            if (!q.get(field).getAsString().equals(want)) return false;
        }
        return true;
    }

    private static String name(JsonObject catalog, String kind, String id) {
        for (JsonElement e : catalog.getAsJsonArray(kind))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("name").getAsString();
        return "";
    }

    /** The questions that pass, newest (highest fileID) first. */
    private static List<JsonElement> select(JsonArray questions, Predicate<JsonObject> pass) {
        List<JsonElement> out = new ArrayList<>();
        synchronized (questions) {
            for (JsonElement e : questions) if (pass.test(e.getAsJsonObject())) out.add(e);
        }
        out.sort(Comparator.comparingInt((JsonElement e) -> e.getAsJsonObject().get("fileID").getAsInt()).reversed());
        return out;
    }

    private static JsonObject question(JsonArray questions, int id) {
        for (JsonElement e : select(questions, q -> q.get("fileID").getAsInt() == id)) return e.getAsJsonObject();
        return null;
    }

    /** rowNumber questions after lastFileID (0: from the newest). */
    private static JsonArray page(List<JsonElement> all, StubServer.Request r) {
        int last = r.intParam("lastFileID", 0), rows = r.intParam("rowNumber", 20);
        JsonArray out = new JsonArray();
        for (JsonElement e : all)
            if ((last <= 0 || e.getAsJsonObject().get("fileID").getAsInt() < last) && out.size() < rows) out.add(e);
        return out;
    }
}
