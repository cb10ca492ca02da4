/*
 * Connects the list's load events to HomePageHeader. A load start shows the refresh view and
 * requests the home page detail for userId through detailCallback. A load end hides the refresh
 * view, restores the header and stops loading.
 */
package com.selvono.android.common.ui.homepage;

import android.view.View;

class HomePageLoadCallback
  implements LoadStateListener
{
  final HomePageHeader homePage;

  HomePageLoadCallback(HomePageHeader paramHomePageHeader)
  {
    this.homePage = paramHomePageHeader;
  }

  @Override
  public void onLoadEnd()
  {
	  this.homePage.refreshView.setVisibility(View.GONE);
	  this.homePage.listView.restoreHeader();
	  this.homePage.listView.stopLoading();
  }

  @Override
  public void onLoadStart()
  {
	  this.homePage.refreshView.setVisibility(View.VISIBLE);
	  this.homePage.homePageService.loadHomePageDetail(this.homePage.activity, this.homePage.detailCallback, this.homePage.userId);
  }
}
