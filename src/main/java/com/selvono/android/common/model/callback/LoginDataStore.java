/*
 * Declares the blocking counterpart of the account calls: each method takes plain values and
 * returns its result wrapper directly, with no Activity or callback, so the caller waits on its
 * own thread.
 */
package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.entity.MatchWrapper;
import com.selvono.android.common.model.entity.PasswordIsNullWrapper;
import com.selvono.android.common.model.entity.UserDetailWrapper;

/**
 * Synchronous source of login and account results, each returned in a wrapper object.
 */
public interface LoginDataStore {
	LoginWrapper registerByPhone(String phone, String nickName, String icon, String captcha);

	EntityWrapper generateCaptcha(String phone, int type);

	UserDetailWrapper getUserDetail(int userId);

	EntityWrapper changePassword(String oldPassword, String newPassword);

	PasswordIsNullWrapper checkPasswordIsNull();

	LoginWrapper thirdAccountLogin(int type, String openId);

	LoginWrapper thirdAccountRegister(int type, String openId, String nickName, String icon);

	LoginWrapper userLogin(String accountName, String password);

	LoginWrapper phoneLoginWithCaptcha(String phone, String captcha);

	/**
	 * Takes the same phone and captcha as confirmCaptchaLogin, but returns a MatchWrapper rather
	 * than a LoginWrapper.
	 */
	MatchWrapper confirmCaptcha(String phone, String captcha);

	LoginWrapper confirmCaptchaLogin(String phone, String captcha);

	EntityWrapper checkPhoneExists(String phone);

	EntityWrapper addUserAction(String action);

	EntityWrapper freezeUser(int userId, int status);

	EntityWrapper gagUser(int userId, double seconds);

	/**
	 * The parameter order is openId, accessToken, type, whereas the third-account methods put type
	 * first.
	 */
	EntityWrapper bindAccount(String openId, String accessToken, int type);

	EntityWrapper addGetuiClientId(String clientId);

	/**
	 * The only member that returns a bare String rather than a wrapper.
	 */
	String getToken();
}
