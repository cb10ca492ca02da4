/*
 * Click handler that hides the footer, first clearing the edit text when resetMode is 0; bindViews
 * always passes 0 here, so the text is cleared.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

class ClearTextClickListener implements OnClickListener {

	final BaseInputFooter footer;
	private final int resetMode;

	ClearTextClickListener(BaseInputFooter footer, int resetMode) {
		this.footer = footer;
		this.resetMode = resetMode;
	}

	public void onClick(View v) {
		if (resetMode == 0)
			footer.editText.setText("");
		footer.hideFooter();
	}

}
