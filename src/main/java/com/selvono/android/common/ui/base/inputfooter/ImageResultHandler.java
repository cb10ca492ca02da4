/*
 * Takes a camera image read by ImageSaveRunnable, appends it to the factory's selection, and
 * passes that list to the listener for voice footers or to addImages for the others.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory.ImageInputFooter;

class ImageResultHandler extends Handler {

	final ImageInputFooter footer;

	ImageResultHandler(ImageInputFooter footer) {
		this.footer = footer;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		// The key must match the one ImageSaveRunnable puts.
		ImageEntity image = (ImageEntity) b.getSerializable("image");
		footer.factory.selectedImages.add(image);
		if (footer.voiceMode) {
			footer.selectionListener.onImagesSelected(footer.factory.selectedImages);
		} else {
			footer.addImages(footer.factory.selectedImages);
		}
	}
}
