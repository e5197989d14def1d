/*
 * Binds related entities to list rows. related_list_item is inflated only when no recycled row is
 * offered, and the entity's title is written into it. Position and item id are the same index. The
 * optional click listener gets both the position and the entity.
 */
package com.galvovex.jinrongshibao.videoPlayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.videoPlayer.bean.VideoDetailResponse;

import java.util.ArrayList;
import java.util.List;

/** The related items under a video: one title row each; a tap is handed to the listener. */
public class RelatedAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, VideoDetailResponse.RelatedEntity entity);
    }

    private final Context context;
    private final List<VideoDetailResponse.RelatedEntity> items;
    private OnItemClickListener listener;

    public RelatedAdapter(Context context, List<VideoDetailResponse.RelatedEntity> items) {
        this.context = context;
        // The given list is held, not copied, so later changes to it show up after
        // notifyDataSetChanged; a null list becomes an empty one.
        this.items = items == null ? new ArrayList<VideoDetailResponse.RelatedEntity>() : items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but without attaching lets the row take the parent's
            // layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.related_list_item, parent, false);
        }
        final VideoDetailResponse.RelatedEntity entity = items.get(position);
        ((TextView) convertView.findViewById(R.id.related_item_title)).setText(entity.getTitle());
        // A new click listener is set on every bind so a recycled row reports its current position
        // and entity; the listener field is read at click time, so setting it later still works.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, entity);
                }
            }
        });
        return convertView;
    }
}
