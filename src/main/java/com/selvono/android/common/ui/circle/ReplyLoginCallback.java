/*
 * Login callback holding the ReplyClickListener that opened login; onLoggedIn takes no action with
 * it.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.ui.launch.LoginActivity;

class ReplyLoginCallback implements LoginActivity.LoginCallback {
    
    final ReplyClickListener owner;
    
    ReplyLoginCallback(ReplyClickListener owner){
        this.owner = owner;
    }
    
    @Override
    public void onLoggedIn() {
        
    }
    
}
