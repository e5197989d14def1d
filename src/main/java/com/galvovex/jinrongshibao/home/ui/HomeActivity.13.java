package com.galvovex.jinrongshibao.home.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseActivity;
import com.galvovex.jinrongshibao.bean.NewColumn;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.core.network.service.HttpClient2;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.home.model.HomeWxResponse;
import com.galvovex.jinrongshibao.jifenMall.HomeMallView;
import com.galvovex.jinrongshibao.mvp.view.HomeColumnCallback;
import com.galvovex.jinrongshibao.mvp.view.HomeHeaderCallback;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.view.DragGridView.DragGridListener;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.io.File;

public class HomeActivity extends BaseActivity implements
		View.OnClickListener,
        HomeMallView,
        NavigationDrawerFragment.NavigationDrawerCallback,
        DragGridListener,
        HomeHeaderCallback,
        HomeColumnCallback {
	public int currentIndex = 0;
	private String defaultTabId = "0";
	private boolean isCompactTab = false;
	private String lastTabTag;
	@Bind(R.id.home_top_tb)
	Toolbar homeToolbar;
	@Bind(R.id.img_wx_home_msg)
	ImageView imgWxHomeMsg;

	int themeColor;
	private NewColumn currentColumn;
	private String currentLabel;
	private boolean isHomeMsgEnabled = false;
	private HomeWxResponse.WxListEntity wxListEntity;
	int statusBarHeight = 0;
	boolean isTabSwitching = false;
	ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
	private boolean isFirstLaunch = true;
	private Drawable defaultDrawable = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_home;
	}

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected boolean hasToolbarTitle() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected int getThemeResId() {
		return R.style.TopicDetailTheme;
	}

	@Override
	protected boolean isBottomTabsEnabled() {
		return false;
	}





	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String msg) {

	}

	public void showException(String msg) {

	}

	@Override
	public void showNetError() {

	}



	private void setColumnTab(NewColumn newColumn, ImageView columnIcon, TextView columnTitle, boolean isChecked) {

		// Icon-style tabs load a remote icon per state; the "个人中心" column never takes this branch
		// and always uses the head-icon path below.
		if (getResources().getInteger(R.integer.news_tab_style) == 1&&!"个人中心".equalsIgnoreCase(newColumn.columnStyle)) {
			Object imgDrawable = null;
			Object imgUrl=null;
			if (isChecked) {
                imgUrl = newColumn.imgUrl;
				imgDrawable=R.drawable.bottom_new_normal;
			} else {
				// Inside this branch news_tab_style is already 1, so the unchecked icon is always
				// imgUrlUncheck; the imgUrl fallback is never reached here.
				imgUrl = getResources().getInteger(R.integer.news_tab_style) == 1 ? newColumn.imgUrlUncheck : newColumn.imgUrl;
				imgDrawable=R.drawable.bottom_new_normal;
			}
			if (isChecked) {
				// An empty URL falls back to the bundled bottom_new_normal drawable, so Glide
				// always gets a non-empty model.
				Glide.with(mContext)
						.load(StringUtils.isEmpty((String) imgUrl) ? imgDrawable : imgUrl)
						.diskCacheStrategy(DiskCacheStrategy.d)
						.into(new SimpleTarget<Drawable>(){

							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								columnIcon.setImageDrawable(drawable);
								// Grayscale is applied after the drawable is set, so the filter
								// acts on the loaded image rather than on a placeholder.
								if (themeData.themeGray == 1) {
									ImageFilters.applyGrayscale(columnIcon);
								}
							}
						});
			} else {
				Glide.with(mContext)
						.load(StringUtils.isEmpty((String) imgUrl) ? R.drawable.bottom_new_normal : imgUrl)
						.diskCacheStrategy(DiskCacheStrategy.d)
						.into(new SimpleTarget<Drawable>(){

							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								columnIcon.setImageDrawable(drawable);
								if (themeData.themeGray == 1) {
									ImageFilters.applyGrayscale(columnIcon);
								}
							}
						});

			}
		} else {
			Object imgDrawable = null;
			Object imgUrl = null;
			// For the "个人中心" column, lastTabTag serves as the selected image and currentLabel as
			// the unselected one, instead of the column's own URLs.
			if ("个人中心".equalsIgnoreCase(newColumn.columnStyle)) {
				imgUrl = lastTabTag;
				imgDrawable = currentLabel;
			} else {
                imgUrl = newColumn.imgUrl;
                imgDrawable=imgUrl;
            }

			if (isChecked) {
				// If the selected image is empty, "个人中心" uses one of two bundled user icons chosen
				// by news_head_icon_style, and other columns use bottom_new_normal.
				Glide.with(mContext)
						.load(StringUtils.isEmpty((String) imgUrl) ? ("个人中心".equalsIgnoreCase(newColumn.columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected) : R.drawable.bottom_new_normal) : imgUrl)
						.diskCacheStrategy(DiskCacheStrategy.d)
						.into(new SimpleTarget<Drawable>(){

							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {

								columnIcon.setImageDrawable(drawable);
								if (themeData.themeGray == 1) {
									ImageFilters.applyGrayscale(columnIcon);
								}
							}
						});
			} else {
				// The unselected image is read from imgDrawable, not imgUrl, so for "个人中心" an
				// empty currentLabel selects the bundled normal user icon.
				Glide.with(mContext)
						.load(StringUtils.isEmpty((String) imgDrawable) ? ("个人中心".equalsIgnoreCase(newColumn.columnStyle) ? (getResources().getInteger(R.integer.news_head_icon_style) == 1 ? R.drawable.icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.icon_tab_user_nomal_new) : imgDrawable)
						.diskCacheStrategy(DiskCacheStrategy.d)
						.into(new SimpleTarget<Drawable>(){

							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {

								columnIcon.setImageDrawable(drawable);
								if (themeData.themeGray == 1) {
									ImageFilters.applyGrayscale(columnIcon);
								}
							}
						});
			}
		}
		if ("个人中心".equalsIgnoreCase(newColumn.columnStyle)) {
			// The title is hidden only when defaultTabId is "1" and isCompactTab is true;
			// otherwise it stays visible.
			columnTitle.setVisibility(!"1".equals(defaultTabId)||!isCompactTab?View.VISIBLE:View.GONE);
		}else{
			// A navigation type of "2" marks an icon-only tab, so its title is hidden.
			columnTitle.setVisibility(newColumn != null && newColumn.colNaviType != null && "2".equals(newColumn.colNaviType) ? View.GONE : View.VISIBLE);
		}
		columnTitle.setText(newColumn.columnName);
		columnTitle.setTextColor(isChecked ? themeColor : getResources().getColor(R.color.gray));
	}

	private void bindTabClick(RelativeLayout tabLayout, final int position, final NewColumn column) {
		tabLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// The index is stored before the tabs are redrawn, because updateBottomTabs and
				// switchToColumn both read the new position.
				currentIndex = position;
				updateBottomTabs(currentIndex);
				currentColumn = column;
				switchToColumn(column,currentIndex);
			}
		});
	}

	private void showWxMsg(final HomeWxResponse.WxListEntity wxListEntity){
		this.wxListEntity = wxListEntity;
		// The message image is shown only while the first tab is active and the message id is
		// positive.
		if (wxListEntity.getWxMsgID()>0&&currentIndex==0){
			imgWxHomeMsg.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(wxListEntity.getWxMsgImg())){
				Glide.with(mContext).load(wxListEntity.getWxMsgImg()).diskCacheStrategy(DiskCacheStrategy.d).into(imgWxHomeMsg);
			}else{
				isHomeMsgEnabled = false;
			}
		}
		// Any positive id enables the home message, even when the image URL was empty and the flag
		// was just cleared above.
		if (wxListEntity.getWxMsgID()>0) {
			isHomeMsgEnabled = true;
			if (themeData.themeGray == 1){
				ImageFilters.applyGrayscale(imgWxHomeMsg);
			}
		}
	}

	private void downloadBitmap(String url,final String fileName){
		if (!StringUtils.isEmpty(url)){
			HttpClient2.getInstance().downloadFile(url, fileName, new RequestCallback<Object>(){
				@Override
				public void onSuccess(final Object res) {
					Logger.logInfo(successTag(),successPrefix()+"-downLoadBitmap-onSuccess:"+res);
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							// Only the toolbar image gets post-processing; other downloads are
							// just written to their files by downloadFile.
							if (fileName.equals("toolbar_image.jpg") && res != null) {
								Logger.logInfo(toolbarTag(),toolbarPrefix()+"-downLoadBitmap-onSuccess-toolbar_img.png-:"+res);
								Bitmap bitmap = BitmapUtil.decodeFile(AppPaths.CACHE_DIR + "/toolbar_image.jpg");
								if (themeData.themeGray == 1)
                                    bitmap = BitmapUtil.applyColorFilter(bitmap,getResources().getColor(R.color.one_key_grey));
								// The toolbar is repainted only while the first tab is active, but
								// the cached theme value below is still updated.
								if(currentIndex==0)
									setToolbarBitmap(bitmap);
								if (mCache!=null&&!StringUtils.isEmpty(themeData.themTopBg)) {
									// isTabSwitching becomes true when the cached top background
									// matches the current theme; otherwise the new value is stored
									// for the next comparison.
									if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg"))&&mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)){
										isTabSwitching = true;
									}else{
										isTabSwitching = false;
										mCache.put("theme_top_bg",themeData.themTopBg);
									}
								}
							}
						}
					});
				}

				@Override
				public void onFail(Object err) {
					Logger.logInfo(failTag(),failPrefix()+"-downLoadBitmap-onFail:"+err);
				}

				@Override
				public void onStart() {

				}
			});
		}
	}

	/**
	 * 缓存主题示意图
	 */
	private void cacheThemeImages(String imgurl) {
		Logger.logDebug("=====111====",imgurl);
		Logger.logDebug("=====222====",themeData.placeholderImg);
		// When the URL equals the placeholder image, every size variant is deleted first so the
		// download writes a fresh file in place of the old one.
		if (imgurl.equals(themeData.placeholderImg)){
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md43.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md43.png").delete();
			// Each variant asks the image service for a fill-crop at a fixed size; for example,
			// w_480,h_360 gives a 4:3 image saved as bitmap_md43.png.
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_360,limit_0/auto-orient,0/format,webp", "bitmap_md43.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md31.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md31.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,0/format,webp", "bitmap_md31.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md169.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md169.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,0/format,webp", "bitmap_md169.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md11.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md11.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp", "bitmap_md11.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_sm43.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_sm43.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp", "bitmap_sm43.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md54.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md54.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_400,h_320,limit_0/auto-orient,0/quality,q_90/format,webp", "bitmap_md54.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md21.png").exists()) {
				new File(AppPaths.CACHE_DIR + "/bitmap_md21.png").delete();
			}
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_240,limit_0/auto-orient,0/format,webp", "bitmap_md21.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md32.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md32.png").delete();
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,0/format,webp", "bitmap_md32.png");
			if (new File(AppPaths.CACHE_DIR + "/bitmap_md34.png").exists())
                new File(AppPaths.CACHE_DIR + "/bitmap_md34.png").delete();
			// This 3:4 variant is 150x200, auto-oriented and at full quality, unlike the other
			// variants.
			downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_150,h_200,limit_0/auto-orient,1/quality,q_100/format,webp", "bitmap_md34.png");
		}else{
			// For other URLs, existing files are not deleted first, and an empty URL downloads
			// nothing.
			if (!StringUtils.isEmpty(imgurl)) {
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_360,limit_0/auto-orient,0/format,webp", "bitmap_md43.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,0/format,webp", "bitmap_md31.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,0/format,webp", "bitmap_md169.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,0/format,webp", "bitmap_md11.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,0/format,webp", "bitmap_sm43.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_400,h_320,limit_0/auto-orient,0/quality,q_90/format,webp", "bitmap_md54.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_240,limit_0/auto-orient,0/format,webp", "bitmap_md21.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,0/format,webp", "bitmap_md32.png");
				downloadBitmap(imgurl + "?x-oss-process=image/resize,m_fill,w_150,h_200,limit_0/auto-orient,1/quality,q_100/format,webp", "bitmap_md34.png");
			}
		}
	}

	/**
	 * The toolbar background is a theme-colour fill with the bitmap layered on top, so transparent
	 * areas of the bitmap show the theme colour.
	 */
	private void setToolbarBitmap(Bitmap bitmap){
		Drawable drawable1 = new ShapeDrawable();
		((ShapeDrawable) drawable1).getPaint().setStyle(Paint.Style.FILL);
		((ShapeDrawable) drawable1).getPaint().setColor(themeColor);
		Drawable[] layers = {drawable1, new BitmapDrawable(bitmap)};
		LayerDrawable layerDrawable = new LayerDrawable(layers);
		homeToolbar.setBackgroundDrawable(layerDrawable);
		// The height is the status bar height plus 46dp, so the image also spans the area under a
		// translucent status bar.
		DensityUtil.setViewHeight(homeToolbar, statusBarHeight + DensityUtil.dip2px(this,46.0F));
	}

	@Override
	public void leftMoveEvent() {

	}

	@Override
	public void rightMoveEvent() {

	}

	public void onNavigationDrawerItemSelected(int position) {

	}
}
