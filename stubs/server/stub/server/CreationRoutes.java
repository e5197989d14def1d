// Stands in for the backend's publishing endpoints: creation config, labels and submissions, file
// uploads (direct and the object store's PUT), discussions, circles, and the 问政 lists, search,
// OSS settings and question submit. What is posted is kept (posted(route)) and shows in later reads.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CreationRoutes {
    /** The key the app decrypts the OSS settings with. */
    static final String OSS_INFO_KEY = "YOUR_OSS_INFO_KEY";

    private CreationRoutes() { }

    public static void register(StubServer s) {
        AtomicInteger ids = new AtomicInteger(5000);
        s.route("getCreationConfig", r -> ok("info", cfg(s).get("creationConfig")));
        s.route("getTopicList", r -> { // the topics of a column (cid), or all of them
            JsonArray list = new JsonArray();
            for (JsonElement t : cfg(s).getAsJsonArray("topics"))
                if (r.intParam("cid", 0) == 0 || r.intParam("cid", 0) == t.getAsJsonObject().get("columnID").getAsInt()) list.add(t);
            return ok("list", list);
        });
        s.route("getCreationDetail", r -> {
            for (Map<String, String> m : s.posted("submitCreation"))
                if (r.param("fileID", "").equals(m.get("fileID"))) return ok("info", StubServer.GSON.toJsonTree(m));
            return fail("no such article");
        });
        s.route("getAllTags", r -> ok("list", cfg(s).get("tags")));
        s.route("uploadFile", r -> {
            String name = between(r.body, "filename=\"", "\"");
            if (name == null || r.raw.length == 0) return fail("no file");
            Map<String, String> m = new HashMap<>(r.params);
            m.put("fileName", name);
            m.put("url", s.baseUrl() + "/files/" + ids.incrementAndGet() + "_" + name);
            s.posted("uploadFile").add(m);
            return StubServer.Response.json(StubServer.obj("success", true, "url", m.get("url")));
        });
        s.route("submitCreation", r -> {
            if (r.param("title", "").isEmpty()) return fail("title required");
            Map<String, String> m = new HashMap<>(r.params);
            m.put("fileID", String.valueOf(ids.incrementAndGet()));
            s.posted("submitCreation").add(m);
            return StubServer.Response.json(StubServer.obj("success", true, "msg", "", "fileID", Integer.parseInt(m.get("fileID"))));
        });
        for (String name : new String[]{"insertDiscuss", "modifyDiscuss", "createSocial"}) {
            s.route(name, r -> {
                String need = "createSocial".equals(name) ? "name" : "content";
                if (r.param(need, "").isEmpty() && r.param("attUrls", "").isEmpty()) return fail(need + " required");
                s.posted(name).add(new HashMap<>(r.params));
                return StubServer.Response.json(StubServer.obj("success", true, "msg", ""));
            });
        }
        s.route("getUploadParams", r -> ok("info", StubServer.obj("uploadUrl", s.baseUrl() + "/uploadFile")));
        s.route("getSocialConfig", r -> ok("info", StubServer.obj("module", r.param("module", ""))));
        politics(s);
    }

    private static void politics(StubServer s) {
        s.route("getPoliticalColumns", r -> ok("info", StubServer.obj("columns", cfg(s).get("politicalColumns"))));
        s.route("getPoliticalCatalog", r -> ok("list", cfg(s).get("politicalCatalog")));
        s.route("getPoliticalList", r -> ok("list", page(questions(s, null, null), r)));
        s.route("getMyPoliticalList", r -> ok("list", page(questions(s, null, Arrays.asList(r.param("columnIDs", "").split(","))), r)));
        s.route("searchPolitical", r -> StubServer.Response.json(page(questions(s, r.param("keyword", ""), null), r).toString()));
        s.route("getPoliticalDetail", r -> {
            JsonObject q = question(s, r.intParam("id", -1));
            return q == null ? fail("no such question") : ok("info", q);
        });
        s.route("getPoliticalStat", r -> {
            JsonObject q = question(s, r.intParam("fileID", -1));
            return q == null ? fail("no such question")
                    : ok("info", StubServer.obj("fileID", q.get("fileID").getAsInt(), "readCount", q.get("readCount").getAsInt(), "praiseCount", q.get("praiseCount").getAsInt()));
        });
        s.route("getOSSInfo", r -> {
            // a named store (no IP): the OSS SDK puts to <endpoint>/<key>, reaching this server through an HTTP proxy setting
            JsonObject oss = cfg(s).getAsJsonObject("oss").deepCopy();
            oss.addProperty("webRoot", oss.get("endpoint").getAsString());
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(OSS_INFO_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
            String info = Base64.getEncoder().encodeToString(c.doFinal(oss.toString().getBytes(StandardCharsets.UTF_8)));
            return StubServer.Response.json(StubServer.obj("success", true, "info", info));
        });
        // the object store: the app's object keys end in <uploadFile>_<suffix>; a PUT stores, a GET reads back
        String file = cfg(s).getAsJsonObject("oss").get("uploadFile").getAsString();
        Map<String, byte[]> stored = new java.util.concurrent.ConcurrentHashMap<>();
        for (String suffix : new String[]{".jpg", ".png", "jpeg", ".gif", ".mp4"}) {
            s.route(file + "_" + suffix, r -> {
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
        }
        s.route("uploadPolitical", r -> {
            for (String k : new String[]{"title", "content", "sign"})
                if (r.param(k, "").isEmpty()) return fail(k + " required");
            s.posted("uploadPolitical").add(new HashMap<>(r.params));
            return StubServer.Response.json(StubServer.obj("success", true, "msg", ""));
        });
    }

    private static JsonObject cfg(StubServer s) { return s.data("creation").getAsJsonObject(); }

    private static List<JsonElement> questions(StubServer s, String keyword, List<String> columns) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : cfg(s).getAsJsonArray("political")) {
            JsonObject q = e.getAsJsonObject();
            if (keyword != null && !(q.get("title").getAsString() + q.get("content").getAsString()).contains(keyword)) continue;
            if (columns != null && !columns.contains(q.get("columnID").getAsString())) continue;
            out.add(q);
        }
        return out;
    }

    private static JsonObject question(StubServer s, int id) {
        for (JsonElement e : questions(s, null, null))
            if (e.getAsJsonObject().get("fileID").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** rowNumber questions after lastFileID (0: from the newest); ids fall as the list goes on. */
    private static JsonArray page(List<JsonElement> all, StubServer.Request r) {
        int last = r.intParam("lastFileID", 0), rows = r.intParam("rowNumber", 20);
        JsonArray out = new JsonArray();
        for (JsonElement e : all)
            if ((last <= 0 || e.getAsJsonObject().get("fileID").getAsInt() < last) && out.size() < rows) out.add(e);
        return out;
    }

    private static StubServer.Response ok(String key, JsonElement value) {
        JsonObject o = StubServer.obj("success", true, "msg", "");
        o.add(key, value);
        return StubServer.Response.json(o.toString());
    }

    private static StubServer.Response fail(String msg) {
        return StubServer.Response.json(StubServer.obj("success", false, "msg", msg));
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        if (i < 0) return null;
        int j = s.indexOf(to, i + from.length());
        return j < 0 ? null : s.substring(i + from.length(), j);
    }
}
