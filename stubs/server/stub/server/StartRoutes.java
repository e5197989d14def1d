// Stands in for the backend's start-path endpoints: the config, columns by parent, a column's
// articles a page at a time, an article's counts, and the app token the signed calls use.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

public final class StartRoutes {
    static final int PAGE = 10;
    private static final String NOT_FOUND = "{\"success\":false,\"msg\":\"not found\"}";

    private StartRoutes() { }

    public static void register(StubServer s) {
        String token = UUID.randomUUID().toString();
        s.route("getAppToken", r -> StubServer.Response.json(StubServer.obj("success", true, "appToken", token)));
        s.route("getServerDate", r -> StubServer.Response.json(StubServer.obj("success", true))); // the date is the reply's Date header
        s.route("splash.png", r -> StubServer.Response.bytes("image/png", StartRoutes.class.getResourceAsStream("/data/splash_ad.png").readAllBytes())); // a start ad's image
        s.route("getConfigDy", r -> StubServer.Response.json(s.data("config").toString()));
        s.route("getColumns", r -> {
            int id = r.intParam("cid", r.intParam("columnId", -1));
            JsonObject column = column(s, id);
            if (column == null && id != 0) return StubServer.Response.json(404, NOT_FOUND);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.addProperty("closeApp", s.data("config").getAsJsonObject().get("closeApp").getAsString());
            if (column != null) reply.add("column", column);
            reply.add("columns", children(s, id, 2));
            return StubServer.Response.json(reply.toString());
        });
        s.route("getArticles", r -> {
            int cid = r.intParam("cid", r.intParam("columnId", -1));
            if (column(s, cid) == null) return StubServer.Response.json(404, NOT_FOUND);
            int lastFileId = r.intParam("lastFileID", 0);
            JsonArray list = new JsonArray();
            boolean after = lastFileId == 0;
            for (JsonElement e : s.data("articles").getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                if (!a.getAsJsonArray("columnIDs").contains(new com.google.gson.JsonPrimitive(cid))) continue;
                if (after && list.size() < PAGE) list.add(item(a, cid));
                if (a.get("fileID").getAsInt() == lastFileId) after = true;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("list", list);
            reply.addProperty("rowNumber", r.intParam("rowNumber", 0) + list.size());
            return StubServer.Response.json(reply.toString());
        });
        s.route("getArticleStatDy", r -> {
            String aid = r.param("aid", "");
            JsonObject a = article(s, aid);
            if (a == null) return StubServer.Response.json(404, NOT_FOUND);
            String uid = r.param("uid", "");
            int praise = a.get("countPraise").getAsInt(), click = a.get("countClick").getAsInt(), isPraise = 0, isCollect = 0;
            synchronized (s.posted("event")) {
                for (Map<String, String> ev : s.posted("event")) {
                    if (!aid.equals(ev.get("id"))) continue;
                    boolean mine = !uid.isEmpty() && uid.equals(ev.get("uid"));
                    switch (ev.getOrDefault("eventType", "")) {
                        case "0": click++; break;
                        case "2": praise++; if (mine) isPraise = 1; break;
                        case "6": if (mine) isCollect = 1; break;
                        case "7": if (mine) isCollect = 0; break;
                        default: break;
                    }
                }
            }
            int discuss = a.get("countDiscuss").getAsInt();
            return StubServer.Response.json(StubServer.obj("success", true, "countDiscuss", discuss, "countPraise", praise,
                    "countClick", click, "isPraise", isPraise, "isCollect", isCollect));
        });
    }

    static JsonObject column(StubServer s, int id) {
        for (JsonElement e : s.data("columns").getAsJsonArray()) {
            if (e.getAsJsonObject().get("columnID").getAsInt() == id) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    static JsonObject article(StubServer s, String fileId) {
        for (JsonElement e : s.data("articles").getAsJsonArray()) {
            if (e.getAsJsonObject().get("fileID").getAsString().equals(fileId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray children(StubServer s, int parentId, int depth) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("columns").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentID").getAsInt() != parentId) continue;
            c = c.deepCopy();
            if (depth > 1) c.add("columns", children(s, c.get("columnID").getAsInt(), depth - 1));
            out.add(c);
        }
        return out;
    }

    private static JsonObject item(JsonObject a, int cid) {
        JsonObject o = a.deepCopy();
        o.remove("columnIDs");
        o.addProperty("columnID", cid);
        return o;
    }
}
