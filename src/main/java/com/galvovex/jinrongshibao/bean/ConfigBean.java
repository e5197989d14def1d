/*
 * Holds the display settings as four nested serializable groups. Each group is created with the
 * object, so a reader can go straight to a field such as NewsListSetting.leftImageShowNormalRatio
 * without first checking the group for null.
 */
package com.galvovex.jinrongshibao.bean;

import java.io.Serializable;

/**
 * The app's display settings (ReaderApplication.configBean), grouped as the screens read them.
 * The defaults are the values the screens show.
 */
public class ConfigBean implements Serializable {
    public TopOldSettingBean TopOldSetting = new TopOldSettingBean();
    public NewsListSettingBean NewsListSetting = new NewsListSettingBean();
    public OverallSettingBean OverallSetting = new OverallSettingBean();
    public DetailsSettingBean DetailsSetting = new DetailsSettingBean();

    public static class TopOldSettingBean implements Serializable {
        /** Toolbar background colour, "#RRGGBB". */
        public String toolbar_bg = "#FFFFFF";
    }

    public static class NewsListSettingBean implements Serializable {
        /** Width/height of a list item's left image, e.g. "1.5"; empty keeps the layout's size. */
        public String leftImageShowNormalRatio;
        public String listThreeArticalImageShowNormalRatio;
    }

    public static class OverallSettingBean implements Serializable {
        /**
         * False until something sets it.
         */
        public boolean isAuthorityDenied;
    }

    public static class DetailsSettingBean implements Serializable {
        /**
         * Defaults to 5.
         */
        public int upload_video_max_minute = 5;
    }
}
