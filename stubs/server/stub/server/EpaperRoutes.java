// Stands in for the backend's e-paper, score mall and member endpoints: the papers, an issue's
// pages with their hotspots by date, a paper's past issue dates, page and poster images, the mall
// address (AES-encrypted as the app expects) and its page, the mall sign, and member verification.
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

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class EpaperRoutes {
    static final String KEY = "YOUR_SIGN_KEY";

    private EpaperRoutes() { }

    public static void register(StubServer s) {
        s.route("getPapers", r -> {
            JsonArray papers = new JsonArray();
            for (JsonElement e : data(s).getAsJsonArray("papers")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                List<JsonObject> issues = issues(s, p.get("id").getAsString());
                p.addProperty("date", issues.isEmpty() ? "" : issues.get(0).get("date").getAsString());
                papers.add(p);
            }
            return StubServer.Response.json(StubServer.obj("success", true, "papers", papers));
        });
        s.route("getPaperLayouts", r -> {
            String date = r.param("date", "");
            for (JsonObject issue : issues(s, r.param("id", ""))) {
                if (!date.isEmpty() && !date.equals(issue.get("date").getAsString())) continue;
                JsonObject out = issue.deepCopy();
                for (JsonElement l : out.getAsJsonArray("layouts")) {
                    l.getAsJsonObject().addProperty("picUrl", s.baseUrl() + "/api/epaperPage?id=" + l.getAsJsonObject().get("id").getAsString());
                }
                out.addProperty("success", true);
                return StubServer.Response.json(out.toString());
            }
            return StubServer.Response.json(404, "{\"success\":false,\"msg\":\"no paper on " + date + "\"}");
        });
        s.route("getPaperDates", r -> {
            JsonArray dates = new JsonArray();
            for (JsonObject issue : issues(s, r.param("id", ""))) dates.add(issue.get("date").getAsString());
            return StubServer.Response.json(StubServer.obj("success", true, "dates", dates));
        });
        s.route("epaperPage", r -> StubServer.Response.bytes("image/png", png("epaper_page")));
        s.route("getPoster", r -> StubServer.Response.bytes("image/png", png("epaper_poster")));
        s.route("getMall", r -> {
            String page = s.baseUrl() + "/api/mallPage?uid=" + r.param("uid", "") + "&redirect=" + r.param("redirect", "");
            return StubServer.Response.json(StubServer.obj("success", true, "mallUrl", encrypt(page)));
        });
        s.route("mallPage", r -> new StubServer.Response(200, "text/html; charset=utf-8",
                ("<html><body><h3>积分商城</h3><p>uid " + r.param("uid", "") + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        s.route("getCiticbankSignAndEncryptBody", r -> {
            String sid = r.param("sid", ""), uid = r.param("uid", ""), mobile = r.param("mobile", "");
            if (!hmac(sid + "4" + mobile + uid).equals(r.param("sign", ""))) {
                return StubServer.Response.json(400, "{\"success\":false,\"msg\":\"bad sign\"}");
            }
            String body = encrypt(StubServer.obj("uid", uid, "mobile", mobile).toString());
            return StubServer.Response.json(StubServer.obj("success", true, "encryptBody", body, "sign", hmac(body)));
        });
        s.route("verifyUserInfo", r -> {
            String code = r.param("code", ""), name = r.param("name", "");
            Map<String, String> posted = new HashMap<>();
            posted.put("code", code);
            posted.put("name", name);
            s.posted("verify").add(posted);
            for (JsonElement e : data(s).getAsJsonArray("members")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("code").getAsString().equals(code) && m.get("name").getAsString().equals(name)) {
                    return StubServer.Response.json(StubServer.obj("success", true, "otherID", m.get("otherID").getAsString(),
                            "isRegister", m.get("registered").getAsBoolean()));
                }
            }
            return StubServer.Response.json(StubServer.obj("success", false, "msg", "身份验证码或姓名不正确"));
        });
    }

    private static JsonObject data(StubServer s) {
        return s.data("epaper").getAsJsonObject();
    }

    /** A paper's issues, latest first. */
    static List<JsonObject> issues(StubServer s, String paperId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data(s).getAsJsonArray("issues")) {
            if (e.getAsJsonObject().get("paperId").getAsString().equals(paperId)) out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        return out;
    }

    private static byte[] png(String name) throws Exception {
        return EpaperRoutes.class.getResourceAsStream("/data/" + name + ".png").readAllBytes();
    }

    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
