/*
 * Click handler for the take-picture entry; openCamera checks storage and starts the capture, and
 * the result comes back through handleActivityResult.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory.ImageInputFooter;

class CameraClickListener implements OnClickListener {

	final ImageInputFooter footer;

	CameraClickListener(ImageInputFooter footer) {
		this.footer = footer;
	}

	public void onClick(View v) {
		footer.openCamera();
	}

}
