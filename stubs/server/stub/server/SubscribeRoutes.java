// Stands in for the backend's subscription endpoints: column pages with paged feeds, follows kept
// per user, recommended and category columns and "my subscriptions" of the subscription root (or
// category) that cid names, and the news-ranking phases of the columnID asked; a
// subscription column asked for by getColumns has no child columns, and getArticles pages its feed
// (which may carry ranking cards inline).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscribeRoutes {
    static final int PAGE = 10;

    private SubscribeRoutes() { }

    public static void register(StubServer s) {
        Map<String, Set<Integer>> follows = new ConcurrentHashMap<>();
        final StubServer.Handler columns = s.handler("getColumns");
        s.route("getColumns", r -> {
            JsonObject col = subcolumn(s, r.intParam("cid", -1));
            if (col == null) return columns.handle(r);
            JsonObject reply = StubServer.obj("success", true);
            reply.add("column", header(col, false));
            reply.add("columns", new JsonArray());
            return StubServer.Response.json(reply.toString());
        });
        final StubServer.Handler feed = s.handler("getArticles");
        s.route("getArticles", r -> {
            JsonObject col = subcolumn(s, r.intParam("cid", -1));
            if (col == null) return feed.handle(r);
            int last = r.intParam("lastFileID", 0);
            JsonArray page = new JsonArray();
            boolean after = last == 0;
            for (JsonElement e : articles(s, col.getAsJsonArray("articles"))) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.remove("columnIDs");
                a.add("columnID", col.get("columnID"));
                if (after && page.size() < PAGE) page.add(a);
                if (a.get("fileID").getAsInt() == last) after = true;
            }
            JsonObject reply = StubServer.obj("success", true, "rowNumber", r.intParam("rowNumber", 0) + page.size());
            reply.add("list", page);
            return StubServer.Response.json(reply.toString());
        });
        s.route("getSubDetail", r -> {
            JsonObject col = subcolumn(s, r.intParam("cid", -1));
            if (col == null) return StubServer.Response.json(StubServer.obj("success", false, "msg", "no such column"));
            JsonObject sub = header(col, followed(follows, r.param("uid", "")).contains(col.get("columnID").getAsInt()));
            JsonArray page = new JsonArray();
            for (JsonElement a : StubServer.page(articles(s, col.getAsJsonArray("articles")), r.intParam("pageNum", 0) + 1, PAGE)) page.add(a);
            JsonObject reply = StubServer.obj("success", true, "msg", "");
            reply.add("subcolumn", sub);
            reply.add("subArticallist", page);
            return StubServer.Response.json(reply.toString());
        });
        s.route("subColumn", r -> {
            String type = r.param("type", "1");
            Set<Integer> mine = followed(follows, r.param("uid", ""));
            JsonArray cids = new JsonArray();
            for (String c : r.param("cids", "").split(",")) {
                int cid = Integer.parseInt(c.trim());
                boolean known = subcolumn(s, cid) != null;
                if (known && "1".equals(type)) mine.add(cid);
                if (known && !"1".equals(type)) mine.remove(cid);
                cids.add(StubServer.obj("cid", cid, "success", known, "msg", known ? "" : "no such column"));
            }
            JsonObject reply = StubServer.obj("type", type);
            reply.add("cids", cids);
            return StubServer.Response.json(reply.toString());
        });
        s.route("getMySubscribe", r -> {
            List<JsonElement> rows = new ArrayList<>();
            for (int cid : followed(follows, r.param("uid", ""))) {
                JsonObject col = subcolumn(s, cid);
                if (!under(s, col, r.intParam("cid", -1))) continue;
                List<JsonElement> latest = articles(s, col.getAsJsonArray("articles"));
                JsonObject first = latest.isEmpty() ? null : latest.get(0).getAsJsonObject();
                rows.add(StubServer.obj("columnID", cid, "imgUrl", col.get("imgUrl").getAsString(), "columnName", col.get("columnName").getAsString(),
                        "lastetArTitle", first == null ? "" : first.get("title").getAsString(), "updateTime", first == null ? "" : first.get("publishTime").getAsString()));
            }
            JsonArray page = new JsonArray();
            for (JsonElement e : StubServer.page(rows, r.intParam("pageNum", 0) + 1, 20)) page.add(e);
            JsonObject reply = StubServer.obj("success", true, "msg", "");
            reply.add("sublist", page);
            return StubServer.Response.json(reply.toString());
        });
        s.route("getRecSubColumns", r -> {
            Set<Integer> mine = followed(follows, r.param("uid", ""));
            JsonArray rec = new JsonArray();
            for (JsonElement e : s.data("subscribe").getAsJsonObject().getAsJsonArray("subcolumns")) {
                JsonObject col = e.getAsJsonObject();
                if (!under(s, col, r.intParam("cid", -1))) continue;
                rec.add(StubServer.obj("columnID", col.get("columnID").getAsInt(), "imgUrl", col.get("imgUrl").getAsString(), "columnName", col.get("columnName").getAsString(),
                        "isSubscribed", mine.contains(col.get("columnID").getAsInt()), "description", col.get("description").getAsString(), "columnStyle", col.get("columnStyle").getAsString()));
            }
            JsonObject reply = StubServer.obj("success", true, "msg", "");
            reply.add("recSubCols", rec);
            return StubServer.Response.json(reply.toString());
        });
        s.route("getSubMoreColumns", r -> {
            Set<Integer> mine = followed(follows, r.param("uid", ""));
            JsonArray sorts = new JsonArray();
            for (JsonObject c : categories(s, r.intParam("cid", -1))) {
                JsonArray subs = new JsonArray();
                for (JsonElement e : s.data("subscribe").getAsJsonObject().getAsJsonArray("subcolumns")) {
                    JsonObject col = e.getAsJsonObject();
                    if (col.get("category").getAsInt() == c.get("columnID").getAsInt()) {
                        subs.add(header(col, mine.contains(col.get("columnID").getAsInt())));
                    }
                }
                JsonObject sort = new JsonObject();
                sort.add("sortSubColum", c);
                sort.add("subCols", subs);
                sorts.add(sort);
            }
            JsonObject reply = StubServer.obj("success", true);
            reply.add("sortSubCols", sorts);
            return StubServer.Response.json(reply.toString());
        });
        s.route("getRankPhase", r -> {
            JsonArray phases = new JsonArray();
            for (JsonElement e : s.data("subscribe").getAsJsonObject().getAsJsonArray("rankPhases")) {
                if (e.getAsJsonObject().get("columnID").getAsInt() != r.intParam("columnID", -1)) continue;
                JsonObject p = e.getAsJsonObject().deepCopy();
                p.remove("articles");
                phases.add(p);
            }
            JsonObject reply = StubServer.obj("success", true, "msg", "");
            reply.add("rankPhaseList", phases);
            return StubServer.Response.json(reply.toString());
        });
        s.route("getRankList", r -> {
            int phase = r.intParam("phaseID", -1);
            JsonObject reply = StubServer.obj("success", false, "msg", "no such phase");
            for (JsonElement e : s.data("subscribe").getAsJsonObject().getAsJsonArray("rankPhases")) {
                if (e.getAsJsonObject().get("rankType").getAsInt() == phase && e.getAsJsonObject().get("columnID").getAsInt() == r.intParam("columnID", -1)) {
                    JsonArray list = new JsonArray();
                    for (JsonElement a : articles(s, e.getAsJsonObject().getAsJsonArray("articles"))) {
                        JsonObject ranked = a.getAsJsonObject().deepCopy();
                        for (JsonElement c : s.data("subscribe").getAsJsonObject().getAsJsonArray("subcolumns")) {
                            JsonObject col = c.getAsJsonObject();
                            if (col.getAsJsonArray("articles").contains(ranked.get("fileID"))) {
                                ranked.add("columnID", col.get("columnID"));
                                ranked.add("columnName", col.get("columnName"));
                                ranked.add("columnImgUrl", col.get("imgUrl"));
                                ranked.add("subDegree", col.get("colSubCount"));
                            }
                        }
                        list.add(ranked);
                    }
                    reply = StubServer.obj("success", true, "msg", "");
                    reply.add("rankList", list);
                }
            }
            return StubServer.Response.json(reply.toString());
        });
    }

    private static Set<Integer> followed(Map<String, Set<Integer>> follows, String uid) {
        return follows.computeIfAbsent(uid, u -> ConcurrentHashMap.newKeySet());
    }

    /** The categories under the subscription root that cid names, or beside the category it names. */
    private static List<JsonObject> categories(StubServer s, int cid) {
        JsonArray all = s.data("subscribe").getAsJsonObject().getAsJsonArray("categories");
        int root = cid;
        for (JsonElement c : all) {
            if (c.getAsJsonObject().get("columnID").getAsInt() == cid) root = c.getAsJsonObject().get("parentID").getAsInt();
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : all) {
            if (c.getAsJsonObject().get("parentID").getAsInt() == root) out.add(c.getAsJsonObject());
        }
        return out;
    }

    private static boolean under(StubServer s, JsonObject col, int cid) {
        for (JsonObject c : categories(s, cid)) {
            if (c.get("columnID").getAsInt() == col.get("category").getAsInt()) return true;
        }
        return false;
    }

    private static JsonObject subcolumn(StubServer s, int cid) {
        for (JsonElement e : s.data("subscribe").getAsJsonObject().getAsJsonArray("subcolumns")) {
            if (e.getAsJsonObject().get("columnID").getAsInt() == cid) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject header(JsonObject col, boolean subscribed) {
        JsonObject h = col.deepCopy();
        h.remove("articles");
        h.remove("category");
        h.addProperty("isSubscribed", subscribed);
        return h;
    }

    private static List<JsonElement> articles(StubServer s, JsonArray ids) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement id : ids) {
            if (id.isJsonObject()) out.add(id);
            else for (JsonElement a : s.data("articles").getAsJsonArray()) {
                if (a.getAsJsonObject().get("fileID").getAsInt() == id.getAsInt()) out.add(a);
            }
        }
        return out;
    }
}
