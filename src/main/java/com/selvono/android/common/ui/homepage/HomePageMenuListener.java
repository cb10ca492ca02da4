/*
 * Dispatches the choice made in the home page operation menu dialog.
 */
package com.selvono.android.common.ui.homepage;

import android.content.DialogInterface;

class HomePageMenuListener
  implements DialogInterface.OnClickListener
{
  final HomePageHeader homePage;

  HomePageMenuListener(HomePageHeader paramHomePageHeader)
  {
    this.homePage = paramHomePageHeader;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Index 0 opens the album, 1 takes a photo and 2 picks from the album through
    // activityResultHandler; any other index only closes the dialog.
    switch (paramInt)
    {
    case 0:
      this.homePage.openAlbum();
      break;
    case 1:
    	this.homePage.activityResultHandler.takePhoto();
    	break;
    case 2:
    	this.homePage.activityResultHandler.pickFromAlbum();
    	break;
    }
    paramDialogInterface.dismiss();
  }
}
