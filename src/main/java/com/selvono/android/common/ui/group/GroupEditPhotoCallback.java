/*
 * Takes the image chosen through ImagePickerBase and stores its Uri as GroupEditActivity.iconUri.
 * It then shows the image at once in the icon view, using the group-icon display options from
 * UIHelper.
 */
package com.selvono.android.common.ui.group;

import android.app.Activity;
import android.net.Uri;

import com.selvono.android.common.ui.homepage.ImagePickerBase;
import com.selvono.android.common.utils.UIHelper;

class GroupEditPhotoCallback extends ImagePickerBase {
    GroupEditActivity activity7;

    GroupEditPhotoCallback(GroupEditActivity outter, Activity activity) {
        super(activity);
        activity7 = outter;
    }

    @Override
    public void onImageSelected(Uri uri) {
        activity7.iconUri = uri;
        activity7.imageLoader.displayImage(activity7.iconUri.toString(),
                activity7.iconView, UIHelper.getGroupIconOptions());
    }

}
