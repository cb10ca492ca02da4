/*
 * Worker-thread task started after a camera result. It reads the captured file at the factory's
 * imageUri into an ImageEntity and sends it to the footer's handler under the key "image".
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.os.Bundle;
import android.os.Message;

import com.selvono.android.common.model.entity.ImageEntity;
import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory.ImageInputFooter;
import com.selvono.android.common.utils.UIHelper;

class ImageSaveRunnable implements Runnable {

	final ImageInputFooter footer;

	ImageSaveRunnable(ImageInputFooter footer) {
		this.footer = footer;
	}

	public void run() {
		try {
			ImageEntity image = new ImageEntity();
			UIHelper.readImageInfo(footer.factory.context, footer.factory.imageUri, image);
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putSerializable("image", image);
			message.setData(bundle);
			footer.imageHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
