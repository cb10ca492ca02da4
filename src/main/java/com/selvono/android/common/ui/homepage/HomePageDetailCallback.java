/*
 * Applies the home page data loaded for HomePageHeader and winds down its pull-to-refresh state.
 * Every outcome hides the refresh view and restores the list header; failure also stops loading
 * and shows the empty view. A non-empty response replaces homePageDetail and binds it into the
 * header. It then hands the dynamics to the adapter, or shows the empty view when there are none.
 */
package com.selvono.android.common.ui.homepage;

import android.view.View;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.HomePageDetailWapper;
import com.selvono.android.common.utils.ToastUtils;

class HomePageDetailCallback
  implements ResultCallback<HomePageDetailWapper>
{
  final HomePageHeader homePage;

  HomePageDetailCallback(HomePageHeader paramHomePageHeader)
  {
    this.homePage = paramHomePageHeader;
  }

  @Override
  public void onFailure(String message)
  {
    this.homePage.refreshView.setVisibility(View.GONE);
    this.homePage.listView.restoreHeader();
    this.homePage.listView.stopLoading();
    this.homePage.showEmptyView();
    ToastUtils.showText(this.homePage.activity, message);
  }

  @Override
  public void onSuccess(HomePageDetailWapper wapper)
  {
    // Pull refresh is switched off as soon as any successful answer arrives, including an empty
    // one.
    this.homePage.listView.setRefreshEnabled(false);

    // An empty response hides refreshView and restores the header.
    if ((wapper == null) || (wapper.getResponse() == null)) {
      this.homePage.refreshView.setVisibility(View.GONE);
      this.homePage.listView.restoreHeader();
      return;
    }
    
    // The detail is stored on the header first, so that bindDetail and later clicks such as the
    // edit button see the same object.
    this.homePage.homePageDetail = wapper.getResponse();
    this.homePage.refreshView.setVisibility(View.GONE);
    this.homePage.bindDetail(this.homePage.homePageDetail);
    
    // getDynamics must not return null here; an empty list takes the empty-view branch.
    if (this.homePage.homePageDetail.getDynamics().size() != 0)
    {
      this.homePage.homePageAdapter.setDynamics(this.homePage.homePageDetail.getDynamics());
    }
    else    
    {
      this.homePage.showEmptyView();
    }
    
    this.homePage.listView.restoreHeader();
  }
}
