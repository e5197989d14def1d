/*
 * Vertical letter index, A to Z plus #, that reports which letter the finger is over.
 * dispatchTouchEvent maps the touch y onto one of 27 equal bands. It notifies the listener and
 * updates an optional overlay TextView only when the band changes, and it resets everything on
 * release. onDraw paints each letter centred in its band and highlights the selected one.
 * selectedIndex is the state shared by touch handling and drawing.
 */
package com.galvovex.jinrongshibao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galvovex.jinrongshibao.R;
import com.galvovex.jinrongshibao.util.DensityUtil;

public class SideBar extends View {
    /**
     * Public and static, so changing it alters both the band count and the labels of every
     * SideBar.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "#"};
    private LetterChangedListener touchListener;
    private TextView overlay;
    private Paint paint = new Paint();
    /**
     * -1 means no letter is selected; otherwise this is an index into letters.
     */
    private int selectedIndex = -1;
    private Context context;

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final LetterChangedListener listener = touchListener;
        // Shadows the field. For example, on a 540px bar, y=100 gives 100/540*27 = 5, which is
        // "F". A y at or past the height gives 27 or more and is ignored below.
        final int selectedIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            // On release the background is cleared, the selection is reset to -1 and the overlay
            // is hidden; the listener is not called.
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                this.selectedIndex = -1;
                invalidate();
                if (overlay != null) {
                    overlay.setVisibility(View.INVISIBLE);
                }
                break;

            // Every other action, such as down and move, shows the pressed background.
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                // The listener and overlay fire only when the band changes, so moving within one
                // letter makes no repeated calls.
                if (oldSelectedIndex != selectedIndex) {
                    if (selectedIndex >= 0 && selectedIndex < letters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(letters[selectedIndex]);
                        }
                        if (overlay != null) {
                            overlay.setText(letters[selectedIndex]);
                            overlay.setVisibility(View.VISIBLE);
                        }

                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event so the bar keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each letter gets height/27 pixels; integer division can leave a few unused pixels at the
        // bottom.
        int fontHeight = height / letters.length;

        // paint is reset after every letter, so each setting is reapplied on every pass and the
        // highlight does not carry over to the next letter.
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(R.color.side_bar_text));
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.dp2px(context, 12.0F));
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(
                        R.color.colorPrimaryDark));
                paint.setFakeBoldText(true);
            }
            // Centres the text horizontally; yPos is the baseline at the bottom edge of band i.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = fontHeight * i + fontHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            paint.reset();
        }

    }

    public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
        this.touchListener = listener;
    }

    /**
     * Optional overlay that shows the current letter while touching and is hidden on release.
     */
    public void setTextView(TextView textView) {
        this.overlay = textView;
    }

    public interface LetterChangedListener {
        void onTouchingLetterChanged(String s);
    }


}
