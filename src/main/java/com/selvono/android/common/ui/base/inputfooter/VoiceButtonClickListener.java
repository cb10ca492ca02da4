/*
 * Switches a voice footer from the text bar to the voice bar. It hides the text bar and the face
 * panel, restores the day or night face icon and closes the keyboard.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory.ImageInputFooter;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

class VoiceButtonClickListener implements OnClickListener {

	final ImageInputFooter footer;
	private final View voiceBar;
	private final View faceBlock;

	VoiceButtonClickListener(ImageInputFooter footer, View voiceBar, View faceBlock) {
		this.footer = footer;
		this.voiceBar = voiceBar;
		this.faceBlock = faceBlock;
	}

	public void onClick(View v) {
		// switch to voice mode
		voiceBar.setVisibility(View.VISIBLE);
		footer.footerBar.setVisibility(View.GONE);
		// faceBlock and viewPagerBlock are looked up by the same id, so this line and the last one
		// both hide the panel.
		faceBlock.setVisibility(View.GONE);
		if (footer.nightTheme)
			footer.checkIconButton.setImageResource(R.drawable.btn_select_btn_nor);
		else
			footer.checkIconButton.setImageResource(R.drawable.btn_select_addbg);
		UIHelper.hideKeyboard(footer.editText);
		footer.viewPagerBlock.setVisibility(View.GONE);
	}

}
