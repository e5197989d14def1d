/*
 * Starts from the launcher intent and moves through the start screens to Home by simulated touch.
 * It then visits each bottom tab, a row of each list, the toolbar targets, the drawer and sign-in.
 * At each stop, look settles the looper, reports web pages as loaded and runs check. check walks
 * the visible views in drawing order and records each clickable, text or edit view that has zero
 * size, is clipped outside a scrolling container, is covered by a later view that paints, or
 * shares its background's colour. Faults gather in one list and fail the test together at the end.
 */
package com.galvovex.jinrongshibao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.jinrongshibao.home.ui.HomeActivity;
import com.galvovex.jinrongshibao.newsdetail.service.AudioService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.StubServer;

/**
 * Walks from the launcher by touch on a 360 by 740 dp phone, through the screens a reader reaches
 * within three touches, and finds on each one the controls and texts that are 0 px, off the screen,
 * covered, or in the colour of their background. Prints each screen's views with size and place.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class WalkFromStartTest {
    /**
     * Every activity controller the walk builds goes through keep on this rule.
     */
    @Rule
    public final OpenScreens screens = new OpenScreens();
    private final Launch start = new Launch();
    /**
     * Faults are collected over all screens, so one run lists every problem instead of stopping at
     * the first.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlWithinThreeTouchesShowsAndTakesItsTouch() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // the article page binds the audio player, which the system would start
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AudioService.class),
                Robolectric.buildService(AudioService.class).create().get().onBind(null));
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // At most six launches. Each pass builds the intent's screen and asks start.settle for the
        // intent it moves on to. A null result means the screen stayed, and then its privacy-agree
        // or help-start control is touched if it has one. The loop ends once a HomeActivity is
        // built.
        for (int i = 0; i < 6 && !(screen instanceof HomeActivity); i++) {
            screen = open(next);
            next = start.settle(screen, 8000);
            for (int id : new int[]{R.id.privacy_agree, R.id.help_start}) {
                // The next == null test is repeated for the second id, so once the first touch has
                // moved on, the second control is not tried.
                if (next == null && screen.findViewById(id) != null) {
                    look(screen, "start");
                    touch(screen, screen.findViewById(id));
                    next = start.settle(screen, 8000);
                }
            }
        }
        // Six passes without reaching Home fail the test outright; the later steps all need the
        // Home screen.
        assertTrue("the start does not reach Home", screen instanceof HomeActivity);
        HomeActivity home = (HomeActivity) screen;
        LinearLayout bar = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        // Walking from the last tab down to the first leaves tab 0 selected for the toolbar steps
        // that follow.
        for (int i = bar.getChildCount() - 1; i >= 0; i--) {
            touch(home, bar.getChildAt(i).findViewById(R.id.ll_navigation_bottom_item_news));
            look(home, "tab" + i);
            View contents = home.findViewById(R.id.l3);  // the e-paper's list of the day's articles
            // Only tabs that show this control get it touched; on the others it is absent or
            // hidden.
            if (contents != null && contents.isShown()) {
                touch(home, contents);
                look(home, "contents of tab" + i);
            }
            // rows returns every visible cell of a grid but only the first row of a list, so each
            // list costs a single touch.
            for (View row : rows(home.findViewById(R.id.container))) {
                touch(home, row);
                Activity page = opened(home, false);
                look(page, "row of tab" + i);
                // When the row opened no screen, any dialog it raised is dismissed so it cannot
                // cover the next touch or check.
                if (page == home && ShadowDialog.getLatestDialog() != null) {
                    ShadowDialog.getLatestDialog().dismiss();
                } else if (page != home) {
                    View tips = page.findViewById(R.id.layout_firsttips);
                    // The first-use tips overlay takes the first touch. Share is tried only on
                    // pages that showed the tips, and its dialog is dismissed after it has been
                    // checked.
                    if (tips != null && tips.isShown()) {
                        touch(page, tips);
                        touch(page, page.findViewById(R.id.img_btn_detail_share));
                        look(page, "share");
                        ShadowDialog.getLatestDialog().dismiss();
                    }
                }
            }
        }
        View toolbar = home.findViewById(R.id.layout_toolbar_container);
        // Search and the right toolbar button must each open a screen; with required set, opened
        // records a fault if neither a screen nor a dialog appears.
        for (int id : new int[]{R.id.img_news_home_search, R.id.logo_right_btn_layout}) {
            touch(home, toolbar.findViewById(id));
            look(opened(home, true), "from Home");
        }
        // This touch opens the columns panel, ll_column_custmer, which the next touch must close.
        touch(home, toolbar.findViewById(R.id.img_news_subcribe_nice_tab));
        look(home, "columns");
        // the menu button first closes the panel, then opens the drawer
        touch(home, toolbar.findViewById(R.id.rl_left_navagation_menu));
        // The fault is recorded rather than asserted, so the walk still goes on to the drawer.
        if (home.findViewById(R.id.ll_column_custmer).isShown()) {
            faults.add("HomeActivity: the menu button leaves the columns panel open");
        }
        touch(home, toolbar.findViewById(R.id.rl_left_navagation_menu));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Replies.slideOpen(drawer);
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            faults.add("HomeActivity: the menu opens no drawer");
        }
        look(home, "drawer");
        // The nickname title in the drawer fragment must open a screen, the sign-in page.
        touch(home, home.mNavigationDrawerFragment.titleNicknameLeft);
        look(opened(home, true), "sign-in");
        // The failure message lists every recorded fault.
        assertTrue(faults.toString(), faults.isEmpty());
    }

    /** Each cell that the first grid inside the view shows, or the first row of a list. */
    private static List<View> rows(View v) {
        List<View> rows = new ArrayList<>();
        // Only a shown list or RecyclerView counts. A RecyclerView with a GridLayoutManager is
        // treated as a grid.
        if ((v instanceof AbsListView || v instanceof RecyclerView) && v.isShown()) {
            ViewGroup list = (ViewGroup) v;
            boolean grid = v instanceof RecyclerView && ((RecyclerView) v).getLayoutManager() instanceof GridLayoutManager;
            // A child counts if it has height and a non-empty on-screen rectangle. For a list the
            // loop stops after the first such child; for a grid it takes them all. For example, a
            // grid showing 8 cells yields 8, and a list yields 1.
            for (int i = 0; i < list.getChildCount() && (grid || rows.isEmpty()); i++) {
                Rect seen = new Rect();
                if (list.getChildAt(i).getHeight() > 0 && list.getChildAt(i).getGlobalVisibleRect(seen)) {
                    rows.add(list.getChildAt(i));
                }
            }
        }
        // Otherwise the children are searched depth first until one of them yields rows. Hidden
        // subtrees are skipped, and an empty result means no shown list exists.
        for (int i = 0; rows.isEmpty() && v instanceof ViewGroup && v.isShown() && i < ((ViewGroup) v).getChildCount(); i++) {
            rows = rows(((ViewGroup) v).getChildAt(i));
        }
        return rows;
    }

    /**
     * The class is loaded by name from the intent's component. The controller passes through
     * screens.keep before setup runs create, start, resume and visible.
     */
    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return screens.keep(Robolectric.buildActivity(cls, intent)).setup().get();
    }

    /** The screen that the last touch opened, or the same one (where it may ask a question). */
    private Activity opened(Activity from, boolean required) throws Exception {
        Intent next = null;
        // Up to 30 rounds of 100 ms of looper time plus a 20 ms real sleep, about three seconds of
        // looper time. Each round checks the application's queue of started activities.
        for (int i = 0; i < 30 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity removes what it returns, so an intent without a component is
            // used up and the loop keeps waiting.
            if (next != null && next.getComponent() == null) {
                next = null;  // an outside app or browser
            }
        }
        // When no screen opened, a showing dialog counts as the touch's answer. Without one, a
        // fault is recorded only when required is set.
        if (next == null) {
            Dialog question = ShadowDialog.getLatestDialog();
            if (required && (question == null || !question.isShowing())) {
                faults.add(from.getClass().getSimpleName() + ": a touch opened nothing");
            }
            return from;
        }
        return open(next);
    }

    /** Waits a while for the control to show, as a reader would, and taps it. */
    private void touch(Activity screen, View control) {
        // Waits up to 50 steps of 200 ms of looper time, about ten seconds. A null control skips
        // the wait and is recorded as a fault.
        for (int i = 0; i < 50 && control != null && !control.isShown(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        if (control == null || !control.isShown()) {
            faults.add(screen.getClass().getSimpleName() + ": no control to touch " + (control == null ? "" : describe(control)));
            return;
        }
        Replies.touch(control);
    }

    /** Lets the screen's replies arrive, then checks and prints it and the dialog it shows. */
    private void look(Activity screen, String way) throws Exception {
        // 30 idles with 50 ms sleeps between them, about 1.5 s of real time, let network replies
        // post their results.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Reporting the pages as finished may post more work, so the looper is idled again before
        // the check.
        finishWebPages(screen.getWindow().getDecorView());
        ShadowLooper.idleMainLooper();
        // For example, way "row of tab2" on Home gives the name "HomeActivity-row-of-tab2".
        String name = screen.getClass().getSimpleName() + "-" + way.replace(' ', '-');
        check(screen.getWindow().getDecorView(), name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // A dialog has its own window outside the screen's decor view, so it is checked on its
            // own under a "-dialog" name.
            check(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    /** Robolectric renders no web page: its pages report themselves loaded, as the host's engine would. */
    private static void finishWebPages(View v) {
        // Only a WebView that has a client and a loaded URL gets the callback. The recursion
        // covers every child, including those of hidden groups.
        if (v instanceof WebView && shadowOf((WebView) v).getWebViewClient() != null && ((WebView) v).getUrl() != null) {
            shadowOf((WebView) v).getWebViewClient().onPageFinished((WebView) v, ((WebView) v).getUrl());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            finishWebPages(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Records a shot first, then judges only views with non-blank text, a click listener, or an
     * EditText.
     */
    private void check(View root, String screen) throws Exception {
        start.shot(root, screen);
        List<View> shown = new ArrayList<>();
        collect(root, shown, "");
        for (View v : shown) {
            boolean text = v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0;
            if (!text && !v.hasOnClickListeners() && !(v instanceof EditText)) {
                continue;
            }
            String what = screen + ": " + describe(v);
            Rect seen = new Rect();
            // Zero size counts only when the parent has size, so views inside a collapsed parent
            // are not reported.
            if (v.getWidth() == 0 || v.getHeight() == 0) {
                View parent = (View) v.getParent();
                if (parent.getWidth() > 0 && parent.getHeight() > 0) {
                    faults.add(what + " is 0 px");
                }
            } else if (!v.getGlobalVisibleRect(seen) || seen.width() < v.getWidth() || seen.height() < v.getHeight()) {
                // A view that is absent from the screen or narrower or shorter there than its size
                // counts as cut, unless a scrolling ancestor lets the reader bring it into view.
                if (!scrolls(v)) {
                    faults.add(what + " is off the screen or cut");
                }
            }
            // seen is still empty for zero-size or wholly hidden views. The cover and colour
            // checks need a point, so they are skipped for these.
            if (seen.isEmpty()) {
                continue;
            }
            // Both of the following checks probe the centre of the view's visible part.
            View over = over(shown, v, seen.centerX(), seen.centerY());
            if (over != null) {
                faults.add(what + " is covered by " + describe(over));
            }
            Integer ground = background(shown, v, seen.centerX(), seen.centerY());
            // Masking with 0xFFFFFF compares only red, green and blue. Text of 0x80FFFFFF on a
            // 0xFFFFFFFF ground therefore counts as the same colour.
            if (text && ground != null && (((TextView) v).getCurrentTextColor() & 0xFFFFFF) == (ground & 0xFFFFFF)) {
                faults.add(what + " has the colour of its background");
            }
        }
    }

    /** The shown views in drawing order, each printed with its place and size. */
    private static void collect(View v, List<View> out, String indent) {
        // INVISIBLE and GONE views are left out together with their subtrees. A pre-order walk
        // matches drawing order when children draw in index order.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(v);
        System.out.println(indent + describe(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out, indent + "  ");
            }
        }
    }

    /** Inside a list, pager, scroll view or drawer the reader brings a view in. */
    private static boolean scrolls(View v) {
        // Climbs parents until one is not a View, which is the top of the window.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AbsListView || p instanceof RecyclerView || p instanceof ScrollView || p instanceof NestedScrollView
                    || p instanceof HorizontalScrollView || p instanceof ViewPager || p instanceof DrawerLayout) {
                return true;
            }
        }
        return false;
    }

    /** A view drawn after v, outside it, that shows something at the point. */
    private static View over(List<View> shown, View v, int x, int y) {
        View found = null;
        // Only views after v in drawing order are tried. The last match, the one drawn on top, is
        // returned.
        for (View w : shown.subList(shown.indexOf(v) + 1, shown.size())) {
            Rect r = new Rect();
            // Descendants of v never count as covering it. The view must paint something at the
            // point, and overlays placed on purpose are exempt.
            if (!inside(w, v) && w.getGlobalVisibleRect(r) && r.contains(x, y) && paints(w) && !shownOnPurpose(w, v)) {
                found = w;
            }
        }
        return found;
    }

    /** A drawer, or a panel, page or empty state that fills its place, is put over the others by the code. */
    private static boolean shownOnPurpose(View w, View v) {
        // Climbs from w up to, but not including, the first ancestor that contains v. Any view on
        // the way that exactly fills its parent, or sits in a DrawerLayout with a gravity set,
        // marks w as placed over v on purpose. A full-size empty state over a list passes this
        // test. A small badge over a button fails it unless some ancestor below the shared one
        // fills its parent.
        for (View p = w; p.getParent() instanceof View && !inside(v, p); p = (View) p.getParent()) {
            View parent = (View) p.getParent();
            if (p.getWidth() == parent.getWidth() && p.getHeight() == parent.getHeight()
                    || parent instanceof DrawerLayout && ((DrawerLayout.LayoutParams) p.getLayoutParams()).gravity != Gravity.NO_GRAVITY) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when v is w itself or one of w's ancestors.
     */
    private static boolean inside(View w, View v) {
        for (Object p = w; p instanceof View; p = ((View) p).getParent()) {
            if (p == v) {
                return true;
            }
        }
        return false;
    }

    /**
     * A background counts unless it is a fully transparent ColorDrawable. Without one, only an
     * ImageView with a drawable or a TextView with text paints.
     */
    private static boolean paints(View w) {
        if (w.getBackground() != null && !(w.getBackground() instanceof ColorDrawable && ((ColorDrawable) w.getBackground()).getAlpha() == 0)) {
            return true;
        }
        return w instanceof ImageView && ((ImageView) w).getDrawable() != null
                || w instanceof TextView && ((TextView) w).getText().length() > 0;
    }

    /** The colour of the last plain background drawn under the view's middle, if any. */
    private static Integer background(List<View> shown, View v, int x, int y) {
        Integer colour = null;
        // Walks from the root to v itself, so each later hit replaces the colour and the innermost
        // background wins. A translucent colour or another kind of drawable resets it to null, and
        // then no comparison is made. For example, a white page under an opaque grey card gives
        // grey; a half-transparent layer above them gives null.
        for (View w : shown.subList(0, shown.indexOf(v) + 1)) {
            Rect r = new Rect();
            Drawable ground = w.getBackground();
            if (ground == null || !w.getGlobalVisibleRect(r) || !r.contains(x, y)) {
                continue;
            }
            if (ground instanceof ColorDrawable) {
                colour = ((ColorDrawable) ground).getAlpha() == 255 ? Integer.valueOf(((ColorDrawable) ground).getColor()) : null;
            } else if (ground instanceof GradientDrawable && ((GradientDrawable) ground).getColor() != null) {
                colour = ((GradientDrawable) ground).getColor().getDefaultColor();
            } else {
                colour = null;
            }
        }
        return colour;
    }

    private static String describe(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String id = "";
        // Only positive ids are looked up. An id with no resource entry is printed in hexadecimal
        // instead.
        if (v.getId() > 0) {
            try {
                id = " " + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + Integer.toHexString(v.getId());
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // The output looks like TextView title "Hi" [0,120 1080x96].
        return v.getClass().getSimpleName() + id + text + " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]";
    }
}
