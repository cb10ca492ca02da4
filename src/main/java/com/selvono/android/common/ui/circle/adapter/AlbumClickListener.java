/*
 * Opens AlbumCircleActivity when an image in a DynamicImageAdapter is tapped, passing the
 * adapter's whole image URL list, its dynamic detail and the tapped position so the album can open
 * at that image.
 */
package com.selvono.android.common.ui.circle.adapter;

import android.content.Intent;
import android.view.View;

import com.selvono.android.common.ui.album.AlbumCircleActivity;

class AlbumClickListener implements View.OnClickListener {
    final DynamicImageAdapter owner;

    private final int position;

    AlbumClickListener(DynamicImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
	public void onClick(View v) {
        Intent intent = new Intent(owner.context, AlbumCircleActivity.class);
        intent.putStringArrayListExtra("datas", owner.imageUrls);
        intent.putExtra("dynamicDetail", owner.dynamicDetail);
        intent.putExtra("position", position);
        owner.context.startActivity(intent);
    }
}
