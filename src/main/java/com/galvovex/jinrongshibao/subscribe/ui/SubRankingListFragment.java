/*
 * Shows a ranking list of recommended subscription articles for one column, with a picker for the
 * ranking period. initViews resolves the theme colour and creates a RankingPresenter, then asks it
 * for the periods and for the list of the current columnId and rankType. The presenter answers
 * through showRankPhases, showArticles or showError. showRankPhases fills phaseNames and
 * rankPhases in step, index for index. Tapping the date label opens a bottom wheel dialog over
 * phaseNames. OK takes the chosen index, reads that phase's rankType and reloads the list. The
 * dialog keeps selectedPhaseIndex and defaultPhaseIndex across openings so that it reopens at the
 * last choice.
 */
package com.galvovex.jinrongshibao.subscribe.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.ThemeData;
import com.galvovex.jinrongshibao.base.BaseFragment2;
import com.galvovex.jinrongshibao.bean.RecSubColumn;
import com.galvovex.jinrongshibao.subscribe.presenter.RankingPresenter;
import com.galvovex.jinrongshibao.ranking.view.RankingView;
import com.galvovex.jinrongshibao.subscribe.adapter.SubNewsRankingListAdatper;
import com.galvovex.jinrongshibao.subscribe.bean.RankPhaseResponse;
import com.galvovex.jinrongshibao.util.DateUtils;
import com.galvovex.jinrongshibao.util.DensityUtil;
import com.galvovex.jinrongshibao.util.StringUtils;
import com.galvovex.jinrongshibao.util.ViewAnimUtils;
import com.galvovex.jinrongshibao.widget.ListViewOfNews;
import com.galvovex.jinrongshibao.widget.TypefaceTextView;
import com.galvovex.jinrongshibao.widget.WheelView;
import com.galvovex.jinrongshibaoCommon.util.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * 推荐订阅文章排行榜
 */
public class SubRankingListFragment extends BaseFragment2 implements BaseFragment2.LoadView,
        View.OnClickListener, RankingView {

    /**
     * Filled by the ViewBinder and nulled again on unbind.
     */
    @Bind(R.id.list_layout)
    ListViewOfNews list_layout;
    @Bind(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;
    @Bind(R.id.layout_error)
    LinearLayout layout_error;
    @Bind(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @Bind(R.id.lv_date)
    TypefaceTextView date_screening;
    @Bind(R.id.down_icon)
    ImageView down_icon;


    /**
     * The cast requires the application context to be a ThemeData instance, or it throws when the
     * fragment is created.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Resolved once in initViews. It colours the loading indicators and the OK text of the dialog.
     */
    private int themeColor;

    private SubNewsRankingListAdatper adapter;

    /**
     * Defaults to "2" unless the arguments carry "columnID".
     */
    private String columnId = "2";

    private RankingPresenter presenter;

    /**
     * Stays null until the "rankID" argument or a dialog choice sets it, and is passed to
     * loadRankList as it stands.
     */
    private String rankType;


    /**
     * Null until the first non-null showRankPhases. The OK handler reads it, which is reached only
     * after phaseNames is non-empty.
     */
    private ArrayList<RankPhaseResponse> rankPhases;

    private ArrayList<String> phaseNames = new ArrayList<>();

    private ArrayList<RecSubColumn.RecSubsArticlesBean> articles = new ArrayList<>();

    /**
     * -1 means no wheel position is held: it starts so and is reset on cancel. defaultPhaseIndex
     * is the position the wheel opens at.
     */
    int selectedPhaseIndex = -1;
    int defaultPhaseIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_news_ranking_list_layout;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setLoadView(list_layout, this);

        // A themeGray of 1 picks grey, and 0 parses the themeColor string. Color.parseColor throws
        // IllegalArgumentException for a malformed colour. Any other value uses the theme_color
        // resource.
        if (themeData.themeGray == 1) {
            themeColor = mContext.getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = mContext.getResources().getColor(R.color.theme_color);
        }

        int columnStyle = mContext.getResources().getInteger(R.integer.news_list_style);
        // Both branches set a divider height of 0 px.
        if (columnStyle == 2) {
            list_layout.setDividerHeight(DensityUtil.dip2px(mContext, 0));
        } else {
            list_layout.setDividerHeight(DensityUtil.dip2px(mContext, 0));
        }


        // Only value 1 is checked here; any other themeGray uses the themeColor resolved above.
        if (themeData.themeGray == 1) {//主题色
            list_layout.setLoadingColor(getResources().getColor(R.color.one_key_grey));
            avloadingprogressbar.setIndicatorColor(getResources().getColor(R.color.one_key_grey));
        } else {
            list_layout.setLoadingColor(themeColor);
            avloadingprogressbar.setIndicatorColor(themeColor);
        }


        String uid = "";
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid() + "";
        }

        // Passes this fragment as the RankingView, so results come back through the show callbacks
        // below.
        presenter = new RankingPresenter(mContext, this);

        // Both requests go out together, and their replies touch separate state: periods fill the
        // labels, the list fills the articles.
        presenter.loadRankPhase(columnId);
        presenter.loadRankList(columnId, rankType);

        // Starts with the empty articles list. showArticles later supplies data through
        // updateData.
        adapter = new SubNewsRankingListAdatper(mActivity, mContext, articles);
        date_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确保rankPhases有数据后，弹出选择框
                if (phaseNames.size() > 0) {
                    // Phase labels exist only after a non-null showRankPhases, so taps before then
                    // do nothing.
                    showScreeningDialog(phaseNames, "\u8bf7\u9009\u62e9\u5386\u53f2\u6392\u884c");
                    // Turns the arrow over 300 ms. The dismiss listener turns it back with true.
                    ViewAnimUtils.rotateArrow(down_icon, false, 300);
                }
            }
        });
        list_layout.setAdapter(adapter);
        // The error layout acts as a retry button, handled in onClick.
        layout_error.setOnClickListener(this);
    }


    @Override
    protected void handleArguments(Bundle bundle) {
        // A missing "columnID" keeps the current value, and a missing "rankID" yields null.
        columnId = bundle.getString("columnID", columnId);
        rankType = bundle.getString("rankID");
    }

    /**
     * The load-view refresh and bottom callbacks do nothing, so the list neither refreshes nor
     * pages.
     */
    @Override
    public void onMyRefresh() {

    }

    @Override
    public void onMyGetBootom() {

    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }


    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Asks the presenter to cancel outstanding requests. The callbacks below also guard with
     * isRemoving and isAdded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!(presenter == null)) {
            presenter.cancelRequests();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        // Only the error layout is handled. It reloads the list for the current columnId and
        // rankType.
        switch (v.getId()) {
            case R.id.layout_error:
                if (!(presenter == null)) {
                    presenter.loadRankList(columnId, rankType);
                }
                break;

        }
    }


    @Override
    public void showError(String message) {
        // Results arriving after the fragment is removed or detached are dropped before any view
        // is touched.
        if (isRemoving() || !isAdded()) {
            return;
        }
        // Hides the loader and the list and shows the tappable error layout with fixed text.
        avloadingprogressbar.setVisibility(View.GONE);
        layout_error.setVisibility(View.VISIBLE);
        view_error_tv.setText("\u6682\u65e0\u66f4\u591a\u6570\u636e");
        list_layout.setVisibility(View.GONE);
    }

    @Override
    public void showRankPhases(ArrayList<RankPhaseResponse> remResponse) {
        if (isRemoving() || !isAdded()) {
            return;
        }
        // A null reply leaves the earlier periods and labels in place.
        if (remResponse != null) {
            rankPhases = remResponse;

            // Cleared first so that a repeated reply does not append duplicate labels.
            phaseNames.clear();
            for (int i = 0; i < rankPhases.size(); i++) {
                RankPhaseResponse rankPhaseResponse = rankPhases.get(i);
                String startDate = DateUtils.formatDate(rankPhaseResponse.getRankStartTime(), "MM/dd");
                String endDate = DateUtils.formatDate(rankPhaseResponse.getRankEndTime(), "MM/dd");
                // Each label wraps rankNum in fixed text and ends with the dates. For example,
                // rankNum 12 running 03/01 to 03/07 gives a label ending in "(03/01 - 03/07)".
                String newPhase = "\u7b2c" + rankPhaseResponse.getRankNum() + "\u671f\u6392\u884c(" + startDate + " - " + endDate + ")";

                phaseNames.add(newPhase);

                if (date_screening != null) {//默认设置第一期
                    // Only a blank label is filled, so the first period, index 0, is shown by
                    // default and later replies do not overwrite it.
                    if (StringUtils.isBlank(date_screening.getText().toString())) {
                        date_screening.setText(newPhase);
                    }
                }
            }
        }
    }


    /**
     * Builds a bottom-anchored wheel dialog over list, with a title, cancel and OK. It returns at
     * once for a null or empty list.
     */
    private void showScreeningDialog(final ArrayList<String> list, String title) {
        if (list == null || list.size() == 0) return;
        final Dialog dialog = new Dialog(mContext, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogContentView = getLayoutInflater().inflate(
                R.layout.view_sub_ranking_screening_dialog_layout, null);
        dialog.setContentView(dialogContentView);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        Display display = mActivity.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The height is set after show() to 30% of the display height, so a 1920 px display gives
        // 576 px.
        lp.height = (int) (display.getHeight() * 0.3); // 设置高

        dialog.getWindow().setAttributes(lp);

        final TextView cancel_textView = (TypefaceTextView) dialogContentView.findViewById(R.id.dialog_cancel);
        final TextView ok_textView = (TypefaceTextView) dialogContentView.findViewById(R.id.dialog_ok);
        final WheelView wheelView = (WheelView) dialogContentView.findViewById(R.id.wheelListview);
        TypefaceTextView dialog_title = (TypefaceTextView) dialogContentView.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        ok_textView.setTextColor(themeColor);

        // With offset 1 the wheel takes zero-based selections, but its listener reports positions
        // one higher, as corrected below.
        wheelView.setOffset(1);
        wheelView.setItemsStringData(list);
        // Reopens at the last confirmed choice. After a cancel, selectedPhaseIndex is -1, so the
        // previous defaultPhaseIndex is kept. For example, confirming index 2 and then reopening
        // starts the wheel at 2.
        defaultPhaseIndex = (selectedPhaseIndex == -1) ? defaultPhaseIndex : selectedPhaseIndex;
        // Falls back to 0 when the stored index is past the end of a shorter list.
        if (list.size() > defaultPhaseIndex) {
            wheelView.setSeletion(defaultPhaseIndex);
        } else {
            wheelView.setSeletion(0);
        }
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // wheel positions are shifted by the offset of 1
                selectedPhaseIndex = selectedIndex - 1;
                Logger.logDebug("test55", "\u5f53\u524d\u9009\u62e9index\uff1a" + selectedPhaseIndex);

            }
        });

        cancel_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling forgets any wheel movement, so the next opening starts from
                // defaultPhaseIndex.
                selectedPhaseIndex = -1;
            }
        });

        ok_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Logger.logDebug("test55", "\u5173\u95eddialog\u65f6 index\u4e3a\uff1a" + selectedPhaseIndex);
                // A wheel that was never moved stands on the phase it was opened at.
                if (selectedPhaseIndex == -1) {
                    selectedPhaseIndex = list.size() > defaultPhaseIndex ? defaultPhaseIndex : 0;
                }
                // Both lists are indexed by the same position. Each index is checked against its
                // own list before use.
                if (date_screening != null && selectedPhaseIndex < phaseNames.size()) {

                    String phaseName = phaseNames.get(selectedPhaseIndex);
                    date_screening.setText(phaseName);
                }
                if (!(presenter == null)) {
                    if (selectedPhaseIndex < rankPhases.size()) {
                        // The period's rankType becomes the string passed to the presenter, for
                        // example 3 becomes "3".
                        rankType = "" + rankPhases.get(selectedPhaseIndex).getRankType();
                        presenter.loadRankList(columnId, rankType);
                    }
                }
            }
        });



        // Runs on every dismissal, by OK, cancel or touch outside, so the arrow always turns back.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ViewAnimUtils.rotateArrow(down_icon, true, 300);
            }
        });

    }

    @Override
    public void showArticles(ArrayList<RecSubColumn.RecSubsArticlesBean> newsArrayList) {

        if (isRemoving() || !isAdded()) {
            return;
        }
        // Null and empty replies both show the error layout instead of the list.
        if (newsArrayList == null) {
            showError("");
            return;
        }
        if (newsArrayList.size() == 0) {
            showError("");
            return;
        }
        // Replaces the held list with the new one rather than merging, and the adapter receives it
        // through updateData.
        articles = newsArrayList;
        if (layout_error != null) {
            layout_error.setVisibility(View.GONE);
        }
        // Shows the list again if an earlier showError hid it.
        if (list_layout != null && list_layout.getVisibility() != View.VISIBLE) {
            list_layout.setVisibility(View.VISIBLE);
        }
        adapter.updateData(articles);
    }


}
