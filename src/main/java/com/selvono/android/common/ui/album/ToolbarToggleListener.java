/*
 * Flips the gallery toolbar between shown and hidden on each image tap. toolbarVisible must start
 * out matching the toolbar's real visibility, because the branch is chosen from the flag alone.
 */
package com.selvono.android.common.ui.album;

import android.view.View;

/**
 * 工具栏的显示与隐藏
 * 
 *
 */
class ToolbarToggleListener implements AlbumTapListener {
    final AlbumPreGalleryActivity activity;

    ToolbarToggleListener(AlbumPreGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap() {
        if (activity.toolbarVisible) {
            activity.toolbar.setVisibility(View.GONE);
            activity.toolbarVisible = false;
        } else {
            activity.toolbar.setVisibility(View.VISIBLE);
            activity.toolbarVisible = true;
        }
    }

}
