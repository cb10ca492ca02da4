/*
 * Login callback for the settings screen that reloads the activity's user and then finishes the
 * action the user tapped before logging in, as recorded in pendingViewId.
 */
package com.selvono.android.common.ui.homepage;

import android.content.Intent;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.launch.SetPswActivity;
import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.rrsy.R;

 class SettingLoginListener implements LoginActivity.LoginCallback {

    final SettingActivity activity;
    
    SettingLoginListener(SettingActivity activity) {
        this.activity = activity;
    }
    public void onLoggedIn() {
        activity.userDetail = AppContext.getInstance().getUserInfo().getCurrentUser();
        
        
       //Login may be success
       switch(activity.pendingViewId) {
       
           case R.id.mydataly:
             
               // The avatar is refreshed from the newly logged-in user before the profile screen
               // opens.
               BitmapHelper.displayIcon(activity.userDetail.getIcon(), activity.headView);
               activity.openMineSettings();
               break;
               
           case R.id.Changepassword:
               BitmapHelper.displayIcon(activity.userDetail.getIcon(), activity.headView);
               Intent intent1 = new Intent(activity.context, SetPswActivity.class);
               activity.startActivityForResult(intent1, 111);
               break;
           
       }
    }

}
