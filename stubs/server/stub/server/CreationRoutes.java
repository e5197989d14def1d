// Stands in for the backend's publishing endpoints: creation config, labels and submissions, file
// uploads, discussions and circles. What is posted is kept (posted(route)) and shows in later reads.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class CreationRoutes {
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
    }

    private static JsonObject cfg(StubServer s) { return s.data("creation").getAsJsonObject(); }

    static StubServer.Response ok(String key, JsonElement value) {
        JsonObject o = StubServer.obj("success", true, "msg", "");
        o.add(key, value);
        return StubServer.Response.json(o.toString());
    }

    static StubServer.Response fail(String msg) {
        return StubServer.Response.json(StubServer.obj("success", false, "msg", msg));
    }

    private static String between(String s, String from, String to) {
        int i = s.indexOf(from);
        if (i < 0) return null;
        int j = s.indexOf(to, i + from.length());
        return j < 0 ? null : s.substring(i + from.length(), j);
    }
}
