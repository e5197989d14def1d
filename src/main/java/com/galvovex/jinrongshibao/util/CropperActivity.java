/*
 * Shows the cropped picture above confirm and cancel buttons. Confirm saves the crop through
 * FileUtils.saveBitmap and returns its path; cancel, a failed save or a missing picture end with
 * RESULT_CANCELED.
 */
package com.galvovex.jinrongshibao.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galvovex.jinrongshibao.R;

/**
 * Crops a picture to the title image's ratio ("imgRatioFloat", width over height): the centre
 * part of that shape is kept. The result gives the new file as "cropper_image" and the ratio
 * text "imgRatio" back.
 */
public class CropperActivity extends Activity {
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras an empty Bundle stands in, so the lookups below give null and 0 instead
        // of failing; a missing or unreadable file leaves source null.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        source = BitmapFactory.decodeFile(extras.getString("cropper_filePath"));
        float ratio = extras.getFloat("imgRatioFloat", 0f);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        // The crop is made once, before any click, and the same bitmap is both previewed and
        // saved.
        Bitmap cropped = source == null ? null : crop(source, ratio);
        preview.setImageBitmap(cropped);
        Button ok = new Button(this);
        ok.setText(R.string.base_sure);
        Button cancel = new Button(this);
        cancel.setText(R.string.base_cancle);
        // Zero height with weight 1 lets the preview fill the space left above the two buttons.
        box.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        box.addView(ok);
        box.addView(cancel);
        setContentView(box);
        ok.setOnClickListener(v -> {
            // The current milliseconds in the name keep repeated crops from overwriting each
            // other; a null path from saveBitmap is treated as failure.
            String path = cropped == null ? null : FileUtils.saveBitmap(cropped, "crop_" + System.currentTimeMillis() + ".jpg", 90);
            if (path == null) {
                setResult(RESULT_CANCELED);
            } else {
                // imgRatio is copied from the incoming extras unchanged, so the caller gets back
                // the ratio text it sent.
                setResult(RESULT_OK, new Intent().putExtra("cropper_image", path).putExtra("imgRatio", extras.getString("imgRatio")));
            }
            finish();
        });
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    /** The largest centred part of the bitmap with the ratio (the whole bitmap when ratio <= 0). */
    static Bitmap crop(Bitmap b, float ratio) {
        // A missing ratio arrives as 0 and keeps the whole picture.
        if (ratio <= 0) {
            return b;
        }
        // Full width is tried first, then full height. For 1000x1000 at 16/9, ch =
        // round(1000/1.778) = 563, which fits, giving 1000x563 at y 218. For 1000x400, 563 is too
        // tall, so ch = 400 and cw = round(400*1.778) = 711, at x 144.
        int w = b.getWidth(), h = b.getHeight();
        int cw = w, ch = Math.round(w / ratio);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * ratio);
        }
        return Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }
}
