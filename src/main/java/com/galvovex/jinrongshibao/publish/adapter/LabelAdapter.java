/*
 * Draws each label as a colored text cell and reads the selection from the map handed in by
 * setData, keyed by label id. A click does not change the map itself: it passes the toggled state
 * to the listener and then redraws, so the listener must add or remove the id for the cell to
 * change color. The map is held by reference, so the caller's edits show on the next redraw.
 */
package com.galvovex.jinrongshibao.publish.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.jinrongshibao.classTag.bean.ClassTagBean;

import java.util.ArrayList;
import java.util.HashMap;

/** The labels as a grid of toggles; the chosen ones are the keys of the shared map. */
public class LabelAdapter extends BaseAdapter {
    public interface LabelCheckListener {
        void onLabelChecked(ClassTagBean bean, boolean isSelect);
    }

    private final Context context;
    private ArrayList<ClassTagBean> labels = new ArrayList<>();
    private HashMap<Integer, String> checked = new HashMap<>();
    private LabelCheckListener listener;

    public LabelAdapter(Context context) {
        this.context = context;
    }

    public void setLabelCheckListener(LabelCheckListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<ClassTagBean> labels, HashMap<Integer, String> checked) {
        this.labels = labels;
        this.checked = checked;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public ClassTagBean getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return labels.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled TextView is reused, and its text, colors and click listener are all reset
        // for the current label.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final ClassTagBean bean = labels.get(position);
        view.setText(bean.tagName);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 16, 8, 16);
        // Membership of the label's id in the map decides between the selected red and the
        // unselected gray.
        boolean on = checked.containsKey(bean.id);
        view.setTextColor(on ? Color.WHITE : Color.DKGRAY);
        view.setBackgroundColor(on ? 0xFFC8102E : 0xFFEEEEEE);
        view.setOnClickListener(v -> {
            // Computed before the listener runs: for example, an id not yet in the map asks for
            // select=true.
            boolean select = !checked.containsKey(bean.id);
            if (listener != null) listener.onLabelChecked(bean, select);
            notifyDataSetChanged();
        });
        return view;
    }
}
