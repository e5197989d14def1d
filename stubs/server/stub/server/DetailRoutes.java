// Stands in for the backend's article-page endpoints: an article by id (also its OSS copy), the
// events posted on it, its comments (hot, paged, and posted ones listed after), picture-live
// posts, and the sections of a special topic (its column and section columns too).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DetailRoutes {
    static final int COMMENT_PAGE = 20;
    private static final String NOT_FOUND = "{\"success\":false,\"msg\":\"not found\"}";

    private DetailRoutes() { }

    public static void register(StubServer s) {
        StubServer.Handler article = r -> {
            JsonObject a = article(s, r.param("aid", ""));
            return a == null ? StubServer.Response.json(404, NOT_FOUND) : StubServer.Response.json(a.toString());
        };
        s.route("getArticle", article);
        s.route("getOSSArticle", article);
        StubServer.Handler event = r -> {
            String id = r.param("id", "");
            JsonObject a = article(s, id);
            if (a == null) return StubServer.Response.json(404, NOT_FOUND);
            Map<String, String> ev = new HashMap<>();
            for (String k : new String[]{"id", "uid", "type", "eventType", "deviceID", "source"}) ev.put(k, r.param(k, ""));
            s.posted("event").add(ev);
            int praise = a.get("countPraise").getAsInt();
            synchronized (s.posted("event")) {
                for (Map<String, String> e : s.posted("event")) if (id.equals(e.get("id")) && "2".equals(e.get("eventType"))) praise++;
            }
            return StubServer.Response.json(StubServer.obj("success", true, "countPraise", praise));
        };
        s.route("event", event);
        s.route("getHotComments", r -> {
            JsonArray hot = new JsonArray();
            for (JsonObject c : comments(s, r.param("rootID", ""))) if (c.get("countPraise").getAsInt() >= 10) hot.add(c);
            return StubServer.Response.json(StubServer.obj("success", true, "list", hot));
        });
        s.route("getComments", r -> {
            List<JsonObject> all = comments(s, r.param("rootID", ""));
            int from = Math.max(0, r.intParam("rowNumber", 0));
            JsonArray page = new JsonArray();
            for (int i = from; i < all.size() && page.size() < COMMENT_PAGE; i++) page.add(all.get(i));
            boolean more = from + page.size() < all.size();
            String last = page.size() == 0 ? r.param("lastFileID", "0") : page.get(page.size() - 1).getAsJsonObject().get("commentID").getAsString();
            return StubServer.Response.json(StubServer.obj("success", true, "list", page, "hasMore", more, "lastFileID", last));
        });
        s.route("submitComment", r -> {
            String rootId = r.param("rootID", "");
            String content = r.param("content", "");
            if (rootId.isEmpty() || content.isEmpty()) return StubServer.Response.json(400, "{\"success\":false,\"msg\":\"rootID and content are required\"}");
            Map<String, String> c = new HashMap<>();
            synchronized (s.posted("comments")) {
                c.put("commentID", String.valueOf(900000 + s.posted("comments").size() + 1));
                c.put("aid", rootId);
                c.put("sourceType", r.param("sourceType", "0"));
                c.put("content", content);
                c.put("userName", r.param("userName", ""));
                c.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                s.posted("comments").add(c);
            }
            return StubServer.Response.json(StubServer.obj("success", true, "commentID", Integer.parseInt(c.get("commentID"))));
        });
        s.route("getLiveList", r -> {
            JsonElement posts = details(s).getAsJsonObject("live").get(r.param("id", ""));
            if (posts == null) return StubServer.Response.json(404, NOT_FOUND);
            JsonArray all = posts.getAsJsonArray();
            JsonArray list = new JsonArray();
            boolean asc = "1".equals(r.param("isAsc", "0"));
            for (int i = 0; i < all.size(); i++) list.add(all.get(asc ? i : all.size() - 1 - i));
            return StubServer.Response.json(StubServer.obj("success", true, "list", list));
        });
        final StubServer.Handler columns = s.handler("getColumns");
        s.route("getColumns", r -> {
            JsonElement special = details(s).getAsJsonObject("specials").get(r.param("cid", ""));
            if (special == null) return columns.handle(r);
            JsonArray children = new JsonArray();
            for (JsonElement e : special.getAsJsonObject().getAsJsonArray("sections")) children.add(e.getAsJsonObject().get("column"));
            return StubServer.Response.json(StubServer.obj("success", true, "column", special.getAsJsonObject().get("column"), "columns", children));
        });
        s.route("getSubColumns", r -> {
            JsonElement special = details(s).getAsJsonObject("specials").get(r.param("cid", ""));
            if (special == null) return StubServer.Response.json(404, NOT_FOUND);
            JsonArray sections = new JsonArray();
            for (JsonElement e : special.getAsJsonObject().getAsJsonArray("sections")) {
                JsonArray articles = new JsonArray();
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("articles")) {
                    JsonObject a = article(s, id.getAsString());
                    if (a != null) articles.add(a);
                }
                sections.add(StubServer.obj("column", e.getAsJsonObject().get("column"), "list", articles));
            }
            return StubServer.Response.json(StubServer.obj("success", true, "column", special.getAsJsonObject().get("column"), "list", sections));
        });
    }

    private static JsonObject details(StubServer s) {
        return s.data("details").getAsJsonObject();
    }

    /** The list row of an article (from articles or this file's extras) with its body merged in. */
    static JsonObject article(StubServer s, String fileId) {
        JsonObject row = StartRoutes.article(s, fileId);
        if (row == null) {
            for (JsonElement e : details(s).getAsJsonArray("extra")) {
                if (e.getAsJsonObject().get("fileID").getAsString().equals(fileId)) row = e.getAsJsonObject();
            }
        }
        if (row == null) return null;
        JsonObject a = row.deepCopy();
        a.addProperty("fileId", a.get("fileID").getAsInt());
        a.addProperty("columnID", a.getAsJsonArray("columnIDs").get(0).getAsInt());
        a.addProperty("attAbstract", a.get("abstract").getAsString());
        a.addProperty("publishtime", a.get("publishTime").getAsString());
        a.addProperty("pic1", a.get("imgUrl").getAsString());
        a.addProperty("content", "<p>" + a.get("abstract").getAsString() + "</p>");
        if (a.has("videoUrl") && !a.get("videoUrl").getAsString().isEmpty()) {
            JsonArray videos = new JsonArray();
            videos.add(StubServer.obj("videoUrl", a.get("videoUrl").getAsString()));
            a.add("videos", videos);
        }
        JsonElement body = details(s).getAsJsonObject("bodies").get(fileId);
        if (body != null) {
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) a.add(e.getKey(), e.getValue());
        }
        return a;
    }

    /** The seeded comments of an article, then the posted ones, newest posted first. */
    private static List<JsonObject> comments(StubServer s, String rootId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s.posted("comments")) {
            List<Map<String, String>> posted = s.posted("comments");
            for (int i = posted.size() - 1; i >= 0; i--) {
                Map<String, String> c = posted.get(i);
                if (!rootId.equals(c.get("aid"))) continue;
                out.add(StubServer.obj("commentID", Integer.parseInt(c.get("commentID")), "userName", c.get("userName"),
                        "content", c.get("content"), "created", c.get("created"), "countPraise", 0));
            }
        }
        JsonElement seeded = details(s).getAsJsonObject("comments").get(rootId);
        if (seeded != null) for (JsonElement e : seeded.getAsJsonArray()) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }
}
