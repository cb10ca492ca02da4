/*
 * Login callback bound to a FragmentMeActivity; its onLoggedIn does nothing, so a finished login
 * triggers no action here.
 */
package com.selvono.android.common.ui.fragment;

import com.selvono.android.common.ui.launch.LoginActivity;

	class LoginDoneListener implements LoginActivity.LoginCallback {
		
		final FragmentMeActivity activity;
		LoginDoneListener(FragmentMeActivity activity){
			this.activity = activity;
		}

		@Override
		public void onLoggedIn() {
		}

	}
