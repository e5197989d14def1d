package com.galvovex.jinrongshibao.home.ui;

/** A row of the user-centre menu (UserCenterAdapter): its icon and title. */
public class UserCenterMenuItem {
    private final int iconResId;
    private final String title;

    public UserCenterMenuItem(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
