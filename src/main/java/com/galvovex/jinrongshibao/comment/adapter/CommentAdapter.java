/*
 * Binds a list of comments to rows of comment_list_item, showing the name, text, time, a hot
 * marker and a reply button. The list is held as given, not copied, so the owner changes it and
 * then calls notifyDataSetChanged. A reply tap goes to the listener with that row's comment.
 */
package com.galvovex.jinrongshibao.comment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.comment.bean.NewsComment;

import java.util.List;

/** The rows of a comment list: the first hotCount are marked hot; a row's reply button asks to reply. */
public class CommentAdapter extends BaseAdapter {

    public interface OnReplyListener {
        void onReplyClick(Object commentData);
    }

    private final Context context;
    private final List<NewsComment.ListEntity> comments;
    private final int hotCount;
    private final OnReplyListener listener;

    /**
     * Same as the full constructor with isVideo false.
     */
    public CommentAdapter(Context context, List<NewsComment.ListEntity> comments, int hotCount, OnReplyListener listener) {
        this(context, comments, hotCount, listener, false);
    }

    public CommentAdapter(Context context, List<NewsComment.ListEntity> comments, int hotCount, OnReplyListener listener, boolean isVideo) {
        this.context = context;
        this.comments = comments;
        this.hotCount = hotCount;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text, visibility and listener is set again below and no
        // state from an earlier row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
        }
        final NewsComment.ListEntity comment = comments.get(position);
        ((TextView) convertView.findViewById(R.id.comment_item_name)).setText(comment.getUserName());
        ((TextView) convertView.findViewById(R.id.comment_item_content)).setText(comment.getContent());
        ((TextView) convertView.findViewById(R.id.comment_item_time)).setText(comment.getCreated());
        // The hot marker needs both a position within the first hotCount rows and the comment's
        // own hot flag: with hotCount 3, position 3 (the fourth row) is never marked, even if
        // flagged.
        convertView.findViewById(R.id.comment_item_hot).setVisibility(position < hotCount && comment.isHotComment() ? View.VISIBLE : View.GONE);
        convertView.findViewById(R.id.comment_item_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the reply button does nothing.
                if (listener != null) {
                    listener.onReplyClick(comment);
                }
            }
        });
        return convertView;
    }
}
