/*
 * Moves the indicators of both bars to the section that holds firstVisible, meaning the entry k
 * with pos[k] ≤ firstVisible < pos[k+1]. Both bars always receive identical arguments. After a tab
 * tap, when isScroll is false, the move happens on every run. During a manual scroll it happens
 * only when firstVisible has changed since the previous run. The runnable then decides whether the
 * pinned bar is shown, based on how far the header tab bar has scrolled past the 40 dp toolbar
 * line. Finally it stores top and firstVisible for the next run.
 */
package com.galvovex.jinrongshibao.newsdetail;

import android.view.View;

import com.galvovex.jinrongshibao.R;

// 根据列表滚动位置同步两个TabLayout的选中项，并控制顶部TabLayout的显示
class ScrollRunnable implements Runnable {

    final ScrollListener listener;
    final int firstVisible;

    ScrollRunnable(ScrollListener scrollListener, int firstVisibleItem) {
        listener=scrollListener;
        firstVisible=firstVisibleItem;
    }

    @Override
    public void run() {
        // Reads the list's current first child and returns early if the list has no children.
        View firstView = listener.activity.lvSpecial.getChildAt(0);
        if(firstView==null) return;
        int height = firstView.getHeight();
        int top = firstView.getTop();
        int tabHeight = listener.activity.tabLayout.getBottom();
        int position = listener.activity.lvSpecial.getFirstVisiblePosition();
        float pixelsPerDp = listener.activity.getApplication().getResources().getDisplayMetrics().density;
        // 40 dp converted to pixels and rounded. For example, density 3 gives 120.5, which becomes
        // 120.
        int toobarHeight = (int) ((pixelsPerDp * 40) + 0.5F);
        // How far the first row must scroll before the header tab bar reaches the toolbar line.
        // For example, a tab bottom of 900 px gives 780 px.
        int scrollY = tabHeight - toobarHeight;
        for (int k = 0; k < listener.activity.visibleTabList.size(); k++) {
            // The last entry has no successor, so it only needs pos ≤ firstVisible, whatever the
            // state of isScroll.
            if (k == listener.activity.visibleTabList.size() - 1) {
                if (k == listener.activity.visibleTabList.size() - 1) {
                    if ((int) listener.activity.visibleTabList.get(k).get("pos") <= firstVisible) {
                        long position2 = System.currentTimeMillis() / 1000;
                        listener.activity.topTabLayout.setScrollPosition(k - 1, (float) 1, true);
                        listener.activity.tabLayout.setScrollPosition(k - 1, (float) 1, true);
                    }
                }
            } else {
                // Matches the section whose range holds firstVisible. For example, with pos values
                // 2, 5 and 12 and firstVisible 7, k = 1 matches.
                if ((int) listener.activity.visibleTabList.get(k).get("pos") <= firstVisible && (int) listener.activity.visibleTabList.get(k + 1).get("pos") > firstVisible) {
                    if (k == 0) {
                        long position2 = System.currentTimeMillis() / 1000;
                        if (!listener.activity.isScroll) {
                            listener.activity.topTabLayout.setScrollPosition(k - 1 < 0 ? 0 : k, (float) 1, true);
                            listener.activity.tabLayout.setScrollPosition(k - 1 < 0 ? 0 : k, (float) 1, true);
                        } else {
                            // During a manual scroll the indicators move only when the first
                            // visible row has changed, so small scrolls within one row do not
                            // repeat the call.
                            if (listener.lastFirstVisible != firstVisible) {
                                listener.activity.topTabLayout.setScrollPosition(k - 1 < 0 ? 0 : k - 1, 0, true);
                                listener.activity.tabLayout.setScrollPosition(k - 1 < 0 ? 0 : k - 1, 0, true);
                            }
                        }
                    } else if (k == listener.activity.visibleTabList.size() - 2) {
                        long position2 = System.currentTimeMillis() / 1000;
                        if (!listener.activity.isScroll) {
                            listener.activity.topTabLayout.setScrollPosition(k - 1 < 0 ? 0 : k, (float) 1, true);
                            listener.activity.tabLayout.setScrollPosition(k - 1 < 0 ? 0 : k, (float) 1, true);
                        } else {
                            if (listener.lastFirstVisible != firstVisible) {
                                listener.activity.topTabLayout.setScrollPosition(k - 1 < 0 ? 0 : k - 1, 1, true);
                                listener.activity.tabLayout.setScrollPosition(k - 1 < 0 ? 0 : k - 1, 1, true);
                            }
                        }
                    } else {
                        long position3 = System.currentTimeMillis() / 1000;
                        if (!listener.activity.isScroll) {
                            listener.activity.topTabLayout.setScrollPosition(k - 1 < 0 ? 0 : k, (float) 1, true);
                            listener.activity.tabLayout.setScrollPosition(k - 1 < 0 ? 0 : k, (float) 1, true);
                        } else {
                            if (listener.lastFirstVisible != firstVisible) {
                                listener.activity.topTabLayout.setScrollPosition(k - 1 < 0 ? 0 : k - 1, (float) 1, true);
                                listener.activity.tabLayout.setScrollPosition(k - 1 < 0 ? 0 : k - 1, (float) 1, true);
                            }
                        }

                    }
                }
            }
        }


        // Only pages with more than one tab pin the bar. Within the first two rows, and while
        // |top| is below scrollY, the bar is hidden and transparent. From row 1 on, past that
        // point, or on any later row, it is shown on white. For example, with scrollY 780, row 1
        // at top −500 hides the bar and at −800 shows it. Row 0 scrolled beyond scrollY leaves the
        // bar unchanged.
        if (listener.activity.visibleTabList != null && listener.activity.visibleTabList.size() != 1) {
            if ((Math.abs(top) < scrollY) && position <= 1) {
                listener.activity.topTabLayout.setVisibility(View.GONE);
                listener.activity.lvSpecial.scrollBy(0, 0);
                listener.activity.isFirst = 0;
                listener.activity.topTabLayout.setBackgroundColor(listener.activity.getResources().getColor(R.color.transparent));
            } else if ((position >= 1)) {
                listener.activity.topTabLayout.setBackgroundColor(listener.activity.getResources().getColor(R.color.white));
                listener.activity.topTabLayout.setVisibility(View.VISIBLE);

            }

        }
        listener.activity.topTabLayout.postInvalidate();
        listener.activity.lvSpecial.postInvalidate();
        listener.activity.lastScrollTop = top;
        // Kept so the next run can tell whether the first visible row has changed.
        listener.lastFirstVisible = firstVisible;

    }


}
