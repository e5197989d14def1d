/*
 * Checks that a MaterialDialog built through its Builder sends button presses and list selections
 * to the given callbacks and then closes. Both tests search the dialog's decor view with recursive
 * helpers, for a TextView by exact text or for the first ListView, and click what they find as a
 * user would. One callback object serves both buttons and records which DialogAction it got.
 */
package com.galvovex.jinrongshibao.widget.materialdialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {

    @Test
    public void buttonsReachTheirCallbacksAndCloseTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<DialogAction> pressed = new ArrayList<>();
        // One callback for both buttons, so the recorded DialogAction is what tells the presses
        // apart.
        MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                pressed.add(which);
            }
        };
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title("提示").content("确定退出登录吗？")
                .positiveText("确定").negativeText("取消")
                .onPositive(callback).onNegative(callback)
                .show();

        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, "确定退出登录吗？"));
        // The title text differs from the positive label, so the search finds the button and not
        // the title.
        find(root, "确定").performClick();
        ShadowLooper.idleMainLooper();

        // Exactly one call: a positive press must not also reach onNegative.
        assertEquals(1, pressed.size());
        assertEquals(DialogAction.POSITIVE, pressed.get(0));
        assertFalse(dialog.isShowing());

        // This dialog registers only onNegative, so the call here shows the negative button is
        // wired on its own. No looper run follows the click, so the dialog must close directly.
        MaterialDialog second = new MaterialDialog.Builder(activity)
                .content("x").positiveText("确定").negativeText("取消").onNegative(callback).show();
        find(second.getWindow().getDecorView(), "取消").performClick();
        assertEquals(DialogAction.NEGATIVE, pressed.get(1));
        assertTrue(!second.isShowing());
    }

    @Test
    public void listItemReachesItsCallbackWithItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<CharSequence> chosen = new ArrayList<>();
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .items("从相册选择", "拍照")
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog d, View itemView, int position, CharSequence text) {
                        chosen.add(position + ":" + text);
                    }
                }).show();
        ShadowLooper.idleMainLooper();
        View root = dialog.getWindow().getDecorView();
        // Width is exact and height at most 1280, so the dialog can wrap. The layout pass creates
        // the list rows that getChildAt(1) needs.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, 1280);
        android.widget.ListView list = findList(root);
        // Clicks position 1 with its row view and id 1. The callback must get that position and
        // the item's text, recorded as "1:" plus the text.
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertEquals("1:拍照", chosen.get(0));
        assertFalse(dialog.isShowing());
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose text equals the
     * string, or null if none matches. contentEquals compares against any CharSequence, so styled
     * text also matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first walk, returning the first ListView found or null.
     */
    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
