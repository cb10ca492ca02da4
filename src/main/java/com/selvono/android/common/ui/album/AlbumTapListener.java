/*
 * Callback fired when the user taps an image page.
 */
package com.selvono.android.common.ui.album;

/**
 * 图片单击的回调
 */
public interface AlbumTapListener {
    public void onTap();
}
