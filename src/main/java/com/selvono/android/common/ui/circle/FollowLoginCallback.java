/*
 * Login callback holding the FollowClickListener that opened login; onLoggedIn takes no action
 * with it.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.launch.LoginActivity;

class FollowLoginCallback implements LoginActivity.LoginCallback {
    
    final FollowClickListener owner;
    
    FollowLoginCallback( FollowClickListener owner){
        this.owner = owner;
    }

    @Override
    public void onLoggedIn() {
        
    }
    
}
