/*
 * Uploads the image chosen through ImagePickerBase as the home page avatar.
 */
package com.selvono.android.common.ui.homepage;

import android.app.Activity;
import android.net.Uri;

import com.selvono.android.common.utils.UIHelper;

class HomePageImagePicker extends ImagePickerBase {
    final HomePageHeader homePage;

    HomePageImagePicker(HomePageHeader paramHomePageHeader, Activity paramActivity)
    {
        super(paramActivity);
        this.homePage = paramHomePageHeader;
    }

    @Override
    public void onImageSelected(Uri uri)
    {
        // photoUri and progressDialog are set on the header before the upload starts, so a result
        // callback can show the image and dismiss the dialog, as HomePageAvatarCallback does.
        this.homePage.photoUri = uri;
        this.homePage.progressDialog = UIHelper.showProgressDialog(this.homePage.activity, "正在上传中请稍等...", false);
        this.homePage.homePageService.uploadAvatar(this.homePage.activity, this.homePage.refreshCallback, uri.toString());
    }
}
