// Stands in for the backend's list endpoints of the service tabs, sub-columns, bookcase, political
// and local columns: getColumns (a column with its children, each with its own children) and
// getArticles (a column's articles after lastFileID, a page at a time) for the columns in
// data/lists.json; other column ids go on to the start path's routes.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ListRoutes {
    static final int PAGE = 10;

    private ListRoutes() { }

    public static void register(StubServer s) {
        final StubServer.Handler columns = s.handler("getColumns");
        final StubServer.Handler articles = s.handler("getArticles");
        s.route("getColumns", r -> {
            JsonObject column = column(s, columnId(r));
            if (column == null) return pass(columns, r);
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("column", column);
            reply.add("columns", children(s, column.get("columnID").getAsInt(), 2));
            return StubServer.Response.json(reply.toString());
        });
        s.route("getArticles", r -> {
            JsonElement all = s.data("lists").getAsJsonObject().getAsJsonObject("articles").get(String.valueOf(columnId(r)));
            if (all == null) return pass(articles, r);
            int lastFileId = r.intParam("lastFileID", 0);
            JsonArray list = new JsonArray();
            boolean after = lastFileId == 0;
            for (JsonElement e : all.getAsJsonArray()) {
                if (after && list.size() < PAGE) list.add(e);
                if (e.getAsJsonObject().get("fileID").getAsInt() == lastFileId) after = true;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("list", list);
            reply.addProperty("rowNumber", r.intParam("rowNumber", 0) + list.size());
            return StubServer.Response.json(reply.toString());
        });
    }

    private static int columnId(StubServer.Request r) {
        int id = r.intParam("cid", -1);
        if (id < 0) id = r.intParam("columnId", -1);
        return id < 0 ? r.intParam("id", -1) : id;
    }

    private static StubServer.Response pass(StubServer.Handler next, StubServer.Request r) throws Exception {
        return next != null ? next.handle(r) : StubServer.Response.json(404, "{\"success\":false,\"msg\":\"no such column\"}");
    }

    private static JsonObject column(StubServer s, int id) {
        for (JsonElement e : s.data("lists").getAsJsonObject().getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("columnID").getAsInt() == id) return e.getAsJsonObject().deepCopy();
        }
        return null;
    }

    private static JsonArray children(StubServer s, int parentId, int depth) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data("lists").getAsJsonObject().getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentID").getAsInt() != parentId) continue;
            c = c.deepCopy();
            if (depth > 1) c.add("columns", children(s, c.get("columnID").getAsInt(), depth - 1));
            out.add(c);
        }
        return out;
    }
}
