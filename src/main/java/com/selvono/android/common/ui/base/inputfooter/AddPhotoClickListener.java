/*
 * Handles a tap on the add-photo entry. When images are already chosen, it shows the thumbnail
 * pane and scrolls it to the end; otherwise it opens the album picker.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory.ImageInputFooter;
import com.selvono.android.rrsy.R;

class AddPhotoClickListener implements OnClickListener {

	final ImageInputFooter footer;

	AddPhotoClickListener(ImageInputFooter footer) {
		this.footer = footer;
	}

	public void onClick(View v) {
		if (footer.nightTheme)
			footer.checkIconButton.setImageResource(R.drawable.btn_select_btn_nor);
		else
			footer.checkIconButton.setImageResource(R.drawable.btn_select_addbg);
		// With at least one image, the thumbnail pane takes the place of the face pager, the
		// indicator and the select pane inside the shared panel.
		if (footer.imageList.size() > 0) {
			footer.picsLayout.setVisibility(View.VISIBLE);
			footer.viewPager.setVisibility(View.GONE);
			footer.pageIndicator.setVisibility(View.GONE);
			footer.selectLayout.setVisibility(View.GONE);
			// The scroll is posted to the UI thread's queue rather than run now.
			footer.imageScrollView.post(new AddPhotoScrollRunnable(this));
		} else {
			footer.openAlbum();
		}
	}

}
