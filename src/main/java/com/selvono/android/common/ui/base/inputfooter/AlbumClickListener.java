/*
 * Click handler that opens the album picker; ImageInputFooter passes it to SelectedPicsManager as
 * the add-image action.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory.ImageInputFooter;

class AlbumClickListener implements OnClickListener {

	final ImageInputFooter footer;

	AlbumClickListener(ImageInputFooter footer) {
		this.footer = footer;
	}

	public void onClick(View v) {
		footer.openAlbum();
	}

}
