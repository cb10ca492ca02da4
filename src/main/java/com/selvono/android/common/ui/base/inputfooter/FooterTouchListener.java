/*
 * Touch handler on the edit text; on every touch it closes the select pane and the panel and
 * restores the face icon.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.selvono.android.rrsy.R;

class FooterTouchListener implements OnTouchListener {

	final BaseInputFooter footer;

	FooterTouchListener(BaseInputFooter footer) {
		this.footer = footer;
	}

	public boolean onTouch(View v, MotionEvent event) {
		footer.selectLayout.setVisibility(View.GONE);
		footer.viewPagerBlock.setVisibility(View.GONE);
		if (footer.nightMode)
			footer.checkIconButton.setImageResource(R.drawable.btn_select_btn_nor);
		else
			footer.checkIconButton.setImageResource(R.drawable.btn_select_addbg);
		// Returning false leaves the event unconsumed, so the edit text still handles the touch
		// itself.
		return false;
	}
}
