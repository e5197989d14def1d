/*
 * Builds a bottom share sheet in code when the dialog is first created. The constructor only
 * stores what the strips need. The two setters change flags that onCreate reads at that point, so
 * they take effect only when called before the dialog is first shown. Every entry comes from
 * route, which gives each one the same picture and link.
 */
package com.galvovex.jinrongshibao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.bean.ShareRouteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet: a strip of share channels (WeChat, Moments, QQ, QZone, Weibo, message, mail)
 * and a strip of extra options (copy link, and the poster when {@link #setShowPoster} is on), each
 * a {@link ShareRouteHorizotalList} that shares {@code title} with the picture and link, and a
 * cancel button.
 */
public class NewShareAlertDialog extends Dialog {
    private final Activity activity;
    private final String title;
    private final String shareSource;
    private final String contentId;
    private final String itemId;
    private final String imageUrl;
    private final String shareUrl;
    private boolean showPoster;
    /**
     * Defaults to true, so without any setter call the sheet shows a second strip that holds copy
     * link alone.
     */
    private boolean extraOptionsVisible = true;

    /**
     * @param shareSource where the share comes from ("0"); a share is done only when it is set
     * @param articleType the article's type, "-1" for a page that is no article
     * @param contentId   the article the poster is made of
     * @param itemId      the numeric id the share link is made of
     */
    public NewShareAlertDialog(Context context, String columnFullName, Activity activity, String title, String content,
                               String shareSource, String articleType, String contentId, String itemId, String imageUrl,
                               Bitmap shareBitmap, String shareUrl, String posterUrl) {
        super(context);
        this.activity = activity;
        this.title = title;
        this.shareSource = shareSource;
        this.contentId = contentId;
        this.itemId = itemId;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
    }

    public void setShowPoster(boolean showPoster) {
        this.showPoster = showPoster;
    }

    public void setExtraOptionsVisible(boolean visible) {
        this.extraOptionsVisible = visible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because a window feature can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        List<ShareRouteBean> channels = new ArrayList<>();
        channels.add(route("微信好友", R.drawable.share_route_wechat));
        channels.add(route("微信朋友圈", R.drawable.share_route_moments));
        channels.add(route("QQ", R.drawable.share_route_qq));
        channels.add(route("QQ空间", R.drawable.share_route_qzone));
        channels.add(route("新浪微博", R.drawable.share_route_weibo));
        channels.add(route("信息", R.drawable.share_route_sms));
        channels.add(route("邮件", R.drawable.share_route_email));
        // Each strip gets this dialog, the activity and the same share fields, so a chosen entry
        // can act using its own name and icon.
        root.addView(new ShareRouteHorizotalList(contentId, this, activity, context, channels, title, shareSource, itemId));
        // When this is off the poster flag has no effect, because the poster entry exists only in
        // the extra strip.
        if (extraOptionsVisible) {
            List<ShareRouteBean> extras = new ArrayList<>();
            extras.add(route("复制链接", R.drawable.share_route_copy));
            if (showPoster) {
                extras.add(route("生成海报", R.drawable.share_route_poster));
            }
            root.addView(new ShareRouteHorizotalList(contentId, this, activity, context, extras, title, shareSource, itemId));
        }
        TextView cancel = new TypefaceTextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 14dp above and below, for example 42px each at density 3.
        int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        cancel.setPadding(0, pad, 0, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        // A transparent background drops the dialog frame, and bottom gravity with full width and
        // wrapped height makes the sheet sit against the screen's bottom edge.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The drawable id is passed as its decimal string, and every entry carries the same imageUrl
     * and shareUrl.
     */
    private ShareRouteBean route(String name, int icon) {
        return new ShareRouteBean(name, String.valueOf(icon), imageUrl, shareUrl);
    }
}
