package com.galvovex.jinrongshibao.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sectioned service grid: rows of type "0" are section titles, rows of type "1" their cells
 * (keys type, column, style, url).
 */
public class HomeServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TITLE = 1;
    private static final int CELL = 2;
    private final ArrayList<HashMap<String, String>> columnMaps;
    private final Context context;
    private OnColumnItemClickListener listener;

    public interface OnColumnItemClickListener {
        void onItemClick(View view, int position, int level);
    }

    public HomeServiceAdapter(ArrayList<HashMap<String, String>> columnMaps, Context context) {
        this.columnMaps = columnMaps;
        this.context = context;
    }

    public void setOnColumnItemClickListener(OnColumnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return "0".equals(columnMaps.get(position).get("type")) ? TITLE : CELL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TITLE) {
            return new ServiceColumnTitleHolder(inflater.inflate(R.layout.home_service_column_title, parent, false));
        }
        return new ServiceColumnHolder(inflater.inflate(R.layout.home_service_column_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> map = columnMaps.get(position);
        final int level = getItemViewType(position);
        if (holder instanceof ServiceColumnTitleHolder) {
            ((ServiceColumnTitleHolder) holder).getTitleText().setText(map.get("column"));
        } else {
            ServiceColumnHolder cell = (ServiceColumnHolder) holder;
            cell.getText().setText(map.get("column"));
            if (!StringUtils.isEmpty(map.get("url"))) {
                Glide.with(context).load(map.get("url")).into(cell.getIcon());
            } else {
                cell.getIcon().setImageResource(R.drawable.holder_big_11);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, holder.getAdapterPosition(), level);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return columnMaps.size();
    }
}
