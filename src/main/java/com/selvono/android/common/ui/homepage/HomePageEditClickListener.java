/*
 * Opens SettingMineActivity to edit the profile, passing the loaded homePageDetail as the
 * "HomePageDetail" extra and starting it for a result with request code 19003. Clicks that arrive
 * before the detail has loaded do nothing.
 */
package com.selvono.android.common.ui.homepage;

import android.content.Intent;
import android.view.View;

class HomePageEditClickListener
  implements View.OnClickListener
{
  final HomePageHeader homePage;

  HomePageEditClickListener(HomePageHeader paramHomePageHeader)
  {
    this.homePage = paramHomePageHeader;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.homePage.homePageDetail != null)
    {
      Intent localIntent = new Intent(this.homePage.activity, SettingMineActivity.class);
      localIntent.putExtra("HomePageDetail", this.homePage.homePageDetail);
      this.homePage.activity.startActivityForResult(localIntent, 19003);
    }
  }
}
