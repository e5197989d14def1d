// Stand-in for the app's Aliyun player-view module (com.aliplayer.model, not in the sources): a bar
// with a back button and the title over the player.
package com.aliplayer.model.view.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunScreenMode;

public class ControlView extends LinearLayout implements ViewAction {
    public interface OnControlHideShowListener {
        void onHideShow(boolean toHide);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    private final TextView backButton;
    private final TextView titleView;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private boolean hideBackButton;
    private OnControlHideShowListener hideShowListener;
    private OnBackClickListener backClickListener;

    public ControlView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new TextView(context);
        backButton.setText("<");
        backButton.setTextColor(Color.WHITE);
        backButton.setPadding(24, 12, 24, 12);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) backClickListener.onBackClick();
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        addView(backButton);
        addView(titleView);
        updateBackButton();
    }

    public void setTitleTxt(String title) {
        titleView.setText(title);
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        screenMode = mode;
        updateBackButton();
    }

    public void setHideBackButton(boolean hide) {
        hideBackButton = hide;
        updateBackButton();
    }

    /** The stand-in has no more-menu, so there is nothing to show. */
    public void setMoreButtonVisible(boolean visible) {
    }

    @Override
    public void hide(HideType hideType) {
        setVisibility(GONE);
        if (hideShowListener != null) hideShowListener.onHideShow(true);
    }

    public void setOnControlHideShowListener(OnControlHideShowListener l) {
        hideShowListener = l;
    }

    public void setOnBackClickListener(OnBackClickListener l) {
        backClickListener = l;
    }

    private void updateBackButton() {
        backButton.setVisibility(hideBackButton && screenMode == AliyunScreenMode.Small ? GONE : VISIBLE);
    }
}
