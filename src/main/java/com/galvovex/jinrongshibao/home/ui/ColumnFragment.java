/*
 * Shows the login state in a single centred text view: the account's nickname and score when
 * logged in, otherwise a not-logged-in text whose tap opens the login screen. It re-reads the
 * account whenever a user-centre refresh event arrives on the bus. It joins the bus in onCreate
 * and leaves it in onDestroy.
 */
package com.galvovex.jinrongshibao.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.ReaderApplication;
import com.galvovex.jinrongshibao.bean.Column;
import com.galvovex.jinrongshibao.common.EventMessages;
import com.galvovex.jinrongshibao.memberCenter.beans.Account;
import com.galvovex.jinrongshibao.memberCenter.ui.NewLoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The 个人中心 (user centre) column tab: the account's name and score, or a login entry. */
public class ColumnFragment extends Fragment {
    public Column column;
    private TextView accountView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment has no arguments.
        column = getArguments() == null ? null : (Column) getArguments().getSerializable("column");
        // Registering in onCreate rather than onCreateView keeps it to once per fragment, even
        // when the view is rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        accountView = new TextView(getContext());
        accountView.setGravity(Gravity.CENTER);
        accountView.setTextSize(18);
        accountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, the tap does nothing.
                if (!ReaderApplication.getInstace().isLogins) {
                    startActivity(new Intent(getActivity(), NewLoginActivity.class));
                }
            }
        });
        showAccount();
        return accountView;
    }

    private void showAccount() {
        Account account = ReaderApplication.getInstace().getAccountInfo();
        if (ReaderApplication.getInstace().isLogins && account != null) {
            // Nickname "A" with 120 points gives "A", a line break, then "120" followed by the
            // unit string.
            accountView.setText(account.getNickName() + "\n" + account.getScores() + getString(R.string.scoreMallUnit));
        } else {
            accountView.setText(R.string.drawer_not_login);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserCenter(EventMessages.UserCenterRefreshEvent event) {
        // Events can arrive before the view exists, so the text is only refreshed once it has been
        // created.
        if (accountView != null) {
            showAccount();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
