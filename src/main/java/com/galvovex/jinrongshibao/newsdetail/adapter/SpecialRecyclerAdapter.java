/*
 * Shows each tab of a special topic as a grid cell holding its title, and reports taps to an
 * optional listener as the tapped position. Each tab is a map that is read only for its title key.
 * The list is kept by reference, so the caller edits it and then notifies the adapter. The
 * listener may be set or replaced at any time, because it is read only when the tap happens.
 */
package com.galvovex.jinrongshibao.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;

import java.util.ArrayList;
import java.util.HashMap;

/** The special-topic page's section names ("title" of each tab map); a tap reports the position. */
public class SpecialRecyclerAdapter extends RecyclerView.Adapter<SpecialRecyclerAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final ArrayList<HashMap<String, Object>> tabList;
    private OnItemClickListener onItemClickListener;

    public SpecialRecyclerAdapter(Context context, ArrayList<HashMap<String, Object>> tabList) {
        this.context = context;
        this.tabList = tabList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.special_sub_column_gridview_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // String.valueOf turns the title value into text, whatever type the map holds it as.
        holder.title.setText(String.valueOf(tabList.get(position).get("title")));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is asked for at tap time, not captured while binding, so a cell
                    // that has moved since binding reports where it is now; a cell being removed
                    // reports RecyclerView.NO_POSITION, which is -1.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null tab list counts as empty.
        return tabList == null ? 0 : tabList.size();
    }

    /**
     * Caches the title view so each bind skips the lookup.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sp_sub_column_gv_item);
        }
    }
}
