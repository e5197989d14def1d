package com.galvovex.jinrongshibao.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.jinrongshibao.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The city picker's grid: rows of type "0" are province titles, rows of type "1" cities; "state"
 * "1" marks the selected city (keys type, columnName, columnID, state).
 */
public class ColumnAdapter extends RecyclerView.Adapter<ColumnAdapter.ViewHolder> {
    private final ArrayList<HashMap<String, String>> dataList;
    private final Context context;
    private ColumnClickListener listener;

    public interface ColumnClickListener {
        void OnLocationItemClick(View view, int position, String ID, String title);
    }

    public ColumnAdapter(ArrayList<HashMap<String, String>> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void setColumnClickListener(ColumnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return "0".equals(dataList.get(position).get("type")) ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(viewType == 0
                ? R.layout.location_column_title_item : R.layout.location_column_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final HashMap<String, String> map = dataList.get(position);
        holder.name.setText(map.get("columnName"));
        holder.name.setSelected("1".equals(map.get("state")));
        if (getItemViewType(position) == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnLocationItemClick(v, holder.getAdapterPosition(), map.get("columnID"), map.get("columnName"));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.location_column_name);
        }
    }
}
