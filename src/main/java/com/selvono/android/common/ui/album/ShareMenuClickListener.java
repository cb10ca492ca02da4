/*
 * Acts on the bottom-menu choice made for a long-pressed image, and both choices first dismiss the
 * menu stored on the activity. Save takes the bitmap shown in the photo view and hands it to
 * ModelUtils.saveImage with the adapter's save folder. Share opens a share dialog for the
 * activity's share info and current image URL, or sends the user to the login screen when no
 * account is logged in.
 */
package com.selvono.android.common.ui.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.image.ModelUtils;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.rrsy.R;

import uk.co.senab.photoview.PhotoView;

class ShareMenuClickListener implements View.OnClickListener {
	final ImageLongClickListener parent;
	private final PhotoView photoView;
	
	ShareMenuClickListener(ImageLongClickListener longClickListener, PhotoView view) {
		parent = longClickListener;
		photoView = view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_saveto) {
			parent.adapter.activity.bottomDialog.dismiss();
			photoView.setDrawingCacheEnabled(true);
			// The cast holds only while the photo view shows a BitmapDrawable; any other drawable
			// throws ClassCastException.
			Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
			photoView.setDrawingCacheEnabled(false);
			ModelUtils.saveImage(parent.adapter.activity, parent.adapter.saveFolder, bitmap,parent.adapter.activity);
		} else if (v.getId() == R.id.btn_share) {
			parent.adapter.activity.bottomDialog.dismiss();
			if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
				// currentImageUrl was set by ImageLongClickListener just before this menu opened.
				parent.adapter.activity.shareDialog = ShareHelper.createShareDialog(parent.adapter.activity.context, 1, 3, parent.adapter.activity.shareInfo,parent.adapter.activity.currentImageUrl, 0, null);
				parent.adapter.activity.shareDialog.show();
			} else {
				LoginActivity.startWithListener((Activity) parent.adapter.activity.context, true, new LoginCallback(this));
			}
		}

		
	}

}
