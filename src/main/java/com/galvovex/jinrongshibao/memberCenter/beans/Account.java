package com.galvovex.jinrongshibao.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Locale;

/**
 * The signed-in member, as the member centre's login answer gives it (cached under "login").
 */
public class Account implements Serializable {
    private boolean success;
    private String msg;
    private int uid;
    private int uType;
    private String nickName;
    private String fullName;
    private String mobile;
    private String faceUrl;
    private String address;
    private int scores;
    private int inviteNum;
    private boolean isThirdPartyLogin;
    public String inviteCode;
    public String userID;

    public static Account objectFromData(String str) {
        return new Gson().fromJson(str, Account.class);
    }

    /** The member as JSON for a web page's postUserInfo(), with the stored password. */
    public static String getPostUserInfo(Account account, String password) {
        if (account == null) {
            return "";
        }
        JsonObject json = new Gson().toJsonTree(account).getAsJsonObject();
        json.addProperty("password", password);
        return json.toString();
    }

    /**
     * The postUserInfo() call for the page at pageUrl: the member JSON as one quoted script string,
     * with '%' kept through the javascript: URL's decoding. A page over plain http gets no password.
     */
    public static String postUserInfoScript(Account account, String password, String pageUrl) {
        boolean cleartext = pageUrl != null && pageUrl.toLowerCase(Locale.ROOT).startsWith("http:");
        String json = getPostUserInfo(account, cleartext ? "0" : password);
        return "javascript: postUserInfo(" + JSONObject.quote(json).replace("%", "%25") + ")";
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getUid() {
        return uid;
    }

    public int getuType() {
        return uType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public boolean isIsThirdPartyLogin() {
        return isThirdPartyLogin;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
