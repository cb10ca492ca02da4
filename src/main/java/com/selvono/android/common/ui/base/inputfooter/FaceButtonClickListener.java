/*
 * Handles a tap on the face entry. It restores the day or night face icon, lets toggleFacePanel
 * open or close the panel, and makes the face pager with its indicator the panel's visible
 * content.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvono.android.rrsy.R;

class FaceButtonClickListener implements OnClickListener {

	final BaseInputFooter footer;

	FaceButtonClickListener(BaseInputFooter footer) {
		this.footer = footer;
	}

	public void onClick(View v) {
		int id = v.getId();
		// Reacts only to the face entry's own id, which is the view bindViews attaches this
		// listener to.
		if (id == R.id.lin_add_face) {
			if (footer.nightMode)
				footer.checkIconButton.setImageResource(R.drawable.btn_select_btn_nor);
			else
				footer.checkIconButton.setImageResource(R.drawable.btn_select_addbg);
			footer.toggleFacePanel();
			footer.viewPager.setVisibility(View.VISIBLE);
			footer.pageIndicator.setVisibility(View.VISIBLE);
			footer.selectLayout.setVisibility(View.GONE);
			footer.picsLayout.setVisibility(View.GONE);
		}
	}
}
