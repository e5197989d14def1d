package com.galvovex.jinrongshibao.newsdetail;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.config.ConfigManager;

/** Holds the page of a link or advert article. */
public class LinkAndAdvDetailService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A link or advert article (extras news_id, news_title): its page on the web site. */
    public static class LinkNewsDetailActivity extends LinkWebViewActivity {
        @Override
        protected String pageUrl(Bundle extras) {
            return ConfigManager.getInstance().getWebUrl() + "/news_detail?newsid=" + extras.getInt("news_id") + "_" + getString(R.string.post_sid);
        }
    }
}
