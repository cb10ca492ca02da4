/*
 * Routes a click on the home page header by owner: on the user's own page (userId equal to
 * myUserId) it shows the operation dialog, otherwise it opens the album.
 */
package com.selvono.android.common.ui.homepage;

import android.view.View;

class HomePageToggleListener
  implements View.OnClickListener
{
  final HomePageHeader homePage;

  HomePageToggleListener(HomePageHeader paramHomePageHeader)
  {
    this.homePage = paramHomePageHeader;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.homePage.userId == this.homePage.myUserId)
      this.homePage.showOperationDialog();
    else
      this.homePage.openAlbum();
  }
}
