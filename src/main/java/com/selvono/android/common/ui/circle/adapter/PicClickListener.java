/*
 * Opens AlbumCircleActivity for a tapped thumbnail, passing the adapter's full URL list as datas,
 * the position from the view tag and the dynamic detail. Only the first three images get cells, so
 * the position is always 0 to 2 and indexes the full list directly.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Intent;
import android.view.View;

import com.selvono.android.common.ui.album.AlbumCircleActivity;

/**
 * 图片点击事件侦听器
 * 
 *
 */
class PicClickListener implements View.OnClickListener{
	final DynamicPicAdapter adapter;

		PicClickListener(DynamicPicAdapter dynamicPicAdapter) {
			this.adapter = dynamicPicAdapter;
		}

		@Override
		public void onClick(View v) {
			Integer index = (Integer) v.getTag();
			Intent intent = new Intent(adapter.context, AlbumCircleActivity.class);
			intent.putStringArrayListExtra("datas", adapter.imageUrls);
			intent.putExtra("position", index);
			intent.putExtra("dynamicDetail", adapter.dynamicDetail);
			adapter.context.startActivity(intent);
		}

		
	}
