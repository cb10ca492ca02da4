/*
 * Handles a long press on a pager image by recording that image's URL on the activity and opening
 * a bottom menu of actions for it. The menu always offers saving and adds sharing only when the
 * activity holds share info. Menu clicks go to ShareMenuClickListener, which reads the stored URL
 * and dialog back from the activity.
 */
package com.selvono.android.common.ui.album;

import android.view.View;

import com.selvono.android.common.ui.widget.BottomSelectDialog;
import com.selvono.android.rrsy.R;

import java.util.LinkedHashMap;

import uk.co.senab.photoview.PhotoView;

class ImageLongClickListener implements View.OnLongClickListener {

	final AlbumCircleActivity.ImagePagerAdapter adapter;
	private final PhotoView photoView;
	
	ImageLongClickListener(AlbumCircleActivity.ImagePagerAdapter pagerAdapter, PhotoView view) {
		adapter = pagerAdapter;
		photoView = view;
	}

	@Override
	public boolean onLongClick(View v) {
		// The photo view's tag must hold its page index as an Integer, which picks the matching
		// entry in imageUrls.
		adapter.activity.currentImageUrl = adapter.imageUrls.get((Integer) photoView.getTag());//取得大图的路径
		// A LinkedHashMap keeps insertion order, so save is listed before share.
		LinkedHashMap<Integer, String> menuItems = new LinkedHashMap<Integer, String>();
		menuItems.put(Integer.valueOf(R.id.btn_saveto), adapter.activity.getResources().getString(R.string.save_to_phone));
		//如果分享就加对应的元素
		if (adapter.activity.shareInfo != null) {
			menuItems.put(Integer.valueOf(R.id.btn_share),adapter.activity.getResources().getString(R.string.share));
		}
		//显示一个ActionSheet
		adapter.activity.bottomDialog = BottomSelectDialog.create(adapter.activity, menuItems, new ShareMenuClickListener(this,photoView));
		adapter.activity.bottomDialog.show();
		// Returning true consumes the press so no ordinary click follows it.
		return true;
	}
}
