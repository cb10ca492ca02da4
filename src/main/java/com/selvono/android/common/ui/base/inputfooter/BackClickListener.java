/*
 * Click handler that hides the footer; bindViews attaches it to the root view when a custom
 * edit-text id is given.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

class BackClickListener implements OnClickListener {

	final BaseInputFooter footer;

	BackClickListener(BaseInputFooter footer) {
		this.footer = footer;
	}

	public void onClick(View v) {
		footer.hideFooter();
	}

}
