/*
 * Click handler on the send button that forwards to sendMessage, which checks for content before
 * calling the listener.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory.ImageInputFooter;

class SendClickListener implements OnClickListener {

	final ImageInputFooter footer;

	SendClickListener(ImageInputFooter footer) {
		this.footer = footer;
	}

	public void onClick(View v) {
		footer.sendMessage();
	}

}
