/*
 * The login callback ReplyClickHandler passes when a logged-out user taps reply; onLoggedIn has an
 * empty body, so nothing resumes after login.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.ui.launch.LoginActivity;

/**
 * 登录成功
 *
 */
class LoginSuccessHandler implements LoginActivity.LoginCallback{
	final ReplyClickHandler parent;	//回复处理

		LoginSuccessHandler(ReplyClickHandler parent) {
			this.parent = parent;
		}

		@Override
		public void onLoggedIn() {}
	}
