/*
 * Receives the result of the avatar upload started from HomePageHeader. Failure dismisses the
 * progress dialog and toasts the server message. Success dismisses it, shows the picked photoUri
 * in the head view, stores it as the icon of the loaded homePageDetail and passes it to
 * updateAvatar.
 */
package com.selvono.android.common.ui.homepage;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.common.utils.ToastUtils;

class HomePageAvatarCallback
  implements ResultCallback<EntityWrapper>
{
  final HomePageHeader homePage;

  HomePageAvatarCallback(HomePageHeader paramHomePageHeader)
  {
    this.homePage = paramHomePageHeader;
  }

  @Override
  public void onFailure(String message)
  {
    this.homePage.progressDialog.dismiss();
    ToastUtils.showText(this.homePage.activity, message);
  }

  @Override
  public void onSuccess(EntityWrapper wrapper)
  {
    this.homePage.progressDialog.dismiss();
    BitmapHelper.displayImage(this.homePage.photoUri.toString(), this.homePage.headView);
    // homePageDetail must already be loaded at this point, since it is written without a null
    // check.
    this.homePage.homePageDetail.setIcon(this.homePage.photoUri.toString());
    this.homePage.updateAvatar(this.homePage.photoUri.toString());
    ToastUtils.showText(this.homePage.activity, "头像修改成功");
  }
}
