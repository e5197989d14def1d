/*
 * Builds a dialog entirely in code from the values gathered by Builder. The constructor lays out,
 * top to bottom, the title, a content row (with an optional progress spinner), an item list, a
 * custom view and a button bar; each part is added only if the builder asked for it. Buttons call
 * their callback and then dismiss, while list items dismiss first and then report the selection.
 * setContent and getCustomView expose the two views that callers may change after the dialog is
 * built.
 */
package com.galvovex.jinrongshibao.widget.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The app's dialog: a title, a message (optionally beside a spinning progress), a list of items, or
 * a custom layout, with positive and negative buttons that call their callbacks and then dismiss.
 * Made by {@link Builder}.
 */
public class MaterialDialog extends Dialog {
    /**
     * Kept after construction because the helpers and click handlers read its fonts, callbacks and
     * items.
     */
    private final Builder builder;
    /**
     * Non-null only when content or a progress was requested; setContent depends on that.
     */
    private TextView contentView;
    private View customView;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        // The single cancelable flag governs both the back key and touches outside the dialog.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        setContentView(buildView());
    }

    private View buildView() {
        final Context context = builder.context;
        // 24 dp in pixels, for example 63 px at a density of 2.625.
        int pad = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(280));
        if (builder.title != null) {
            TextView titleView = text(builder.title, 20, Color.BLACK, builder.mediumFont);
            titleView.setPadding(pad, pad, pad, 0);
            root.addView(titleView);
        }
        // A progress with no content still gets a text view, with empty text, so setContent can
        // later fill in a status message.
        if (builder.content != null || builder.progress) {
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // Drops the bottom padding when a button bar follows, because that bar pads itself.
            row.setPadding(pad, dp(20), pad, builder.hasButtons() ? 0 : pad);
            if (builder.progress) {
                ProgressBar bar = new ProgressBar(context);
                bar.setIndeterminate(builder.progressIndeterminate);
                // widgetColor 0 means "not set", so a fully transparent tint cannot be chosen.
                // setIndeterminateTintList needs API 21 or higher.
                if (builder.widgetColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bar.setIndeterminateTintList(ColorStateList.valueOf(builder.widgetColor));
                }
                row.addView(bar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            }
            contentView = text(builder.content == null ? "" : builder.content, 16, Color.DKGRAY, builder.regularFont);
            // The left padding separates the text from the spinner only when one is shown.
            contentView.setPadding(builder.progress ? dp(16) : 0, 0, 0, 0);
            row.addView(contentView);
            root.addView(row);
        }
        if (builder.items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismisses before calling back, so the callback receives an already dismissed
                    // dialog.
                    dismiss();
                    if (builder.listCallback != null) {
                        // position indexes builder.items directly because the adapter wraps that
                        // same array.
                        builder.listCallback.onSelection(MaterialDialog.this, view, position, builder.items[position]);
                    }
                }
            });
            root.addView(list);
        }
        if (builder.customViewRes != 0) {
            // A ScrollView holder lets a tall custom layout scroll inside the dialog; otherwise a
            // plain LinearLayout holds it.
            ViewGroup holder = builder.wrapInScrollView ? new ScrollView(context) : new LinearLayout(context);
            // Inflating against the holder gives the root its layout params without attaching it;
            // it is added explicitly on the next line.
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, holder, false);
            holder.addView(customView);
            root.addView(holder);
        }
        if (builder.hasButtons()) {
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.setPadding(dp(8), dp(8), dp(8), dp(8));
            // Negative is added first so that, with end gravity, positive sits at the far right.
            addButton(buttons, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE, builder.onNegative);
            addButton(buttons, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE, builder.onPositive);
            root.addView(buttons);
        }
        return root;
    }

    private void addButton(LinearLayout buttons, CharSequence label, int color, final DialogAction action, final ButtonCallback callback) {
        // A button whose text was never set is skipped, so one-button dialogs work.
        if (label == null) {
            return;
        }
        TextView button = text(label, 15, color, builder.mediumFont);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dismiss, so it can still read getCustomView while
                // the dialog is showing.
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
                dismiss();
            }
        });
        buttons.addView(button);
    }

    private TextView text(CharSequence value, int sp, int color, Typeface typeface) {
        TextView view = new TextView(builder.context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }

    /**
     * Converts dp to pixels and rounds, for example dp(5) at a density of 2.625 gives 13.
     */
    private int dp(int value) {
        return Math.round(value * builder.context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns null unless the builder set a custom layout.
     */
    public View getCustomView() {
        return customView;
    }

    /**
     * Does nothing when the dialog has neither content nor progress, because then no text view
     * exists.
     */
    public void setContent(CharSequence content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public interface ButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /**
     * Adds no methods, so a SingleButtonCallback is accepted wherever a ButtonCallback is.
     */
    public interface SingleButtonCallback extends ButtonCallback {
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /**
     * Collects options through chained setters; build or show then passes the whole builder to the
     * dialog constructor, which reads every field once.
     */
    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int positiveColor;
        protected int negativeColor;
        protected int widgetColor;
        protected boolean progress;
        protected boolean progressIndeterminate;
        protected Typeface mediumFont;
        protected Typeface regularFont;
        protected int customViewRes;
        protected boolean wrapInScrollView;
        protected boolean cancelable = true;
        protected CharSequence[] items;
        protected ListCallback listCallback;
        protected ButtonCallback onPositive;
        protected ButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
            // Both buttons default to the same colour; positiveColor, negativeColor or buttonColor
            // override it.
            positiveColor = Color.parseColor("#009688");
            negativeColor = positiveColor;
        }

        /**
         * Controls whether a button bar is made and whether the content row keeps its bottom
         * padding.
         */
        boolean hasButtons() {
            return positiveText != null || negativeText != null;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /** Colour of both buttons. */
        public Builder buttonColor(int color) {
            this.positiveColor = color;
            this.negativeColor = color;
            return this;
        }

        public Builder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        /** Shows a progress beside the content; {@code max} counts for a determinate one. */
        public Builder progress(boolean indeterminate, int max) {
            // Only the indeterminate flag is stored, and calling this always turns the progress
            // row on.
            this.progress = true;
            this.progressIndeterminate = indeterminate;
            return this;
        }

        /** Typefaces of the title and buttons ({@code medium}) and of the content ({@code regular}). */
        public Builder typeface(Typeface medium, Typeface regular) {
            this.mediumFont = medium;
            this.regularFont = regular;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Setting items (even an empty array) adds a list; the list's taps go to itemsCallback.
         */
        public Builder items(CharSequence... items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /**
         * Each call creates a separate dialog from the same settings.
         */
        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        /**
         * Builds and shows a new dialog on every call and returns it, so the caller can later call
         * setContent or dismiss on it.
         */
        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
