/*
 * Builds a horizontal row of share buttons, one per ShareRouteBean, and sends each tap to a share
 * platform, the clipboard or poster generation. The main constructor stores its arguments and then
 * calls initView, which inflates the row and attaches one click listener per route. The attribute
 * constructors never call initView, so those instances stay empty. A tap acts only when shareId
 * and shareSource are both non-empty: it reports the share and then switches on the route's title
 * text. Poster generation closes the host dialog, shows a PosterAlertDialog and starts a download.
 * Its PosterCallback later reads this view's context, activity and dialog fields.
 */
package com.galvovex.jinrongshibao.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.bean.ShareRouteBean;
import com.galvovex.jinrongshibao.common.DeviceInfo;
import com.galvovex.jinrongshibao.config.ShareHelper;
import com.galvovex.jinrongshibao.core.cache.CacheManager;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.CircleImageView;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShareRouteHorizotalList extends LinearLayout {

    /**
     * Package-visible so PosterCallback can check these before posting work to the UI thread.
     */
    Context context;
    Activity activity;

    private LinearLayout contextLayout;
    private LinearLayout homeLayout;

    private String shareText;
    private String shareId;

    /**
     * Read only by getAccountInfo, which looks up the cached "login" entry.
     */
    private CacheManager cacheStore = CacheManager.getInstance(ReaderApplication.applicationContext);

    //布局样式，不为1时给顶部布局加底部间距
    private int layoutMode = 1;

    //渠道列表模型
    private List<ShareRouteBean> shareRoutes;
    /**
     * Only tested for emptiness before a tap takes effect; it is not passed on anywhere here.
     */
    private String shareSource;
    //ItemId
    private String shareItemId;
    //主题实例
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    //分享管理类
    private ShareHelper shareManager;

    /**
     * Passed as the content id when generatePoster builds the poster URL.
     */
    private String contentId;
    /**
     * Host dialog, package-visible for PosterCallback. It is dismissed before a poster is
     * generated and again on a download error, with a null check each time.
     */
    Dialog dialog;

    /**
     * The share text is the left and right resource strings around the app name. Every field
     * initView reads must be assigned before it runs, which is why initView comes last.
     */
    public ShareRouteHorizotalList(String contentId, Dialog dialog,Activity activity, Context context, List<ShareRouteBean> shareRoutes, String shareId, String shareSource, String itemId) {
        super(context);
        this.contentId=contentId;
        this.dialog=dialog;
        this.activity = activity;
        this.context = context;
        this.shareRoutes = shareRoutes;
        this.shareId = shareId;
        this.shareSource = shareSource;
        this.shareItemId = itemId;
        shareText = getResources().getString(R.string.share_left_text) + getResources().getString(R.string.app_name) + getResources().getString(R.string.share_right_text);
        initView();
    }

    /**
     * These inflation constructors set no fields and skip initView, so the row has no routes and
     * the context field stays null.
     */
    public ShareRouteHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareRouteHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null when the "login" entry is missing or blank after trimming. Otherwise it parses
     * the entry with Account.objectFromData.
     */
    public Account getAccountInfo() {
        Account loginAccountInfo = null;
        String accountInfoStr = cacheStore.getString("login");
        if (accountInfoStr != null && !accountInfoStr.trim().equals("")) {
            loginAccountInfo = Account.objectFromData(accountInfoStr);
        }
        return loginAccountInfo;
    }

    /**
     * 生成海报
     */
    private void generatePoster() {
        // The share dialog is closed first so only the poster dialog remains on screen during the
        // download.
        if (dialog!=null){
            dialog.dismiss();
        }
        PosterAlertDialog posterDialog=new PosterAlertDialog(context,2);
        posterDialog.show();

        // The device session id goes into the poster URL together with contentId and "1"; the last
        // three arguments are empty.
        String sid= (String) DeviceInfo.getDeviceParams().get("sid");
        String posterUrl= DeviceInfo.getPosterUrl(sid,contentId,"1","","","");

        // Locale.CHINA fixes the digits and format regardless of the device locale, and the stamp
        // changes once per second.
        String dateStr=new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String fileName="posterPage"+dateStr+".png";
        // The callback keeps the poster dialog, file name and URL so the success path can load
        // that same file into that dialog.
        HttpClient2.getInstance().downloadFile(posterUrl,fileName,new PosterCallback(this,posterDialog,fileName,posterUrl));
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own layout attributes are not applied;
        // addView gives it default params.
        View v = LayoutInflater.from(context).inflate(R.layout.video_list_sihare_item, null);
        shareManager = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
        homeLayout = (LinearLayout) v.findViewById(R.id.video_share_item_home_lay);
        contextLayout = (LinearLayout) v.findViewById(R.id.video_share_context_lay);
        if (layoutMode != 1) {
            homeLayout.setPadding(0, 0, 0, DensityUtil.dp2px(context, 4.0F));
        }
        addView(v);
        contextLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A null or empty route list leaves only the inflated frame with no buttons.
        if (shareRoutes != null && shareRoutes.size() > 0) {
            for (int i = 0; i < shareRoutes.size(); i++) {
                // A final copy of i, so each click listener looks up its own route.
                final int position;
                position = i;
                View item = View.inflate(context, R.layout.video_list_share_col_item, null);
                contextLayout.addView(item);
                CircleImageView itemIv = (CircleImageView) item.findViewById(R.id.share_col_item_iv);
                TextView itemNameIv = (TextView) item.findViewById(R.id.share_col_item_name_iv);
                LinearLayout itemLay = (LinearLayout) item.findViewById(R.id.share_col_item_lay);
                LinearLayout itemHomeLayout = (LinearLayout) item.findViewById(R.id.shape_col_item_home_lay);
                // A missing title is shown as empty text.
                itemNameIv.setText(!StringUtils.isEmpty(shareRoutes.get(i).getShareRouteTitle()) ? shareRoutes.get(i).getShareRouteTitle() : "");
                // The image value goes through Integer.valueOf, and Glide treats an Integer model
                // as a drawable resource id.
                Glide.with(context)
                        .load(Integer.valueOf(shareRoutes.get(i).getShareRouteImg()))
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .into(itemIv);
                // When the theme's gray flag is 1, every icon gets a grayscale filter.
                if (theme.themeGray == 1) {
                    //加滤镜 gray
                    ImageFilters.applyGrayscale(itemIv);
                }
                itemLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final ShareRouteBean shareRoute = shareRoutes.get(position);
                        Logger.logVerbose("itemLay", "点击了谁：" + shareRoute.getShareRouteTitle());
                        // Taps do nothing unless shareId and shareSource are both non-null and
                        // non-empty.
                        if (!(shareId == null || shareId.equals("")) && !(shareSource == null || shareSource.equals(""))) {
                            // Every accepted tap is reported before dispatch, including copy-link
                            // and poster taps and titles that match no case.
                            shareManager.reportShare(shareId, "" + shareItemId, "0", "3");
                            // Routes are matched by display title. A title that differs from these
                            // literals is reported but otherwise ignored. The seven platform cases
                            // differ only in the ShareSDK platform passed.
                            switch (shareRoute.getShareRouteTitle()) {
                                case "微信好友":
                                    // The arguments are the share text, shareId, an empty string,
                                    // the route's pic1 and a URL built from shareItemId, which
                                    // Integer.valueOf must be able to parse as a number.
                                    shareManager.share(shareText, shareId, "", shareRoute.getPic1(), shareManager.getShareUrl(Integer.valueOf(shareItemId), context), ShareSDK.getPlatform(Wechat.NAME));
                                    break;
                                case "微信朋友圈":
                                    shareManager.share(shareText, shareId, "", shareRoute.getPic1(), shareManager.getShareUrl(Integer.valueOf(shareItemId), context), ShareSDK.getPlatform(WechatMoments.NAME));
                                    break;
                                case "QQ":
                                    shareManager.share(shareText, shareId, "", shareRoute.getPic1(), shareManager.getShareUrl(Integer.valueOf(shareItemId), context), ShareSDK.getPlatform(QQ.NAME));
                                    break;
                                case "QQ空间":
                                    shareManager.share(shareText, shareId, "", shareRoute.getPic1(), shareManager.getShareUrl(Integer.valueOf(shareItemId), context), ShareSDK.getPlatform(QZone.NAME));
                                    break;
                                case "新浪微博":
                                    shareManager.share(shareText, shareId, "", shareRoute.getPic1(), shareManager.getShareUrl(Integer.valueOf(shareItemId), context), ShareSDK.getPlatform(SinaWeibo.NAME));
                                    break;
                                case "信息":
                                    shareManager.share(shareText, shareId, "", shareRoute.getPic1(), shareManager.getShareUrl(Integer.valueOf(shareItemId), context), ShareSDK.getPlatform(ShortMessage.NAME));
                                    break;
                                case "邮件":
                                    shareManager.share(shareText, shareId, "", shareRoute.getPic1(), shareManager.getShareUrl(Integer.valueOf(shareItemId), context), ShareSDK.getPlatform(Email.NAME));
                                    break;
                                case "复制链接":
                                    // Copy-link uses the route's own URL rather than getShareUrl,
                                    // placed on a new line after the share text.
                                    String content = shareText + "\n" + shareRoute.getUrl();
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The clip is labelled with the app name.
                                    cmb.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name), content));
                                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                                    break;
                                case "生成海报":
                                    generatePoster();
                                    break;
                            }
                        }

                    }
                });
            }
        }

    }
}
