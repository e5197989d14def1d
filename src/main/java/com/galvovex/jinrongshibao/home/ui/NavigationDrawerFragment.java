package com.galvovex.jinrongshibao.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.home.ui.adapter.UserCenterAdapter2;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.beans.AccountBaseInfo;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;

import java.util.ArrayList;

/**
 * The home screen's left drawer: the account header (avatar, name, score) and the user-centre rows
 * (UserCenterAdapter2), whose red dot shows unread tip-off and politics replies.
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
    private UserCenterAdapter2 rowsAdapter;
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

        // one row per screen the program has; HomeActivity.onNavigationDrawerItemSelected opens it
        ArrayList<UserCenterItem> items = new ArrayList<>();
        items.add(new UserCenterItem(R.drawable.user_center_my_political, getString(R.string.user_center_my_political)));
        rowsAdapter = new UserCenterAdapter2(items, getContext());
        ListView rows = new ListView(getContext());
        rows.setAdapter(rowsAdapter);
        rows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closeDrawer();
                if (callback != null) {
                    callback.onNavigationDrawerItemSelected(position);
                }
            }
        });
        root.addView(rows, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        refreshLoginState();
        return root;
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
        if (rowsAdapter != null) {
            rowsAdapter.setInteractionEntity(interaction);
        }
    }
}
