/*
 * Shows image paths as fixed square cells built in code, loading each path with Glide. The adapter
 * holds the caller's list itself rather than a copy, so changes to it appear on the next bind once
 * the adapter is notified. Taps on a cell and on its delete mark go to the two listeners with the
 * holder's current position, and acting on them is left to the listeners.
 */
package com.galvovex.jinrongshibao.topicPlus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The images of a discussion in a row; the entry "show_add_new_image_btn" is the add button.
 * A tap reports the position; the corner mark of an image reports its deletion.
 */
public class TopicDiscussCommitImagesAdapter extends RecyclerView.Adapter<TopicDiscussCommitImagesAdapter.Holder> {
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface DeleteListener {
        void onDiscussDelete(int position);
    }

    private final Context context;
    private ArrayList<String> images;
    private final ItemClickListener itemClickListener;
    private final DeleteListener deleteListener;

    public TopicDiscussCommitImagesAdapter(Context context, ArrayList<String> images, ItemClickListener itemClickListener, DeleteListener deleteListener) {
        this.context = context;
        this.images = images;
        this.itemClickListener = itemClickListener;
        this.deleteListener = deleteListener;
    }

    /**
     * Only swaps the reference. The caller has to notify the adapter afterwards, or the rows keep
     * showing the old list.
     */
    public void setData(ArrayList<String> images) {
        this.images = images;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 80 dp to pixels, truncated. At density 2.0 the cell is 160 by 160 px and the
        // delete mark a quarter of that, 40 by 40 px, in the top end corner; at density 1.5 they
        // are 120 and 30.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(size, size));
        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setBackgroundColor(0x99000000);
        delete.setGravity(Gravity.CENTER);
        cell.addView(delete, new FrameLayout.LayoutParams(size / 4, size / 4, Gravity.END | Gravity.TOP));
        return new Holder(cell, image, delete);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = images.get(position);
        // Comparing on the constant's side keeps a null path from throwing, so a null entry goes
        // down the image branch.
        boolean add = "show_add_new_image_btn".equals(path);
        // Visibility is set on every bind in both directions, so a recycled holder never keeps the
        // delete mark state of its previous row.
        holder.delete.setVisibility(add ? android.view.View.GONE : android.view.View.VISIBLE);
        if (add) {
            // Needed because holders are recycled: without it, an add cell could still show the
            // picture left by an earlier image row.
            holder.image.setImageDrawable(null);
            holder.image.setBackgroundColor(Color.LTGRAY);
        } else {
            Glide.with(context).load(path).into(holder.image);
        }
        // Listeners are set on each bind and read getAdapterPosition at tap time, so a cell that
        // moved after a deletion reports its current index. A holder already removed reports
        // RecyclerView.NO_POSITION (-1), which the listeners have to check.
        holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition()));
        holder.delete.setOnClickListener(v -> deleteListener.onDiscussDelete(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return images == null ? 0 : images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView delete;

        Holder(FrameLayout cell, ImageView image, TextView delete) {
            super(cell);
            this.image = image;
            this.delete = delete;
        }
    }
}
