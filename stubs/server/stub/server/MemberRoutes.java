// Stands in for the member centre's sign-in (a sign-in service, not rebuilt): login answers with the
// account held in data/member.json for its mobile number, and refuses a wrong password or an
// unknown number with a message.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class MemberRoutes {
    private MemberRoutes() { }

    public static void register(StubServer s) {
        s.route("login", r -> {
            for (JsonElement e : s.data("member").getAsJsonObject().getAsJsonArray("accounts")) {
                JsonObject account = e.getAsJsonObject().deepCopy();
                if (!account.get("mobile").getAsString().equals(r.param("mobile", ""))) continue;
                if (!account.remove("password").getAsString().equals(r.param("password", ""))) {
                    return StubServer.Response.json(StubServer.obj("success", false, "msg", "密码错误"));
                }
                account.addProperty("success", true);
                return StubServer.Response.json(account.toString());
            }
            return StubServer.Response.json(StubServer.obj("success", false, "msg", "该手机号未注册"));
        });
    }
}
