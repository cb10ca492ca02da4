/*
 * Switches a voice footer back to text input by hiding the voice bar and showing the text bar; the
 * keyboard and the panel are left as they are.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory.ImageInputFooter;

class VoiceInputClickListener implements OnClickListener {

	final ImageInputFooter footer;
	private final View voiceBar;

	VoiceInputClickListener(ImageInputFooter footer, View voiceBar) {
		this.footer = footer;
		this.voiceBar = voiceBar;
	}

	public void onClick(View v) {
		// switch to input mode
		voiceBar.setVisibility(View.GONE);
		footer.footerBar.setVisibility(View.VISIBLE);
	}

}
