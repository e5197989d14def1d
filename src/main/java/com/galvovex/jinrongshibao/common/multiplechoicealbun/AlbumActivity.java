/*
 * Builds its screen in code: a three-column grid of every image path from the media store, newest
 * first, above a confirm button. The chosen list is the shared state. The adapter paints a cell
 * with the theme colour when its path is in the list, and each tap adds or removes a path and
 * redraws the grid. The confirm button returns the list and closes the screen. Leaving by Back
 * sets no result.
 */
package com.galvovex.jinrongshibao.common.multiplechoicealbun;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.galvovex.jinrongshibao.R;

import java.util.ArrayList;

/**
 * Picks up to "selectedImgNum" pictures from the device's images; the ones in "dataList" start
 * chosen. The result gives the chosen paths back as "dataList".
 */
public class AlbumActivity extends Activity {
    private final ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> chosen = new ArrayList<>();
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras become an empty bundle, so the defaults below apply: a limit of 9 and no
        // preselected paths.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        limit = extras.getInt("selectedImgNum", 9);
        ArrayList<String> given = extras.getStringArrayList("dataList");
        if (given != null) {
            for (String p : given) {
                // The marker entry for the add-picture button is dropped, so only real paths count
                // toward the limit.
                if (!p.equals("show_add_new_image_btn")) {
                    chosen.add(p);
                }
            }
        }
        // DATE_ADDED DESC sorts the images newest first. Only the path column is requested, so
        // index 0 is the path. try-with-resources closes the cursor, and a null cursor leaves the
        // grid empty.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                images.add(c.getString(0));
            }
        } catch (RuntimeException ignored) {
            // no access to the images
        }
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            public int getCount() { return images.size(); }

            public Object getItem(int i) { return images.get(i); }

            public long getItemId(int i) { return i; }

            public View getView(int i, View convert, ViewGroup parent) {
                // Reuses a recycled ImageView when one is given. The fixed height of 300 pixels
                // keeps the rows even.
                ImageView v = convert instanceof ImageView ? (ImageView) convert : new ImageView(AlbumActivity.this);
                v.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                v.setPadding(6, 6, 6, 6);
                // The padding lets the background show as a frame around the image. The colour is
                // reset on every bind, so a recycled cell never keeps an old highlight.
                v.setBackgroundColor(chosen.contains(images.get(i)) ? getResources().getColor(R.color.theme_color) : Color.TRANSPARENT);
                Glide.with(AlbumActivity.this).load(images.get(i)).into(v);
                return v;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((p, v, i, id) -> {
            String path = images.get(i);
            // A tap on a chosen path always removes it. A new path is added only below the limit,
            // so with a limit of 9 the tenth new tap does nothing.
            if (chosen.contains(path)) {
                chosen.remove(path);
            } else if (chosen.size() < limit) {
                chosen.add(path);
            }
            // Redraws every cell so the highlight follows the list.
            adapter.notifyDataSetChanged();
        });
        Button done = new Button(this);
        done.setText(R.string.base_sure);
        done.setOnClickListener(v -> {
            Bundle result = new Bundle();
            // The list keeps the order of selection, with any preselected paths first.
            result.putSerializable("dataList", chosen);
            setResult(RESULT_OK, new Intent().putExtras(result));
            finish();
        });
        // A weight of 1 with zero height lets the grid fill all the space left above the button.
        box.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        box.addView(done);
        setContentView(box);
    }
}
