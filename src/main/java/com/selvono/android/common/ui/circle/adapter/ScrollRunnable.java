/*
 * Runs from ListScroller's delayed post and places the tapped row so its bottom meets the top of
 * the input footer. It reads the footer's on-screen top, subtracts the row height and the title
 * bar, status bar and tabs heights, adds the liker strip height when the post has likes, then adds
 * the tabs height back before setting the selection.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.view.View;
import android.widget.ListView;

import com.selvono.android.common.ui.base.inputfooter.FooterModule;

class ScrollRunnable implements Runnable {
    final ListScroller owner;

    private final FooterModule inputFooter;

    private final float clickViewHeight;

    private final int titleBarHeight;

    private final int statusBarHeight;

    private final int tabsHeight;

    private final int supportNum;

    private final int supportUserHeight;

    private final ListView listView;

    private final int position;

    ScrollRunnable(ListScroller owner, FooterModule inputFooter,
            float clickViewHeight, int titleBarHeight, int statusBarHeight,
            int tabsHeight, int supportNum, int supportUserHeight,
            ListView listView, int position) {
        this.owner = owner;
        this.inputFooter = inputFooter;
        this.clickViewHeight = clickViewHeight;
        this.titleBarHeight = titleBarHeight;
        this.statusBarHeight = statusBarHeight;
        this.tabsHeight = tabsHeight;
        this.supportNum = supportNum;
        this.supportUserHeight = supportUserHeight;
        this.listView = listView;
        this.position = position;
    }

    @Override
	public void run() {
        View footView = inputFooter.getRootView();
        // 键盘是异步弹出来的，需要延迟一下，不然获取到的键盘顶部数据不正确
        int[] location = new int[2];
        footView.getLocationOnScreen(location);
        // E.g. a footer top of 1500 with row 300, title bar 120, status bar 60 and tabs 100 gives
        // 920; a post with likes and a 50-pixel strip gives 970, and the tabs add back to 1070.
        float result = location[1] - clickViewHeight - titleBarHeight
                - statusBarHeight - tabsHeight;
        if (supportNum > 0) {
            result += supportUserHeight; // 有赞用户信息，在listview中，会被挡住，需要滚动到底部
        }

        result += tabsHeight;
        // Uses the same plus-two offset as ListScroller, so it targets the row that was measured,
        // placed result pixels below the top of the list.
        listView.setSelectionFromTop(position + 2, (int) result);
    }
}
