package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {

	final BaseInputFooter footer;

	NoOpClickListener(BaseInputFooter footer) {
		this.footer = footer;
	}

	/**
	 * Set by bindViews on input_footer_bar.
	 */
	public void onClick(View v) {
		// a place holder, don't do anything to stop the click event from spread
		// to parents
	}

}
