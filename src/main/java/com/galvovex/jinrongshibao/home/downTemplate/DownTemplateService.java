/*
 * Reads the template URL from the application and downloads it synchronously on the service's
 * worker thread. It writes the body into the template folder under the URL's last path segment.
 * Any failure is only logged.
 */
package com.galvovex.jinrongshibao.home.downTemplate;

import android.app.IntentService;
import android.content.Intent;

import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.api.ApiManager;
import com.galvovex.jinrongshibao.common.CommonHelper;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** Started by HomeActivity: downloads the article page template named by the config (contentTemplate) into the template folder. */
public class DownTemplateService extends IntentService {

    public DownTemplateService() {
        super("DownTemplateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = ReaderApplication.getInstace().contentTemplate;
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            // execute blocks, which the worker thread of onHandleIntent allows.
            Response<?> response = ApiManager.getInstance().downloadTemplateFile(url, "template").execute();
            Object body = response.body();
            // The response type is wildcarded, so the body's type is checked before the cast.
            if (!response.isSuccessful() || !(body instanceof ResponseBody)) {
                return;
            }
            File dir = new File(CommonHelper.getTemplatePath());
            dir.mkdirs();
            // The name is the text after the last '/': ".../t/a.html" gives "a.html", and with no
            // '/' the whole URL is used.
            try (FileOutputStream out = new FileOutputStream(new File(dir, url.substring(url.lastIndexOf('/') + 1)))) {
                out.write(((ResponseBody) body).bytes());
            }
        } catch (Exception e) {
            Logger.logInfo("DownTemplateService", "-download-" + e.getMessage());
        }
    }
}
