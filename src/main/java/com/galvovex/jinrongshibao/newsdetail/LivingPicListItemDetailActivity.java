/*
 * Shows one live item as a two-page ViewPager, with a live picture fragment at index 0 and a
 * comment list at 1. Two half-pill tab texts mirror the page. readIntentArgs keeps the intent
 * Bundle and the SeeLiving item. initData then builds both fragments, fills the shared Bundle for
 * the comment side, sets the adapter, and records the visit and an event. applyTheme and
 * updateTabState color the background and tabs from ThemeData's themeGray and themeColor. Clicks
 * switch pages, leave, open the comment sheet after login and phone checks, or share, optionally
 * with a screenshot that distroyWxBitmap later frees. applyTheme and initData use bound views, so
 * binding must happen first.
 */
package com.galvovex.jinrongshibao.newsdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.CommentBaseActivity;
import com.galvovex.jinrongshibao.comment.ui.CommentListFragment;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.common.FollowStore;
import com.galvovex.jinrongshibao.config.ConfigManager;
import com.galvovex.jinrongshibao.discuss.presenter.CommitCommentPresenter;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;
import com.galvovex.jinrongshibao.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.jinrongshibao.newsdetail.bean.SeeLiving;
import com.galvovex.jinrongshibao.newsdetail.fragments.DetailLivingPicFragment;
import com.galvovex.jinrongshibao.newsdetail.model.EventRepository;
import com.galvovex.jinrongshibao.util.BitmapUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.widget.NewShareAlertDialog;
import com.galvovex.jinrongshibaoCommon.util.DeviceUtil;
import com.galvovex.jinrongshibaoCommon.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity itself is the click target used by the binder and the page listener for the
 * ViewPager.
 */
public class LivingPicListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @Bind(R.id.living_list_item_detail_rl)
    RelativeLayout seeListItemRlay;//整体背景
    @Bind(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @Bind(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @Bind(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;
    @Bind(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;

    @Bind(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @Bind(R.id.see_list_item_detail_comment)
    ImageView seeListItemDetailComment;
    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;

    /**
     * Read from the intent; its fileId and linkID go through Integer.valueOf, so they must be
     * numeric strings or a NumberFormatException is thrown.
     */
    private SeeLiving seeLiving;
    /**
     * When true, the back key, the back image and a right swipe all call fromGetuiFinish instead
     * of finish.
     */
    private boolean fromGetui = false;
    /**
     * Passed as the column name to the share dialog.
     */
    public String columnFullName;
    private DetailLivingPicFragment livingPicFragment;
    private CommentListFragment commentFragment;
    /**
     * Page order: index 0 is the live picture fragment and index 1 the comment list, matching the
     * tab indices used by updateTabState and setCurrentItem.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Screenshot for sharing, taken from the root view's drawing cache; it is set in shareShow and
     * released in distroyWxBitmap together with shareView.
     */
    private Bitmap shareBitmap;
    private View shareView;
    /**
     * Same object as commitBundle; initFragments writes keys into it and hands it to the comment
     * fragment as arguments.
     */
    private Bundle extras;
    private LivingPicPagerAdapter pagerAdapter;
    /**
     * Application-wide theme state: themeGray 1 means grey, 0 means use themeColor, any other
     * value means the theme_color resource. applyTheme can rewrite 0 to 2.
     */
    private ThemeData themeInfo = (ThemeData) ReaderApplication.applicationContext;

    /**
     * The loading and error callbacks here have empty bodies, so the base class's calls to them
     * have no visible effect on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.living_list_item_detail_activity;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.LivingTheme;
    }

    @Override
    protected void applyTheme() {
        // Only the status-bar window flags and initView depend on translucent status support; the
        // background and tab styling below run on every device.
        if (DeviceUtil.isTranslucentStatusSupported()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//设置透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 判断是否是灰度模式
            if (themeInfo.themeGray == 0 && StringUtils.isEmpty(themeInfo.themeColor)) {
                // Mode 0 with an empty color string becomes 2, so later branches use the
                // theme_color resource instead of calling Color.parseColor on an empty string.
                themeInfo.themeGray = 2;
            }
            int color = 0;
            if (themeInfo.themeGray == 1) {//灰度模式
                color = getResources().getColor(R.color.one_key_grey);
            } else if (themeInfo.themeGray == 0) {//普通模式
                color = Color.parseColor(themeInfo.themeColor);
            } else {
                color = getResources().getColor(R.color.theme_color);
            }
            initView();
        }
        // Created on every path, outside the translucent-status check.
        commitCommentPresenterIml = new CommitCommentPresenter(this);

        // Any mode other than 1 takes its color from themeColorValue.
        if (themeInfo.themeGray == 1) {
            seeListItemRlay.setBackgroundColor(mContext.getResources().getColor(R.color.one_key_grey));
            // GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right,
            // bottom-left. {60,60,0,0,0,0,60,60} rounds only the left corners, giving the live
            // tab's left half-pill shape.
            GradientDrawable bluegd = new GradientDrawable();
            bluegd.setColor(mContext.getResources().getColor(R.color.one_key_grey));
            bluegd.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
            bluegd.setStroke(1, mContext.getResources().getColor(R.color.white));

            seeListItemDetailBtnLiving.setBackgroundDrawable(BitmapUtil.createSelectorDrawable(mContext, bluegd, R.drawable.shape_left_half_selected, R.drawable.shape_left_half_selected, R.drawable.shape_left_half_selected));
            seeListItemDetailBtnLiving.setTextColor(BitmapUtil.createColorStateList(mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.one_key_grey), mContext.getResources().getColor(R.color.one_key_grey), mContext.getResources().getColor(R.color.one_key_grey)));

            GradientDrawable greygd = new GradientDrawable();
            greygd.setColor(mContext.getResources().getColor(R.color.one_key_grey));
            // {0,0,30,30,30,30,0,0} rounds only the right corners, giving the discussion tab's
            // right half-pill shape.
            greygd.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
            greygd.setStroke(1, mContext.getResources().getColor(R.color.white));

            seeListItemDetailBtnDiscussing.setBackgroundDrawable(BitmapUtil.createSelectorDrawable(mContext, greygd, R.drawable.shape_right_half_selected, R.drawable.shape_right_half_selected, R.drawable.shape_right_half_selected));
            // updateTabState then replaces both backgrounds and text colors with the tab-0 look,
            // so the screen opens with the live tab selected.
            updateTabState(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
        } else {
            // Same layout as the grey branch, with each grey color replaced by themeColorValue(),
            // which can be a custom color or the theme_color resource.
            seeListItemRlay.setBackgroundColor(themeColorValue());
            GradientDrawable bluegd = new GradientDrawable();
            bluegd.setColor(themeColorValue());
            bluegd.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
            bluegd.setStroke(1, mContext.getResources().getColor(R.color.white));

            seeListItemDetailBtnLiving.setBackgroundDrawable(BitmapUtil.createSelectorDrawable(mContext, bluegd, R.drawable.shape_left_half_selected, R.drawable.shape_left_half_selected, R.drawable.shape_left_half_selected));
            seeListItemDetailBtnLiving.setTextColor(BitmapUtil.createColorStateList(mContext.getResources().getColor(R.color.white), themeColorValue(), themeColorValue(), themeColorValue()));

            GradientDrawable graygd = new GradientDrawable();
            graygd.setColor(themeColorValue());
            graygd.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
            graygd.setStroke(1, mContext.getResources().getColor(R.color.white));

            seeListItemDetailBtnDiscussing.setBackgroundDrawable(BitmapUtil.createSelectorDrawable(mContext, graygd, R.drawable.shape_right_half_selected, R.drawable.shape_right_half_selected, R.drawable.shape_right_half_selected));
            updateTabState(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
        }
    }

    /**
     * 释放分享用的截图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(EventMessages.ShareImageEvent event) {
        // Runs for ShareImageEvent posts on the main thread and is also called directly by
        // shareShow. A screenshot is freed only when both shareView and shareBitmap are set. The
        // toast shows only for a non-empty message, so shareShow's empty-message call stays
        // silent.
        if (event != null) {
            if (shareView != null && shareBitmap != null) {
                shareView.destroyDrawingCache();
                shareView.setDrawingCacheEnabled(false);
                // If the bitmap was already recycled, the field keeps pointing at it; later calls
                // skip recycle through this same check.
                if (!shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isEmpty(event.message)) {
                    ToastUtil.showShort(mContext, event.message);
                }
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "直播";
    }

    @Override
    protected void readIntentArgs(Bundle extras) {
        this.extras = commitBundle = extras; // the comment box posts for what initFragments writes here
        // A missing "seeLiving" entry leaves the field null, and initData then fails when it reads
        // fileId.
        seeLiving = (SeeLiving) extras.getSerializable("seeLiving");
        boolean b = extras.getBoolean("isMyComment");
        // A missing boolean key reads as false, so a plain launch uses normal finish.
        fromGetui = extras.getBoolean("isFromGeTui");
        columnFullName = extras.getString("columnFullName");
    }

    @Override
    protected void initData() {
        // Marks the live tab before the adapter exists, matching the page 0 the pager starts on.
        seeListItemDetailBtnLiving.setSelected(true);
        initFragments();

        // With only two pages, a limit of 1 keeps both fragments alive while the user switches
        // between them.
        viewpagerDetailFragmentContent.setOffscreenPageLimit(1);
        // Swipes reach onPageSelected, which keeps the tab look in sync with the page.
        viewpagerDetailFragmentContent.addOnPageChangeListener(this);
        pagerAdapter = new LivingPicPagerAdapter(getSupportFragmentManager());

        viewpagerDetailFragmentContent.setAdapter(pagerAdapter);

        // fileId is parsed as an int here and again in recordVisit, so a non-numeric id stops
        // initData at this point.
        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));
        recordVisit();// 记录曾阅读
        //事件总记录
        EventRepository.getInstance().postEvent(seeLiving.fileId + "", "0", "0", "0", null);
    }

    //初始化Fragment
    private void initFragments() {
        // The picture fragment gets its own Bundle holding only seeLiving and aid. Every extras
        // write in this method goes to the Bundle that later becomes the comment fragment's
        // arguments and commitBundle. For example, linkID "123" is stored as newsid 123.
        livingPicFragment = new DetailLivingPicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        bundle.putString("aid", seeLiving.fileId);
        extras.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        extras.putInt("sourceType", 1);
        extras.putInt("articleType", 6);//6表示直播
        extras.putString("topic", seeLiving.title);
        livingPicFragment.setArguments(bundle);
        fragments.add(livingPicFragment);

        commentFragment = new CommentListFragment();

        // Both fragment flags are stored as given; how the comment fragment reads them is up to
        // that fragment.
        extras.putBoolean("showSubmitFrame", true);
        extras.putBoolean("canReply", false);
        extras.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        extras.putInt("sourceType", 1);
        extras.putInt("articleType", 6);
        extras.putString("topic", seeLiving.title);
        commentFragment.setArguments(extras);
        fragments.add(commentFragment);
    }

    @Override
    protected boolean isToolbarShown() {
        return false;
    }

    @Override
    public void showError(String msg) {
    }


    /**
     * Serves pages straight from the fragments list, so initFragments must fill it before
     * setAdapter. An index past its size throws from get.
     */
    private class LivingPicPagerAdapter extends FragmentPagerAdapter {

        public LivingPicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @OnClick({R.id.see_list_item_detail_share, R.id.see_list_item_detail_btn_living, R.id.see_list_item_detail_btn_discussing, R.id.see_list_item_detail_back, R.id.see_list_item_detail_comment})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.see_list_item_detail_share:
                shareShow();
                break;
            case R.id.see_list_item_detail_btn_living:
                // Tabs are restyled first and then the page is switched. If the page really
                // changes, onPageSelected applies the same tab state once more.
                updateTabState(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
                viewpagerDetailFragmentContent.setCurrentItem(0);
                break;
            case R.id.see_list_item_detail_btn_discussing:
                updateTabState(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 1);
                viewpagerDetailFragmentContent.setCurrentItem(1);
                break;
            case R.id.see_list_item_detail_back:
                if (fromGetui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.see_list_item_detail_comment:
                intent = new Intent();
                // Gate 1: a guest is sent to the login screen with isRedirectLogin, plus a toast,
                // unless the isOpenNotLoggedInCommitComment resource allows guest comments.
                if (!readApp.isLogins && !mContext.getResources().getBoolean(R.bool.isOpenNotLoggedInCommitComment)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    intent.putExtras(bundle);
                    intent.setClass(mContext, NewLoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), mContext.getResources().getString(R.string.please_login));
                } else {
                    // Gate 2: a logged-in account with uType above 0 and no mobile goes to the
                    // phone-binding screen, but only when the isMustBingPhone string resource
                    // equals "1".
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && getResources().getString(R.string.isMustBingPhone).equals("1")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, NewRegisterActivity2.class);
                        startActivity(intent);
                        ToastUtil.showShort(ReaderApplication.getInstace().getApplicationContext(), getResources().getString(R.string.please_bing_phone_msg));
                    } else {
                        // Only after both gates pass is the comment bottom sheet from the base
                        // class set up and shown.
                        showCommentComit(false);
                        mMyBottomSheetDialog.showDialog();
                    }
                }
                break;
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void recordVisit() {
        // The visit is stored only when FollowStore reports itself available; otherwise nothing is
        // recorded.
        if (FollowStore.isAvailable(mContext)) {
            FollowStore.save(mContext, Integer.valueOf(seeLiving.fileId));
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Position is 0 or 1 with two pages; any other value matches no case in updateTabState and
        // changes nothing.
        updateTabState(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, position);
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void rightMoveEvent() {
        // A right swipe leaves the screen the same way as the back button.
        if (fromGetui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * 分享
     */
    public void shareShow() {
        // Builds web url + "/live_detail?newsid=" + fileId + "_" + post_sid. For example, fileId
        // "42" gives ".../live_detail?newsid=42_" followed by the post_sid string.
        String shareUrl = ConfigManager.getInstance().getWebUrl() + "/live_detail?newsid=" + seeLiving.fileId + "_" + getResources().getString(R.string.post_sid);

        if (getResources().getBoolean(R.bool.isShowWxMinProgram)) {
            // Frees any earlier screenshot first, with an empty message so no toast appears,
            // before a new one is taken.
            distroyWxBitmap(new EventMessages.ShareImageEvent(false, ""));
            shareBitmap = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            // The screenshot comes from the root view's drawing cache. shareView is kept so
            // distroyWxBitmap can destroy that cache and turn it off later.
            shareView = getWindow().getDecorView().getRootView();
            shareView.setDrawingCacheEnabled(true);
            shareView.buildDrawingCache();
            shareBitmap = shareView.getDrawingCache();
            getStatusBarHeight();
        }

        // Empty share text or image URL from the picture fragment is passed as "".
        // livingPicFragment exists only after initData has run initFragments.
        NewShareAlertDialog shareDialog = new NewShareAlertDialog(mContext, columnFullName, this, seeLiving.title,
                StringUtils.isEmpty(livingPicFragment.getShareContent()) ? "" : livingPicFragment.getShareContent(), "0", "10",
                seeLiving.fileId, seeLiving.linkID, StringUtils.isEmpty(livingPicFragment.getShareImageUrl()) ? "" : livingPicFragment.getShareImageUrl(), null, shareUrl, null);

        shareDialog.setShowPoster(mContext.getResources().getBoolean(R.bool.isShowNewsPoster));
        shareDialog.show();
    }

    private void updateTabState(TextView leftText, TextView rightText, int tabIndex) {
        // The selected side gets the predrawn half-selected shape with theme or grey text. The
        // other side gets a filled GradientDrawable in that color with white text. Index 0 fills
        // the right tab (right corners, radius 30); index 1 fills the left tab (left corners,
        // radius 60). Any other index does nothing.
        switch (tabIndex) {
            case 0://左边被点中
                leftText.setSelected(true);
                rightText.setSelected(false);
                if (themeInfo.themeGray == 1) {
                    GradientDrawable bluegd = new GradientDrawable();
                    bluegd.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    bluegd.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
                    bluegd.setStroke(1, mContext.getResources().getColor(R.color.white));

                    leftText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_left_half_selected));
                    leftText.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                    rightText.setBackgroundDrawable(bluegd);
                    rightText.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    GradientDrawable bluegd = new GradientDrawable();
                    bluegd.setColor(themeColorValue());
                    bluegd.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
                    bluegd.setStroke(1, mContext.getResources().getColor(R.color.white));

                    leftText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_left_half_selected));
                    leftText.setTextColor(themeColorValue());
                    rightText.setBackgroundDrawable(bluegd);
                    rightText.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case 1://右边被点中
                leftText.setSelected(false);
                rightText.setSelected(true);
                if (themeInfo.themeGray == 1) {
                    GradientDrawable bluegd = new GradientDrawable();
                    bluegd.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    bluegd.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
                    bluegd.setStroke(1, mContext.getResources().getColor(R.color.white));

                    leftText.setBackgroundDrawable(bluegd);
                    leftText.setTextColor(mContext.getResources().getColor(R.color.white));
                    rightText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_right_half_selected));
                    rightText.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                } else {
                    GradientDrawable bluegd = new GradientDrawable();
                    bluegd.setColor(themeColorValue());
                    bluegd.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
                    bluegd.setStroke(1, themeColorValue());

                    leftText.setBackgroundDrawable(bluegd);
                    leftText.setTextColor(mContext.getResources().getColor(R.color.white));
                    rightText.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_right_half_selected));
                    rightText.setTextColor(themeColorValue());
                }
                break;
        }
    }

    private int themeColorValue() {
        // An empty themeColor falls back to the theme_color resource. Otherwise Color.parseColor
        // is used, so "#1E90FF" gives that color's int and an unparseable string throws
        // IllegalArgumentException.
        return StringUtils.isEmpty(themeInfo.themeColor) ? mContext.getResources().getColor(R.color.theme_color) : Color.parseColor(themeInfo.themeColor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For an item opened with isFromGeTui, the back key runs fromGetuiFinish and returns true
        // to consume the event; all other keys go to the default handling.
        if ((fromGetui) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
