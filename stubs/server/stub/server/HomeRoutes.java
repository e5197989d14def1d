// Stands in for the backend's home-screen endpoints beyond the start path: the WeChat activity
// entries of the home header (getWxList).
package stub.server;

import com.google.gson.JsonObject;

public final class HomeRoutes {
    private HomeRoutes() { }

    public static void register(StubServer s) {
        s.route("getWxList", r -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", true);
            reply.add("wxList", s.data("home").getAsJsonObject().get("wxList"));
            return StubServer.Response.json(reply.toString());
        });
    }
}
