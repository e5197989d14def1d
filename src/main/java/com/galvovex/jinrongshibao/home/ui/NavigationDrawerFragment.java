package com.galvovex.jinrongshibao.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;

/**
 * The home screen's left drawer: the account header (avatar, name, score) and the entries whose red
 * dots show unread tip-off and politics replies.
 */
public class NavigationDrawerFragment extends Fragment {

    public interface NavigationDrawerCallback {
        void onNavigationDrawerItemSelected(int position);
    }

    public TextView tvUserScore;
    public TextView titleNicknameLeft;
    public ImageView loginHeadLeft;
    public ImageView loginHeadLeftBg;
    public boolean needRefresh = true;
    private View tipoffDot;
    private View politicsDot;
    private DrawerLayout drawerLayout;
    private NavigationDrawerCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setClickable(true);

        android.widget.FrameLayout header = new android.widget.FrameLayout(getContext());
        loginHeadLeftBg = new ImageView(getContext());
        loginHeadLeftBg.setBackgroundColor(getResources().getColor(R.color.toolbar_home_news_bottom_line_color));
        header.addView(loginHeadLeftBg, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));
        LinearLayout account = new LinearLayout(getContext());
        account.setOrientation(LinearLayout.VERTICAL);
        account.setGravity(Gravity.CENTER);
        loginHeadLeft = new ImageView(getContext());
        loginHeadLeft.setImageResource(R.drawable.me_icon_head);
        account.addView(loginHeadLeft, new LinearLayout.LayoutParams(dp(64), dp(64)));
        titleNicknameLeft = new TextView(getContext());
        titleNicknameLeft.setTextColor(Color.WHITE);
        titleNicknameLeft.setTextSize(16);
        account.addView(titleNicknameLeft);
        tvUserScore = new TextView(getContext());
        tvUserScore.setTextColor(Color.WHITE);
        account.addView(tvUserScore);
        header.addView(account, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(160)));
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ReaderApplication.getInstace().isLogins) {
                    startActivity(new Intent(getActivity(), NewLoginActivity.class));
                }
            }
        });
        root.addView(header);

        tipoffDot = addItem(root, "我的报料", 0);
        politicsDot = addItem(root, "我的问政", 1);
        refreshLoginState();
        return root;
    }

    private View addItem(LinearLayout root, String text, final int position) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), dp(14), dp(16), dp(14));
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextColor(Color.DKGRAY);
        label.setTextSize(15);
        row.addView(label);
        ImageView dot = new ImageView(getContext());
        dot.setImageResource(R.drawable.icon_tab_user_selected);
        dot.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
        lp.leftMargin = dp(8);
        row.addView(dot, lp);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
                if (callback != null) {
                    callback.onNavigationDrawerItemSelected(position);
                }
            }
        });
        root.addView(row);
        return dot;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setUp(Activity activity, Toolbar toolbar, int fragmentId, DrawerLayout drawerLayout, String defaultTabId) {
        this.drawerLayout = drawerLayout;
        if (activity instanceof NavigationDrawerCallback) {
            callback = (NavigationDrawerCallback) activity;
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public void refreshLoginState() {
        if (titleNicknameLeft == null) {
            return;
        }
        Account account = ReaderApplication.getInstace().getAccountInfo();
        setAccount(ReaderApplication.getInstace().isLogins ? account : null);
    }

    public void setAccount(Account account) {
        if (titleNicknameLeft == null) {
            return;
        }
        if (account == null) {
            titleNicknameLeft.setText(R.string.drawer_not_login);
            tvUserScore.setText("");
            loginHeadLeft.setImageResource(R.drawable.me_icon_head);
        } else {
            titleNicknameLeft.setText(account.getNickName());
            tvUserScore.setText(account.getScores() + getString(R.string.scoreMallUnit));
        }
    }

    public void updateAccountInfo(Account account) {
        setAccount(account);
    }

    public void setInteraction(AccountBaseInfo.InteractionEntity interaction) {
        if (tipoffDot == null) {
            return;
        }
        tipoffDot.setVisibility(interaction != null && interaction.getTipoffReply() == 1 ? View.VISIBLE : View.GONE);
        politicsDot.setVisibility(interaction != null && interaction.getPoliticsReply() == 1 ? View.VISIBLE : View.GONE);
    }
}
