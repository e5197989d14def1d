/*
 * Maps the app configuration JSON onto plain fields through Gson, which matches JSON keys to field
 * names exactly and ignores keys it has no field for. Static helpers parse either the whole string
 * or the value found under one key of an outer JSON object, into a single object or a list. The
 * nested AdvEntity and ThemeBean types follow the same pattern. SplashDownloadService reads the
 * theme and several public fields directly and passes the whole object through a Bundle as
 * Serializable, which is why every nested type implements Serializable too.
 */
package com.galvovex.jinrongshibao.welcome.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come from Gson rather than from callers. Fields absent from the JSON stay null, or 0
 * for the int forceUpdate.
 */
public class ConfigResponse implements Serializable {
    /**
     * This is null, not an empty list, when the config has no adv key, so check it before
     * iterating.
     */
    private List<AdvEntity> adv;
    private String androidDes;
    private String androidUrl;
    private String androidVer;
    private String appName;
    private String configUrl;
    /**
     * Declared int, so a JSON value Gson cannot read as a number makes the whole parse fail.
     * objectFromData(String) then returns null, while the keyed variants let the Gson exception
     * reach the caller.
     */
    private int forceUpdate;
    private String founderBDAppID;
    private String founderBDUrl;
    private String mallUrl;
    private String officialIcon;
    private String payChannel;
    /**
     * Public and read directly by SplashDownloadService, which treats a config whose theme is null
     * as a failed load even when every other field parsed.
     */
    public ThemeBean theme;
    private String ucTabIcon;//tab图标
    public String ucTabUncheckIcon;
    public String ucTabOut;
    private String ucTabPosition;//tab位置
    private String ucTabString;//tab名称
    private String ucTabisShow;//tab开关
    private String ucUrl;
    public String webUrl;                //门户分享的URL链接
    public String templateUrl;   //内容模块模板URL
    public String activityUrl;
    public String youZanMallUrl;   //绑定有赞链接
    public String privateTitle;   //隐私权政策弹窗标题
    public String privateText;   //隐私权政策弹窗文案
    public String privateUpdateVersion;   //隐私权政策更新版本
    public String closeAppTitle;
    public String closeAppContent;
    /**
     * SplashDownloadService compares this to "1" ignoring case; null or any other value leads to
     * the normal start-up result.
     */
    public String closeApp;//1 禁止使用

    /**
     * Parses a top-level JSON array. Unlike objectFromData, it catches nothing, so malformed input
     * throws to the caller, and Gson returns null rather than an empty list for null input.
     */
    public static List<ConfigResponse> arrayConfigResponseFromData(String str) {
        // The anonymous TypeToken subclass keeps the ArrayList<ConfigResponse> element type at run
        // time; with a raw list type, Gson would fill the list with generic maps instead of
        // ConfigResponse objects.
        Type listType = new TypeToken<ArrayList<ConfigResponse>>() {}.getType();
        return new Gson().fromJson(str, listType);
    }

    /**
     * Every exception, including Gson syntax errors, ends in a null result, so null covers both
     * malformed JSON and null input.
     */
    public static ConfigResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ConfigResponse.class);
        } catch (Exception e) {

            return null;
        }
    }

    public List<AdvEntity> getAdv() {
        return adv;
    }

    public String getAndroidDes() {
        return androidDes;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public String getAndroidVer() {
        return androidVer;
    }

    public String getAppName() {
        return appName;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getFounderBDAppID() {
        return founderBDAppID;
    }

    public String getFounderBDUrl() {
        return founderBDUrl;
    }

    public String getMallUrl() {
        return mallUrl;
    }

    public void setMallUrl(String mallUrl) {
        this.mallUrl = mallUrl;
    }

    public String getOfficialIcon() {
        return officialIcon;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public ThemeBean getTheme() {
        return theme;
    }

    public String getUcTabIcon() {
        return ucTabIcon;
    }

    public String getUcTabPosition() {
        return ucTabPosition;
    }

    public String getUcTabString() {
        return ucTabString;
    }

    public String getUcTabisShow() {
        return ucTabisShow;
    }

    public String getUcUrl() {
        return ucUrl;
    }

    public void setAdv(List<AdvEntity> adv) {
        this.adv = adv;
    }

    public void setAndroidDes(String androidDes) {
        this.androidDes = androidDes;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public void setAndroidVer(String androidVer) {
        this.androidVer = androidVer;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setFounderBDAppID(String founderBDAppID) {
        this.founderBDAppID = founderBDAppID;
    }

    public void setFounderBDUrl(String founderBDUrl) {
        this.founderBDUrl = founderBDUrl;
    }

    public void setOfficialIcon(String officialIcon) {
        this.officialIcon = officialIcon;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setTheme(ThemeBean theme) {
        this.theme = theme;
    }

    public void setUcTabIcon(String ucTabIcon) {
        this.ucTabIcon = ucTabIcon;
    }

    public void setUcTabPosition(String ucTabPosition) {
        this.ucTabPosition = ucTabPosition;
    }

    public void setUcTabString(String ucTabString) {
        this.ucTabString = ucTabString;
    }

    public void setUcTabisShow(String ucTabisShow) {
        this.ucTabisShow = ucTabisShow;
    }

    public void setUcUrl(String ucUrl) {
        this.ucUrl = ucUrl;
    }

    /**
     * Reads an envelope such as one whose payload sits under key "data". org.json fetches the
     * value under the key through getString, and Gson parses that text a second time.
     */
    public static ConfigResponse objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), ConfigResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Uses the same two-step parse as the keyed objectFromData, but a failure in the outer step
     * yields an empty list instead of null.
     */
    public static List<ConfigResponse> arrayConfigResponseFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<ConfigResponse>>() {}.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * One entry of the config's adv list. Start and end times stay as the raw strings from the
     * JSON, with no parsing here.
     */
    public static class AdvEntity implements Serializable{

        private int advID;
        private String contentUrl;
        private String endTime;
        private String imgUrl;
        private String imgUrl189;
        private String imgUrl199;
        private String imgUrl209;
        private int pageTime;
        private String startTime;
        private int style;
        private String title;
        private int type;
        private String videoUrl;

        public static List<AdvEntity> arrayAdvEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<AdvEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Has the same null-on-any-exception contract as ConfigResponse.objectFromData(String).
         */
        public static AdvEntity objectFromData(String str) {

            try {
                return new Gson().fromJson(str, AdvEntity.class);
            } catch (Exception e) {

                return null;
            }
        }

        public int getAdvID() {
            return advID;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgUrl189() {
            return imgUrl189;
        }

        public String getImgUrl199() {
            return imgUrl199;
        }

        public String getImgUrl209() {
            return imgUrl209;
        }

        public int getPageTime() {
            return pageTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStyle() {
            return style;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setAdvID(int advID) {
            this.advID = advID;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setImgUrl189(String imgUrl189) {
            this.imgUrl189 = imgUrl189;
        }

        public void setImgUrl199(String imgUrl199) {
            this.imgUrl199 = imgUrl199;
        }

        public void setImgUrl209(String imgUrl209) {
            this.imgUrl209 = imgUrl209;
        }

        public void setPageTime(int pageTime) {
            this.pageTime = pageTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public static AdvEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), AdvEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        public static List<AdvEntity> arrayAdvEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<AdvEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A raw, unparameterized empty list, still assignable to the List<AdvEntity> return
            // type.
            return new ArrayList();
        }
    }

    /**
     * Theme settings that SplashDownloadService copies one by one into the application object.
     * Absent keys leave the strings null and the flags false.
     */
    public static class ThemeBean implements Serializable {

        public String themTopBg;//顶部主题图
        public String themeColor;
        /**
         * Stays 0 when the key is missing; SplashDownloadService replaces 0 with 2 when themeColor
         * is also empty.
         */
        public int themeGray;//主题灰度
        public boolean isHideAllReadCount;
        public boolean isHideAllPublishDate;
        public String placeholderImg;
        public String placeVoice;
        public String placeVideo;
        public static List<ThemeBean> arrayThemeBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<ThemeBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Unlike the other single-object helpers, this has no try/catch, so malformed JSON throws
         * to the caller.
         */
        public static ThemeBean objectFromData(String str) {

            return new Gson().fromJson(str, ThemeBean.class);
        }
    }

}
