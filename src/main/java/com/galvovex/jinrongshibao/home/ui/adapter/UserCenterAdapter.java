/*
 * Fills the user-center menu list. Each row shows an item's icon and title, and a red dot appears
 * on the row titled with the navigation_left_active string when the account's interaction info
 * reports a reply. Views come from a Butter Knife-bound holder kept in the row tag.
 */
package com.galvovex.jinrongshibao.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.home.ui.UserCenterMenuItem;
import com.galvovex.jinrongshibao.memberCenter.beans.AccountBaseInfo;

import java.util.ArrayList;

/**
 * 用户中心适配齐
 * <p/>
 */
public class UserCenterAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's list; null gives a count of 0.
     */
    private ArrayList<UserCenterMenuItem> menuItems = new ArrayList<UserCenterMenuItem>();
    private Context context;
    /**
     * Read only in getView; while it is null every red dot is hidden.
     */
    private AccountBaseInfo.InteractionEntity interactionEntity;


    public UserCenterAdapter(Activity activity, Context mContext,
                             ArrayList<UserCenterMenuItem> menuItems) {
        this.context = mContext;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The tag is checked as well, so a recycled view without a holder is inflated again.
        if (view != null && view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.user_center_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder.userCenterLeftIv.setImageDrawable(view.getResources().getDrawable(menuItems.get(position).getIconResId()));
        holder.userCenterMiddleTv.setText(menuItems.get(position).getTitle());

        // The dot is hidden unless one of the two reply flags equals 1: tipoff 1 with politics 0
        // goes to the else branch.
        if (interactionEntity == null || (interactionEntity.getTipoffReply() != 1 && interactionEntity.getPoliticsReply() != 1)) {
            holder.left_drawer_red_dot.setVisibility(View.GONE);
        } else {
            // The row is matched by its displayed title string, so the dot follows that text
            // rather than a position.
            if (menuItems.get(position).getTitle().equals(context.getString(R.string.navigation_left_active))) {
                holder.left_drawer_red_dot.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    static class ViewHolder {
        @Bind(R.id.user_center_item_left_iv)
        ImageView userCenterLeftIv;

        @Bind(R.id.user_center_item_middle_tv)
        TextView userCenterMiddleTv;

        @Bind(R.id.user_center_item_right_iv)
        ImageView userCenterRightIv;

        @Bind(R.id.left_drawer_red_dot)
        ImageView left_drawer_red_dot;

        /**
         * ButterKnife.bind fills the annotated fields through the generated ViewBinder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
