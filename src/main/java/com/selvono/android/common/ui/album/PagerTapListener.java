/*
 * Forwards every single tap on a zoomable page to the pager adapter's AlbumTapListener, if one is
 * set.
 */
package com.selvono.android.common.ui.album;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 单击监听器
 * 
 *
 */
class PagerTapListener implements PhotoViewAttacher.OnViewTapListener {
    final AlbumPagerAdapter adapter;

    PagerTapListener(AlbumPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The listener is read at each tap, so it may be set or cleared later.
        if (adapter.listener != null) {
            adapter.listener.onTap();
        }
    }

}
