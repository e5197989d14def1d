/*
 * Shows an e-paper issue as pages, one MapAreaView per page, inside either a vertical or a
 * horizontal pager, and opens an article when a message names one of the current page's areas.
 * loadLayout resolves a "paperId:date" key, loading the paper list first if no cached list exists.
 * It then requests that issue's layouts and hands them to showLayouts, which builds the page views
 * after a short delay and sizes the pager around the first page image. Each later page selection
 * loads that page's image and resizes the pager again. The arrays areaViews, pageRatios and
 * heightCache are indexed by page position and rebuilt together for every new set of layouts.
 */
package com.galvovex.jinrongshibao.digital.epaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.common.AppPaths;
import com.galvovex.jinrongshibao.digital.BaseDigitalFragment;
import com.galvovex.jinrongshibao.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.jinrongshibao.digital.epaper.bean.EPaperPerResponse;
import com.galvovex.jinrongshibao.digital.epaper.ui.view.MapAreaView;
import com.galvovex.jinrongshibao.digital.epaper.ui.view.NewsViewPager;
import com.galvovex.jinrongshibao.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.jinrongshibao.digital.data.EPaperRepository;
import com.galvovex.jinrongshibao.digital.callback.RequestCallback;
import com.galvovex.jinrongshibao.digital.util.ClickGuard;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.VerticalViewPager;
import com.galvovex.jinrongshibaoCommon.util.ImageFilters;
import com.galvovex.jinrongshibaoCommon.util.Logger;

import java.io.File;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 *  电子报页面
 */

public class EPaperLayoutFragment extends BaseDigitalFragment {
	private MaterialProgressBar progressBar;

	private ViewPager viewPager;

	private PageAdapter adapter;
	
	/**
	 * One view per layout, indexed like layoutResponse.layouts; the adapter's page count is this
	 * array's length, so it must be replaced before the adapter is notified.
	 */
	private MapAreaView[] areaViews;
	
	private EPaperLayoutResponse layoutResponse;

	private TypefaceTextView dateView;

	private int themeTextColor;
	
	private Drawable placeholderDrawable, defaultDrawable;

	/**
	 * Key in the form "paperId:date"; an empty value makes loadLayout use the first cached paper
	 * and an empty date.
	 */
	public String curLayoutIdAndDate ="";

	private float pageRatio;

	/**
	 * Width-to-height ratio of each page, filled while the views are built and read when an image
	 * arrives to work out the pager height.
	 */
	private float[] pageRatios;

	private boolean pageOverflow;

	/**
	 * Set while a detail screen is being started so that onResume and reloadLayoutIfNeeded skip
	 * one reload; both clear it again.
	 */
	private boolean isOpeningDetail = false;
	public int curPage = 0;

	private Activity activity;
	
	/**
	 * Index 0 is empty because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
	 */
	String[] weekNames = new String[] { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", };
	public boolean needsReload = false;
	/**
	 * Value 1 selects the vertical pager; onCreateView also sets it to 1 when the vertical-load
	 * resource flag is "1".
	 */
	public int fromWhere = 0;

	private ThemeData theme;
	/**
	 * Set after the first page is padded in vertical mode; onPageSelected reads it to decide
	 * whether to add margins and clears it at position 1 or later.
	 */
	private boolean skipPageMargin = false;
	/**
	 * Pager height per page position: 0 means not yet recorded, and the first height recorded for
	 * a page is reused on its later selections.
	 */
	private LinkedHashMap<Integer, Integer> heightCache;
	/**
	 * Builds the page views for the latest layouts; kept so a newer showLayouts call can cancel
	 * one that has not yet run.
	 */
	private Runnable pendingLayout;

	public EPaperLayoutFragment() {
		// Requires the application context to be a ThemeData, since the cast would fail otherwise.
		theme = (ThemeData) ReaderApplication.applicationContext;
		heightCache = new LinkedHashMap<>();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when visible, flagged, and in horizontal mode; isOpeningDetail is cleared
		// in every visible-and-flagged case, so only the next resume is skipped.
		if (isVisible() && needsReload) {
			if (getResources().getString(R.string.isBottomEpaperVerticalLoad).equals("0")) {
				if (!isOpeningDetail)
					loadLayout(curLayoutIdAndDate);
			}
			isOpeningDetail = false;
		}
	}

	@Override
	public void setupListeners() {
		super.setupListeners();

		// Retries loading the current key; ClickGuard drops rapid repeated taps so only one
		// request starts.
		retryView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ClickGuard.isFastClick())
					return;
				loadLayout(curLayoutIdAndDate);
			}
		});
	}

	/**
	 * @method fetchEpaper 重新加载
	 */
	public void fetchEpaper() {
		EPaperRepository.getInstance().loadPapers(new RequestCallback<EPaperResponse>() {

			@Override
			public void onStart() {
				setLoading(true);
			}

			@Override
			public void onFail(EPaperResponse response) {
				setLoading(false);
				// Calling setupListeners again reattaches the retry handler so the user can try
				// again after a failure.
				setupListeners();
			}

			@Override
			public void onSuccess(EPaperResponse response) {
				// Success is judged by the repository cache rather than the response, because
				// loadLayout reads the cache and would otherwise call fetchEpaper again.
				EPaperResponse cached = EPaperRepository.getInstance().getCachedPapers();
				if (cached == null || cached.papers == null || cached.papers.size() <= 0) {
					setLoading(false);
					setupListeners();
					return;
				}
				loadLayout(curLayoutIdAndDate);
			}
		});
	}

	/**
	 * Called at the end of onCreateView, so a new view loads the current key unless a detail
	 * screen is being opened.
	 */
	public void reloadLayoutIfNeeded() {
		if (!isOpeningDetail) {
			loadLayout(curLayoutIdAndDate);
		}
		isOpeningDetail = false;
	}

	/**
	 * @method setLoading 加载小圆圈
	 * @param loading
	 */
	public void setLoading(boolean loading) {
		// The bar is looked up lazily because callbacks can arrive while rootView is set but the
		// field is not; with no rootView the call does nothing.
		if (progressBar == null && rootView != null) {
			progressBar = (MaterialProgressBar) rootView.findViewById(R.id.fragment_epaperlayout_progressbar);
		}
		if (progressBar != null)
			progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	/**
	 * @method setPage 翻页
	 * @param nextPage
	 *            翻页位置
	 */
	public void setPage(int nextPage) {
		// Does nothing without a pager or adapter, or when the current page is the last one,
		// unless that page is also page 0.
		if ((viewPager == null) || (adapter == null) || ((areaViews.length - 1 == curPage) && (curPage != 0))) {
			return;// 该版面已是最后一版，无法翻页
		}
		// A negative argument means the next page, wrapping to 0 past the end; otherwise the value
		// is capped at the last index. With 5 pages, -1 from page 2 gives 3, and 9 gives 4.
		viewPager.setCurrentItem(nextPage < 0 ? (curPage + 1 < adapter.getCount() ? (curPage + 1) : 0)
				: (nextPage >= adapter.getCount() ? adapter.getCount() - 1 : nextPage));
	}

	public void loadLayout(String changeData) {
		viewPager.setVisibility(View.INVISIBLE);
		Logger.logInfo("loadLayout", "loadLayout-curLayoutIdAndDate:" + changeData);
		// The key is stored before the request so the retry view and onResume reload the same
		// issue.
		this.curLayoutIdAndDate = changeData;
		resetState();

		long paperId = 0;
		EPaperResponse paperResponse = EPaperRepository.getInstance().getCachedPapers();
		if (paperResponse != null) {

			List<EPaperResponse.Paper> paperList = paperResponse.papers;
			if (paperList != null && paperList.size() > 0) {
				// Default used when the key gives no paper id: the first paper in the cached list.
				paperId = paperList.get(0).id;

				String date = "";
				String epaperId = paperId + "";
				// A key with at least two colon-separated parts overrides both values; "7:d" gives
				// paper id "7" and date "d", while a key without a colon keeps the defaults.
				if (!TextUtils.isEmpty(changeData)) {
					String[] temp = changeData.split(":");
					if ((temp != null) && (temp.length >= 2)) {
						epaperId = temp[0];
						date = temp[1];
					}
				}
				final String tmpepaperId = epaperId;
				// The response callbacks run later, so showLayouts only starts once the layouts
				// for this key have arrived.
				EPaperRepository.getInstance().loadLayouts(epaperId, date, new RequestCallback<EPaperLayoutResponse>() {

					@Override
					public void onStart() {
						setLoading(true);
					}

					@Override
					public void onFail(EPaperLayoutResponse response) {
						setLoading(false);
						setupListeners();
					}

					@Override
					public void onSuccess(EPaperLayoutResponse layoutResponse) {
						setLoading(false);
						
						EPaperLayoutFragment.this.layoutResponse = layoutResponse;
						if (EPaperLayoutFragment.this.layoutResponse != null) {
							if (dateView == null) {
								dateView = (TypefaceTextView) rootView.findViewById(R.id.main_date);
							}
							dateView.setText(EPaperLayoutFragment.this.layoutResponse.date + "   "
									+ getWeekdayName(EPaperLayoutFragment.this.layoutResponse.date));
							// Only a null key is filled in, from the id that was requested and the
							// date the server returned, so a later reload targets that same issue.
							if (curLayoutIdAndDate == null) {
								curLayoutIdAndDate = tmpepaperId + ":"
										+ EPaperLayoutFragment.this.layoutResponse.date;
							}
						}
						// Called even with a null response; showLayouts returns early when there
						// are no layouts.
						showLayouts(layoutResponse);
					}
				});

				return;
			}
		}
		// With no cached paper list, the papers are fetched first. When that yields papers, this
		// method is called again with the same key.
		setLoading(false);
		fetchEpaper();
	}

	/**
	 * Expects "year-month-day"; a null date, a wrong number of parts or a non-numeric part yields
	 * an empty string instead of an exception.
	 */
	public String getWeekdayName(String date) {
		try {
			String[] arr = date.split("-");
			if ((arr != null) && (arr.length == 3)) {
				int y = Integer.parseInt(arr[0]);
				int m = Integer.parseInt(arr[1]);
				int d = Integer.parseInt(arr[2]);

				Calendar cal = Calendar.getInstance();
				// Calendar months start at 0, so the parsed month is shifted down by one.
				cal.set(y, m - 1, d);
				int weekDay = cal.get(Calendar.DAY_OF_WEEK);
				return weekNames[weekDay];
			}
		} catch (Exception e) {
		}

		return "";
	}

	public void openNewsDetail(String osID) {
		if (areaViews != null && areaViews.length > curPage)
		{
			// Clears the highlighted areas on the current page before leaving it.
			areaViews[curPage].selectedAreas.clear();
			areaViews[curPage].invalidate();
		}
		StringBuilder builder = new StringBuilder();
		if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > curPage) {
			EPaperLayoutResponse.EpaperLayout layout = layoutResponse.layouts.get(curPage);

			// Searches the whole response for the first layout whose name matches the current
			// page's, ignoring case, and scans only that layout's articles.
			for (EPaperLayoutResponse.EpaperLayout item : layoutResponse.layouts) {
				if (item.name.equalsIgnoreCase(layout.name)) {
					if (item.list != null && item.list.size() > 0) {
						for (EPaperPerResponse areaItem : item.list) {
							builder.append(areaItem.id).append(";");
							// The id is compared as text, ignoring case, against the string
							// carried in the handler message.
							if (areaItem != null && osID.equalsIgnoreCase(areaItem.id + "")) {

								isOpeningDetail = true;
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								// The detail screen reads these extras; the column id is a fixed
								// value for e-paper articles.
								bundle.putInt("news_id", areaItem.id);
								bundle.putInt("column_id", 999999999);
								bundle.putString("news_title", areaItem.title);
								bundle.putString("column_url", areaItem.curl);
								bundle.putString("article_version", areaItem.version);
								bundle.putString("news_abstract", "");

								intent.putExtras(bundle);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// 设置新的界面
								intent.setClass(getContext(), EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
								activity.startActivity(intent);
								isOpeningDetail = false;
								Logger.logDebug("norLayout", "break2");
								break;
							}
						}
						Logger.logDebug("norLayout", "break1");
						// Stops after the first matching layout with a non-empty list, whether or
						// not an article id matched.
						break;
					}
				}
			}
		}

	}
	/**
	 * Each MapAreaView is given this handler; a message with what 2000 and an article id string
	 * opens that article, and other codes are ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 2000) {
				openNewsDetail((String) msg.obj);
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		rootView = (LinearLayout) inflater.inflate(R.layout.fragment_epaperlayout, container, false);
		progressBar = (MaterialProgressBar) rootView.findViewById(R.id.fragment_epaperlayout_progressbar);
		dateView = (TypefaceTextView) rootView.findViewById(R.id.main_date);
		Logger.logDebug("isFromWhere", ""+fromWhere);
		// A theme with themeGray 0 but no color string is treated as the default theme (2), so
		// Color.parseColor is never given an empty string.
		if (theme.themeGray == 0 && StringUtils.isEmpty(theme.themeColor)) {
			theme.themeGray = 2;
		}
		// 1 gives the gray color, 0 the configured theme color, and any other value the bundled
		// theme color.
		if (theme.themeGray == 1) {
			themeTextColor = getResources().getColor(R.color.one_key_grey);
		} else if (theme.themeGray == 0) {
			themeTextColor = Color.parseColor(theme.themeColor);
		} else {
			themeTextColor = getResources().getColor(R.color.theme_color);
		}
		dateView.setTextColor(themeTextColor);
		progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeTextColor));
		// Custom placeholder bitmaps are used only when the theme names a placeholder image and
		// the file exists under AppPaths.baseDir; otherwise bundled drawables are used.
		if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
				&& new File(AppPaths.baseDir + "/bitmap_md11.png").exists()) {
			placeholderDrawable = new BitmapDrawable(BitmapUtil.decodeFile(AppPaths.baseDir + "/bitmap_md11.png"));
		} else {
			placeholderDrawable = activity.getResources().getDrawable(R.drawable.holder_big_11);
		}
		if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
				&& new File(AppPaths.baseDir + "/bitmap_md43.png").exists()) {
			defaultDrawable = new BitmapDrawable(BitmapUtil.decodeFile(AppPaths.baseDir + "/bitmap_md43.png"));
		} else {
			defaultDrawable = activity.getResources().getDrawable(R.drawable.list_image_default);
		}
		// Both vertical branches cast the parent fragment to VerticalViewPager.OnSwipeListener, so
		// the parent must implement it in vertical mode.
		if (fromWhere == 1) {
			viewPager = (VerticalViewPager) rootView.findViewById(R.id.viewPager_epaperlayout);
			((VerticalViewPager) viewPager).setTouchCallBackListener((VerticalViewPager.OnSwipeListener) getParentFragment());
			viewPager.setVisibility(View.VISIBLE);
		} else {

			// The resource flag forces vertical mode and sets fromWhere to 1, which later code
			// checks along with the same flag.
			if ("1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
				viewPager = (VerticalViewPager) rootView.findViewById(R.id.viewPager_epaperlayout);
				((VerticalViewPager) viewPager).setTouchCallBackListener((VerticalViewPager.OnSwipeListener) getParentFragment());
				fromWhere = 1;
			} else {
				viewPager = (NewsViewPager) rootView.findViewById(R.id.viewPager_epaperlayout2);
			}
			viewPager.setVisibility(View.VISIBLE);
		}
		if ("1".equals(activity.getResources().getString(R.string.isShowEpaperLayoutData))) {
			dateView.setVisibility(View.VISIBLE);
		} else {
			dateView.setVisibility(View.GONE);
		}
		// Added after the pager is chosen, so the listener belongs to whichever pager is in use.
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		if(fromWhere == 1){
			((VerticalViewPager) viewPager).setCurFragment(this);
		}

		// Stops parent views from taking over touch gestures on this fragment.
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 通知父View不要拦截触摸事件
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Returning false leaves the event to be handled by the views below.
				return false;
			}
		});
		reloadLayoutIfNeeded();
		return rootView;
	}

	/**
	 * @method showLayouts 显示
	 * @param layoutResponse
	 */
	public void showLayouts(final EPaperLayoutResponse layoutResponse) {
		super.resetState();
		
		// A fragment being removed, or an empty layout list, leaves the current pages as they are.
		if (isRemoving() || (layoutResponse == null) || (layoutResponse.layouts == null) || (layoutResponse.layouts.size() <= 0)) {
			return;
		}
		curPage = 0;
		// Both arrays get one slot per layout; the views themselves are created later inside
		// pendingLayout.
		areaViews = new MapAreaView[layoutResponse.layouts.size()];
		pageRatios = new float[layoutResponse.layouts.size()];
		// In horizontal mode an existing adapter is told its count changed now, since getCount
		// already reads the new array.
		if (adapter != null && "0".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
			adapter.notifyDataSetChanged();
		}
		viewPager.setVisibility(View.VISIBLE);
		// Resets the pager to full size with no margins, undoing any sizing done for the previous
		// issue's first page.
		LinearLayout.LayoutParams gallerParams = new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT,
				ViewPager.LayoutParams.MATCH_PARENT);
		gallerParams.topMargin = 0;
		gallerParams.bottomMargin = 0;
		viewPager.setLayoutParams(gallerParams);
		heightCache.clear();
		viewPager.removeCallbacks(pendingLayout); // a newer set of layouts replaces one still waiting
		// Runs 100 ms later through the pager's message queue, presumably so the pager has a
		// measured height when the first image is sized.
		pendingLayout = new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < layoutResponse.layouts.size(); i++) {
					MapAreaView areaView = new MapAreaView(activity, ReaderApplication.getInstace());
					areaView.pager = viewPager;
					EPaperLayoutResponse.EpaperLayout layoutRes = layoutResponse.layouts.get(i);

					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
					areaView.setLayoutParams(params);
					areaView.setImageResource(R.drawable.list_image_default);
					areaView.setScaleType(ImageView.ScaleType.FIT_CENTER);

					areaViews[i] = areaView;
					areaView.computePagerBounds(viewPager);
					// Width and height go through string form before parsing; a page 1200 wide and
					// 1600 high gives a ratio of 0.75.
					pageRatio = Float.parseFloat("" + layoutRes.width) / Float.parseFloat("" + layoutRes.height);
					pageRatios[i] = pageRatio;
					areaView.scale = pageRatio;
					areaView.setLayout(layoutRes);
					areaView.setHandler(handler);
					// 0 marks the page's height as not yet recorded.
					heightCache.put(i, 0);
				}
				// 加载第一页的图
				String imageUrl = layoutResponse.layouts.get(0).picUrl;

				// Guard for an empty view array; it can only fail if the array was replaced with
				// an empty one.
				if (areaViews == null || areaViews.length == 0) {
					return;
				}
				if (StringUtils.isEmpty(imageUrl)) {
					areaViews[0].setImageDrawable(defaultDrawable);
				}else {
					if (areaViews[0] != null) {
						try {
							// The query string asks for a resize to width 480, and for non-GIF
							// URLs a webp format; Glide delivers the result later, so the adapter
							// below is set before this callback sizes the pager.
							Glide.with(getActivity())
									.load(imageUrl
											+ ((imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")))
													? "?x-oss-process=image/resize,m_lfit,w_480,limit_0/auto-orient,0"
													: "?x-oss-process=image/resize,m_lfit,w_480,limit_0/auto-orient,0/format,webp"))
									.placeholder(placeholderDrawable)
									.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
										@Override
										public void onResourceReady(Drawable resource,
												com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
											
											 int drawableInstrinsicWidth =resource.getIntrinsicWidth();
											 Bitmap bitmap = BitmapUtil.drawableToBitmap(resource);
											 int bitmapHeight = bitmap.getHeight();
											 int bitmapWidth1 = bitmap.getWidth();
											 float picHeight = bitmapHeight;
											 
											 WindowManager wm = (WindowManager) EPaperLayoutFragment.this.getActivity().getWindowManager();
											 // 屏幕 宽度
											 int screenWidth = wm.getDefaultDisplay().getWidth();
											 // 屏幕 高度
											 int screenHeight = wm.getDefaultDisplay().getHeight();
											 
											 // The page is fitted to the screen width; its height
											 // at that width is screenWidth divided by the ratio,
											 // and the rest of the pager height is split into
											 // equal top and bottom space.
											 int height = viewPager.getMeasuredHeight();
											 float pageHeight=height;											 
										     float ratio=	pageRatios[0];
											 float drawableHeight = screenWidth;
											 if (areaViews != null && areaViews.length > 0 && areaViews[0] != null)
											 {
												 ViewGroup.LayoutParams params2 = areaViews[0].getLayoutParams();
												 params2.height = bitmapHeight;
												 areaViews[0].setLayoutParams(params2);
												 // Worked example: width 1080 and ratio 0.75 give a
												 // height of 1440; with a pager 1800 high the space
												 // is 180 on each side, and a negative space is
												 // clamped to 0.
												 float ratioHeight =	drawableHeight/ratio;
												 float space = (pageHeight-ratioHeight)/2;
												 if(space<0)
												 {
													 space = 0;
												 }
												 LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) viewPager.getLayoutParams();
												 // The pager's own height becomes the fitted page
												 // height; this cast requires a LinearLayout parent,
												 // matching the params set earlier in showLayouts.
												 params.height =(int) (drawableHeight/pageRatios[0]);
												 params.weight =drawableHeight;
												 // pageOverflow records whether the decoded image is
												 // no taller than the space above the page.
												 if(picHeight<=space)
												 {
													 pageOverflow = true;
												 }else
												 {
													 pageOverflow = false;
												 }
												 // Horizontal mode centers the page with margins;
												 // vertical mode uses padding and tells the page view
												 // the offset, then sets skipPageMargin for the next
												 // page change.
												 if ("0".equalsIgnoreCase(EPaperLayoutFragment.this.getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
													 params.setMargins(0, (int) (space), 0, (int) (space));	
												}else {
													viewPager.setPadding(0, (int) space, 0, (int) space);
													areaViews[0].setMarginSize(space);
													skipPageMargin = true;
												}
												 viewPager.setLayoutParams(params);
												 // The first page's height is recorded as the
												 // measured height before margins were applied, for
												 // reuse in onPageSelected.
												 heightCache.put(0, height);
												
												 viewPager.setCurrentItem(0);
												if (bitmap != null && areaViews[0] != null) {
													areaViews[0].setImageBitmap(bitmap);
												}
											}									
										}										
									});
							// In gray theme the filter is applied right away, before the image
							// arrives.
							if (theme.themeGray == 1) {
								ImageFilters.applyGrayscale(areaViews[0]);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// A new adapter over areaViews is set each time the layouts change.
				adapter = new PageAdapter();
				viewPager.setAdapter(adapter);
				// The pager is told which view is the current page, using the pager class chosen
				// in onCreateView.
				if(fromWhere == 1 || "1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isBottomEpaperVerticalLoad))){
					((VerticalViewPager) viewPager).setImageView(areaViews[0]);
				}else {
					((NewsViewPager) viewPager).setImageView(areaViews[0]);
				}
			}
		};
		viewPager.postDelayed(pendingLayout, 100);
	}

	/**
	 * @method PageAdapter viewPager适配器
	 */
	class PageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Count comes from the current areaViews array, so it changes as soon as showLayouts
			// replaces that array.
			return areaViews.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				if (areaViews != null && areaViews.length > position && areaViews[position] != null) {
					// The view is removed only if it is still in the array at that position.
					container.removeView(areaViews[position]);
				}
				if (adapter != null) {
					// Notifies the adapter whenever a page is destroyed; the call is wrapped in
					// the same try block as the removal.
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {

			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				// Same mode test as in onCreateView, so the cast matches the pager created there;
				// a failure is logged and the view is still returned.
				if(fromWhere==1 || "1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isBottomEpaperVerticalLoad))){
					((VerticalViewPager) container).addView(areaViews[position]);
				}else {
					((NewsViewPager) container).addView(areaViews[position]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The view itself serves as the page key, which is why isViewFromObject compares by
			// identity.
			return areaViews[position];
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int i, float v, int i2) {
			// Keeps parent views from intercepting touches while the pages are being swiped.
			viewPager.getParent().requestDisallowInterceptTouchEvent(true);
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}

		@Override
		public void onPageSelected(final int position) {
			SystemClock.sleep(5);
			// In vertical mode after the first page has been padded, a forward jump of two or more
			// pages is ignored, so curPage and the pager size stay as they were.
			if (curPage != 0 && position - curPage >= 2 && skipPageMargin){
				return;
			}
			
			LinearLayout.LayoutParams gallerParams = new LinearLayout.LayoutParams(
					ViewPager.LayoutParams.MATCH_PARENT,
					ViewPager.LayoutParams.MATCH_PARENT);
			// Clears the margins and height set for the previous page before the new page is
			// measured.
			viewPager.setLayoutParams(gallerParams);
			/** 切换界面的时候回收不是当前界面的图片 */
			if ("1".equalsIgnoreCase(getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
				if (areaViews.length > curPage && areaViews[curPage] != null) {
					areaViews[curPage].setImageDrawable(null);
				}
			}
			// Must be updated before the image callback, because openNewsDetail and setPage read
			// curPage.
			curPage = position;
			Logger.logDebug("onPageSelected : ", "" + position);

			EPaperLayoutResponse.EpaperLayout layoutRes = null;
			if (layoutResponse != null && layoutResponse.layouts != null && layoutResponse.layouts.size() > 0) {
				layoutRes = layoutResponse.layouts.get(position);
			}
			if (layoutRes != null) {
				final String imageUrl = layoutRes.picUrl;
				if (areaViews != null && areaViews.length > position && areaViews[position] != null) {
					if (StringUtils.isEmpty(imageUrl)) {
						areaViews[position].setBackgroundResource(R.drawable.list_image_default);
					} else {
						try {
							com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).asDrawable();
							requestBuilder = requestBuilder.load(
									imageUrl + ((imageUrl != null && (imageUrl.endsWith(".gif") || imageUrl.endsWith(".GIF")))
											? "?x-oss-process=image/resize,m_lfit,w_480,limit_0/auto-orient,0"
											: "?x-oss-process=image/resize,m_lfit,w_480,limit_0/auto-orient,0/format,webp"));
							requestBuilder.placeholder(R.drawable.list_image_default)
									.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
								@Override
								public void onResourceReady(Drawable resource,
										com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
									try {
										 int drawableInstrinsicWidth =resource.getIntrinsicWidth();
										 Bitmap bitmap = BitmapUtil.drawableToBitmap(resource);
										 int bitmapHeight = bitmap.getHeight();
										 int bitmapWidth = bitmap.getWidth();
										 float picHeight = bitmapHeight;

										 WindowManager wm = (WindowManager) EPaperLayoutFragment.this.getActivity().getWindowManager();
										 // 屏幕 宽度
										 int screenWidth = (int) wm.getDefaultDisplay().getWidth();
										 
										 int screenHeight=(int) wm.getDefaultDisplay().getHeight();
										 
										 // The first height recorded for a page is reused on later
										 // selections; otherwise the current measurement is
										 // stored, which may itself be 0.
										 int height = viewPager.getMeasuredHeight();
										 if(heightCache.get(position)!=0)
										 {
											 height=heightCache.get(position);
										 }else
										 {
											 heightCache.put(position, height);
										 }
										 
										 float pageHeight=height;
										 
										 float drawableHeight = screenWidth;
										 float ratio=	pageRatios[position];
										 
										 ViewGroup.LayoutParams params = areaViews[position].getLayoutParams();
										 params.height = bitmapHeight;
										 areaViews[position].setLayoutParams(params);
										 float ratioHeight =	drawableHeight/ratio;
										 // Same sizing as the first page: width 1080 and ratio
										 // 0.75 give 1440, and a recorded height of 1800 leaves
										 // 180 of space on each side.
										 float space = (pageHeight-ratioHeight)/2;

										 LinearLayout.LayoutParams mParams=(LinearLayout.LayoutParams) viewPager.getLayoutParams();
										 mParams.height=(int)(drawableHeight/pageRatios[position]);
										 mParams.weight = drawableHeight;
										 	
										 if(space<0)
										 {
											 space = 0;
										 }
										 float spaceTemp = space;
										 int mDifference = 1;
										 // On screens at least 2030 pixels tall, when the space is
										 // at least the image width, the space used is fixed: 440
										 // when half the page height is at least 400, else 400. A
										 // page height of 1440 gives 720, so 440 is used and
										 // subtracted from space.
										 if (screenHeight >= 2030) {
											if(Math.ceil(space)>=bitmapWidth){
												int mHeight = mParams.height/2 >= 400? 440:400;
												space = space - mHeight;
												mDifference = 0;
												spaceTemp = mHeight;
											}
										 }
										 // An image no taller than the space gets margins, except
										 // in vertical mode while skipPageMargin is set and the
										 // resource flag is not "1".
										 if(picHeight<=spaceTemp)
										 {
											 if(skipPageMargin){
												 if ("1".equalsIgnoreCase(EPaperLayoutFragment.this.getResources().getString(R.string.isBottomEpaperVerticalLoad))) {	
												 mParams.setMargins(0, (int) spaceTemp, 0, (int) spaceTemp);
												 }
												 // skipPageMargin is cleared once a page at position
												 // 1 or later is laid out this way, so later pages
												 // get margins again.
												 if (position >= 1) {
													 skipPageMargin = false;
												}
											 }else {
												 mParams.setMargins(0, (int) spaceTemp, 0, (int) spaceTemp);											 
											 }
											 pageOverflow = true;
											 // The page view's offset is 1 unless the tall-screen
											 // branch ran, in which case it is the reduced space.
											 areaViews[position].setMarginSize(mDifference==1? 1:space);
										 }else
										 {
											 // Taller images are centered like the first page:
											 // margins in horizontal mode, padding and an offset
											 // on the page view in vertical mode.
											 if ("0".equalsIgnoreCase(EPaperLayoutFragment.this.getResources().getString(R.string.isBottomEpaperVerticalLoad))) {
												 mParams.setMargins(0, (int) (spaceTemp), 0, (int) (spaceTemp));	
											}else {
												viewPager.setPadding(0, (int) spaceTemp, 0, (int) spaceTemp);
												areaViews[position].setMarginSize(spaceTemp);
											}
											 pageOverflow = false;
										 }
										 viewPager.setLayoutParams(mParams);
										 	
										// Bounds are recomputed after the pager's size changes,
										// before the bitmap is shown.
										areaViews[position].computePagerBounds(viewPager);
										if (bitmap != null) {
											areaViews[position].setImageBitmap(bitmap);
										}							 
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// The pager is told the new current page right away, without waiting for its
					// image to arrive.
					if(fromWhere == 1 || "1".equals(ReaderApplication.getInstace().getResources().getString(R.string.isBottomEpaperVerticalLoad))){
						if(areaViews[position] != null)
							((VerticalViewPager) viewPager).setImageView(areaViews[position]);
					}else {
						if(areaViews[position] != null)
							((NewsViewPager) viewPager).setImageView(areaViews[position]);
					}
					if (theme.themeGray == 1) {
						ImageFilters.applyGrayscale(areaViews[position]);
					}
					// Sets the pager to the page that was just selected.
					viewPager.setCurrentItem(position);
				}
				Logger.logDebug("imageUrl : ", position + " : " + imageUrl);
			}
		}
	}
	
}
