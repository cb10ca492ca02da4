/*
 * Recomputes the list's expanded header height before each draw pass, for as long as this listener
 * is registered.
 */
package com.selvono.android.common.ui.homepage;

import android.view.ViewTreeObserver;

class HomePageLayoutListener
  implements ViewTreeObserver.OnPreDrawListener
{
  final HomePageHeader homePage;

  HomePageLayoutListener(HomePageHeader paramHomePageHeader)
  {
    this.homePage = paramHomePageHeader;
  }

  @Override
  public boolean onPreDraw()
  {
    this.homePage.listView.computeExpandedHeight(1);
    // Returning true lets the pending draw go ahead.
    return true;
  }
}
