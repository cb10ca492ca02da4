/*
 * Toggles the shared panel from the face-toggle button. An open panel is closed and the day or
 * night icon restored; a closed panel opens on the select pane with the type_select_btn_b icon.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

class FaceToggleClickListener implements OnClickListener {

	final BaseInputFooter footer;

	FaceToggleClickListener(BaseInputFooter footer) {
		this.footer = footer;
	}

	public void onClick(View v) {
		// The choice rests on the panel's actual visibility, not on facePanelShown.
		if (footer.viewPagerBlock.getVisibility() == View.VISIBLE) {
			footer.viewPagerBlock.setVisibility(View.GONE);
			if (footer.nightMode)
				footer.checkIconButton.setImageResource(R.drawable.btn_select_btn_nor);
			else
				footer.checkIconButton.setImageResource(R.drawable.btn_select_addbg);
		} else {
			UIHelper.hideKeyboard(footer.editText);
			footer.checkIconButton.setImageResource(R.drawable.type_select_btn_b);
			// Both flags are cleared because the panel now shows the select pane, not faces.
			footer.facePanelShown = false;
			footer.keyboardShown = false;
			footer.selectLayout.setVisibility(View.VISIBLE);
			footer.viewPager.setVisibility(View.GONE);
			footer.pageIndicator.setVisibility(View.GONE);
			footer.picsLayout.setVisibility(View.GONE);
			footer.panelHelper.beforeShowPanel();
			footer.viewPagerBlock.setVisibility(View.VISIBLE);
		}
	}

}
