/*
 * Removes a chosen image when its remove control is tapped, then refreshes the counts and the send
 * button.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory.ImageInputFooter;

class RemoveImageClickListener implements OnClickListener {

	final ImageInputFooter footer;

	RemoveImageClickListener(ImageInputFooter footer) {
		this.footer = footer;
	}

	public void onClick(View v) {
		// The tag must be an Integer; unboxing it to int makes each remove go by index, so the
		// index must name the same image in all three lists.
		int position = (Integer) v.getTag();
		footer.factory.selectedImages.remove(position);
		footer.imageAdapter.removeImage(position);
		footer.imageList.remove(position);
		footer.imageAdapter.refresh();
		footer.updateCountViews();
		footer.updateSendButton();
	}

}
