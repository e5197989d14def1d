/*
 * Shows a near full-screen dialog with a poster or news image above a grid of share channels, and
 * then shares, saves or discards the image file. onCreate sizes the window, shows a loading
 * placeholder, sets a default image-area size and fills the grid from resource arrays. loadPoster
 * must be called after onCreate, because the image views are only looked up there. When Glide
 * delivers the image, its pixel size drives a second layout pass. A grid tap shares through
 * ShareHelper or saves to the gallery, then dismisses, and dismissal deletes the file unless it
 * was saved.
 */
package com.galvovex.jinrongshibao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.config.ShareHelper;
import com.galvovex.jinrongshibao.util.AnimationUtil;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.MediaScanner;
import com.galvovex.jinrongshibao.util.ScreenUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.CircleImageView;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 自定义分享dialog
 */

public class PosterAlertDialog extends Dialog {
    private Context context;
    private RelativeLayout bottomLayout, posterLayout;
    private GridView shareGrid;
    private ThemeData themeData;

    /**
     * All three start empty until loadPoster sets them, and the grid refuses to share while
     * imagePath is still empty.
     */
    private String imageName = "", shareTitle = "", imagePath = "";
    /**
     * Pixel sizes of the loaded image stay at zero until Glide's listener fills them in, and the
     * layout methods divide by them.
     */
    private double posterWidth;//海报图片的宽度
    private double posterHeight;//海报图片的高度
    private ImageView posterImage;
    private ImageView loadingImage;
    private ArrayList<ShareChannel> shareChannels;
    /**
     * A download tap sets this so the dismiss listener keeps the file and shows a success toast
     * instead of deleting it.
     */
    private boolean saveToGallery;
    /**
     * Set as soon as loadPoster has issued the image request; share taps are refused until then.
     */
    private boolean posterLoaded = false;

    private int shareType = 1;//分享类型  1为海报   2为新闻

    /**
     * A type other than 1 or 2 skips both layout methods, so the image area keeps the size from
     * the layout file.
     */
    public PosterAlertDialog(Context _context, int type) {
        super(_context);
        themeData = (ThemeData) ReaderApplication.applicationContext;
        saveToGallery = false;
        this.context = _context;
        this.shareType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with setCancelable(false) at the end, neither outside touches nor the back key
        // close the dialog; only the cancel view or an accepted grid tap does.
        this.setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.MyDialogStyle);  //设置窗口弹出动画
        window.setContentView(R.layout.dialog_epaper_share);  //设置窗口布局
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ScreenUtil.getScreenHeight(context) - ScreenUtil.getStatusBarHeight(context);
        lp.width = ScreenUtil.getScreenWidth(context);
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TypefaceTextView cancelView = (TypefaceTextView) findViewById(R.id.tv_cancle);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        posterLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        shareGrid = (GridView) findViewById(R.id.share_layout);
        posterImage = (ImageView) findViewById(R.id.shareImg);
        loadingImage = (ImageView) findViewById(R.id.loadingView);

        posterImage.setVisibility(View.GONE);
        loadingImage.setVisibility(View.VISIBLE);
        // Type 1 shows the e-paper placeholder, and every other type shows the news placeholder.
        loadingImage.setImageDrawable(shareType == 1 ? context.getResources().getDrawable(R.drawable.epaper_share_loading_icon) : context.getResources().getDrawable(R.drawable.news_share_loading_icon));

        //初始化时候的布局
        if (shareType == 1) {
            adjustLayoutForEpaper(false);
        } else if (shareType == 2) {
            adjustLayoutForNews(false);
        }
        initShareGrid();

        posterLayout.startAnimation(AnimationUtil.enterAnimation(200));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PosterAlertDialog.this.isShowing())
                    PosterAlertDialog.this.dismiss();
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessages.MessageEvent(1001, "poster", "poster"));
                if (!saveToGallery) {
                    // The file is removed only when it was not saved and DeviceUtil allows
                    // deleting temp files; any exception is printed and ignored.
                    if (DeviceUtil.shouldDeleteTempFile()) {
                        //删除下载的图片文件
                        try {
                            File file = new File(imagePath);
                            if (file.exists() && file.isFile()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Clearing the flag means a later dismissal of the same dialog deletes the
                    // file again unless there is another download.
                    saveToGallery = false;
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), context.getResources().getString(R.string.setting_down_success));
                }
            }
        });
        setCancelable(false);
    }

    /**
     * The file is marked as saved first, so the dismiss listener keeps it. The copy into the
     * gallery happens only when DeviceUtil asks for it, but the media scan of imagePath always
     * runs.
     */
    private void downloadPoster() {
        saveToGallery = true;
        if (DeviceUtil.shouldCopyToGallery()) {
            AppPaths.copyToGallery(imageName, imagePath, getContext());
        }
        MediaScanner.scanFile(context, imagePath);
    }

    //加载海报图片，高度按图片原比例展示
    public void loadPoster(String fileName, String shareTitle) {
        // The path is kept for sharing, saving and the delete on dismiss.
        this.imagePath = DeviceUtil.getImageDir(getContext()) + "/" + fileName;
        this.imageName = fileName;
        this.shareTitle = shareTitle;

        // The listener returns false, so Glide still sets the drawable into posterImage itself.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imagePath);
        requestBuilder
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            Bitmap bitmap = BitmapUtil.drawableToBitmap(resource);
                            posterHeight = bitmap.getHeight();
                            posterWidth = bitmap.getWidth();
                            Logger.logDebug("poster", "比例：" + (posterHeight / posterWidth));
                            Logger.logDebug("poster", "获得的高度：" + posterLayout.getLayoutParams().width * (posterHeight / posterWidth));
                            // Type 2 re-lays out for news; any other type goes to the e-paper
                            // method, which does nothing unless the type is 1.
                            if (shareType == 2) {
                                adjustLayoutForNews(true);
                            } else {
                                adjustLayoutForEpaper(true);
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load leaves the image view without the poster and the layout at
                        // its default size.
                        return false;
                    }
                });
        requestBuilder.into(posterImage);

        if (themeData.themeGray == 1) {
            ImageFilters.applyGrayscale(posterImage);
        }
        // The placeholder swap and posterLoaded are set right after the request is issued, not
        // inside the listener, so share taps are accepted from here on.
        loadingImage.setVisibility(View.GONE);
        posterImage.setVisibility(View.VISIBLE);
        posterLoaded = true;
    }

    /**
     * Sizing runs in a global-layout callback because bottomLayout's top and measured height are
     * only valid after layout. Example on a 1080 by 1920 screen: the divisor is 1.8, so the width
     * is 600, and an 800 by 1200 image gives 600 / (800/1200) = 900. If 900 is above
     * bottomLayout's top, the height becomes the window height / 2 (or / 2.5 without a bitmap) and
     * the width follows from the ratio.
     */
    private void adjustLayoutForNews(boolean haveBitmap) {
        if (shareType == 2) {
            double bottomDevide = haveBitmap ? 2 : 2.5;
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) posterLayout.getLayoutParams();
            final double widthDivide = ScreenUtil.getScreenHeight(context) > 1920 ? 1.5 : 1.8;
            // This is false before any image is measured, since posterHeight starts at zero, so
            // the else branch below uses only the window-height fraction.
            final boolean beNormal = posterHeight != 0 && (posterHeight <= posterWidth || posterHeight / posterWidth > 0);
            final double finalBottomDevide = bottomDevide;
            bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first call so the sizing runs once; each
                    // adjust call adds its own listener.
                    bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    layoutParams.width = (int) (ScreenUtil.getScreenWidth(context) / widthDivide);
                    if (beNormal) {
                        double value = layoutParams.width / (posterWidth / posterHeight);
                        if (value < bottomLayout.getTop())
                            layoutParams.height = (int) value;
                        else {
                            //超出底部布局时按窗口高度比例重新计算宽高
                            layoutParams.height = (int) (ScreenUtil.getWindowHeight(context) / finalBottomDevide);
                            layoutParams.width = (int) (layoutParams.height / (posterHeight / posterWidth));
                        }
                    } else {
                        layoutParams.height = (int) (ScreenUtil.getWindowHeight(context) / finalBottomDevide);
                    }
                    // The margin is a quarter of the height left after the bottom panel and the
                    // image, minus 10dp; for example 1800 - 400 - 900 = 500 gives 125 px minus
                    // 10dp. It goes negative when the image overflows.
                    int bottomHeight = bottomLayout.getMeasuredHeight();
                    int temp = ScreenUtil.getWindowHeight(context) - bottomHeight - layoutParams.height;
                    int topMargin = temp / 4 - DensityUtil.dp2px(context, 10.0F);
                    layoutParams.topMargin = topMargin;
                    posterLayout.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * Without a bitmap, screens taller than 1920 px get width = screen width / 1.5 and height =
     * screen height / 1.8; other screens get only width = screen width / 1.8. With a bitmap, the
     * height is the current width times the image's height/width ratio, so a width of 600 with an
     * 800 by 1200 image gives 900.
     */
    private void adjustLayoutForEpaper(boolean haveBitmap) {
        if (shareType == 1) {
            if (haveBitmap) {
                //图片按照原始比例显示  高度按照比例重新算出来设置
                final double posterLayoutHeight = posterLayout.getLayoutParams().width * (posterHeight / posterWidth);
                Logger.logDebug("poster", "type==1,获得的海报高度:" + posterLayoutHeight);
                DensityUtil.setHeight(posterLayout, (int) posterLayoutHeight);

                bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int bottomHeight = bottomLayout.getMeasuredHeight();
                        int grayHeight = ScreenUtil.getWindowHeight(context) - bottomHeight;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) posterLayout.getLayoutParams();
                        //海报高度超过展示区域时重新计算宽高
                        if (posterLayoutHeight > grayHeight) {
                            if (ScreenUtil.getScreenHeight(context) > 1920) {
                                layoutParams.height = (int) (ScreenUtil.getScreenHeight(context) / 1.7);
                            }
                            layoutParams.width = (int) ((posterWidth / posterHeight) * layoutParams.height);
                        }
                        // This uses the height from before any capping, so the margin is negative
                        // when the image overflowed; 10dp and the status bar height are then
                        // subtracted.
                        double topMargin = (grayHeight - posterLayoutHeight) / 4;
                        Logger.logDebug("poster", "bottom height：" + bottomHeight);
                        Logger.logDebug("poster", "dialog里面除了底部 上面一截灰色区域的height：" + grayHeight);
                        Logger.logDebug("poster", "灰色区域除了海报高度 剩余的空间高度：" + (grayHeight - posterLayoutHeight));
                        Logger.logDebug("poster", "topMargin高度：" + topMargin);
                        layoutParams.topMargin = (int) topMargin - DensityUtil.dp2px(context, 10.0F) - ScreenUtil.getStatusBarHeight(context);
                        posterLayout.setLayoutParams(layoutParams);
                    }
                });

            } else {
                //未加载图片时的默认尺寸
                double widthDevide = ScreenUtil.getScreenHeight(context) > 1920 ? 1.5 : 1.8;
                if (ScreenUtil.getScreenHeight(context) > 1920) {
                    DensityUtil.setHeight(posterLayout, (int) (ScreenUtil.getScreenHeight(context) / 1.8));
                }
                DensityUtil.setWidth(posterLayout, (int) (ScreenUtil.getScreenWidth(context) / widthDevide));
            }
        }
    }

    /**
     * Each channel entry is a comma string of label, key and active flag, and it needs at least
     * three parts or indexing throws. Icons are scanned in array order, and the first one whose
     * resource name contains the key is used, so the key wechat also matches a wechatmoments icon
     * listed before its own. Only entries with flag 1 are added, in channel order.
     */
    private void initShareGrid() {
        shareChannels = new ArrayList<>();
        Resources res = context.getResources();
        TypedArray icon_array = context.getResources().obtainTypedArray(R.array.epaper_share_icons);
        String[] shareItems = res.getStringArray(R.array.epaper_share_channel);
        for (int i = 0; i < shareItems.length; i++) {
            for (int j = 0; j < icon_array.length(); j++) {
                String[] channel_entry = shareItems[i].split(",");
                //去除掉不需要的对象
                String entryPath = icon_array.getResources().getResourceName(icon_array.getResourceId(j, 0));
                String key = channel_entry[1];
                if (entryPath.contains(key)) {
                    if (channel_entry[2].equals("1")) {//active=1的列表
                        ShareChannel channel = new ShareChannel(channel_entry[0], key, icon_array.getResourceId(j, 0));
                        shareChannels.add(channel);
                        break;
                    }
                }
            }
        }
        shareItemAdapter adapter = new shareItemAdapter();
        shareGrid.setAdapter(adapter);
        shareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Taps get a toast and nothing else until loadPoster has set the path and the
                // flag.
                if (StringUtils.isEmpty(imagePath) || !posterLoaded) {
                    ToastUtil.showShort(context, "图片生成中...");
                } else {
                    String key = shareChannels.get(position).key;
                    // A key with no case does nothing here, but the dialog is still dismissed
                    // below.
                    switch (key) {
                        case "wechat":
                            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new Wechat());
                            break;
                        case "wechatmoments":
                            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new WechatMoments());
                            break;
                        // Saving sets saveToGallery, so the dismissal that follows keeps the file
                        // and shows the success toast.
                        case "download":
                            downloadPoster();
                            break;
                        case "qq":
                            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new QQ());
                            break;
                        case "qzone":
                            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new QZone());
                            break;
                        case "sinaweibo":
                            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new SinaWeibo());
                            break;
                    }
                    if (PosterAlertDialog.this.isShowing())
                        PosterAlertDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * One grid entry holds the label shown, the key used by the click switch and the matched icon
     * resource id.
     */
    private class ShareChannel {
        public String label;
        public String key;
        public int iconRes;

        public ShareChannel(String label, String key, int iconRes) {
            this.label = label;
            this.key = key;
            this.iconRes = iconRes;
        }
    }

    public class shareItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is zero until initShareGrid creates the list.
            return shareChannels == null ? 0 : shareChannels.size();
        }

        @Override
        public Object getItem(int position) {
            return shareChannels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class MyViewHolder {
            @Bind(R.id.share_name)
            TypefaceTextView share_name;
            @Bind(R.id.share_icon)
            CircleImageView share_icon;

            public MyViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder;
            // A new row is inflated and tagged with its holder; a recycled row reuses the holder
            // from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.share_item_layout, parent, false);
                holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (MyViewHolder) convertView.getTag();

            ShareChannel channel = shareChannels.get(position);
            holder.share_name.setText(channel.label);
            // The icon is loaded by resource id with no animation, so a recycled row shows its new
            // icon without a transition.
            Glide.with(context).load(channel.iconRes)
                    .dontAnimate().into(holder.share_icon);

            if (themeData.themeGray == 1) {
                ImageFilters.applyGrayscale(holder.share_icon);
            }
            return convertView;
        }
    }
}
