/*
 * Declares the asynchronous account operations a screen calls: login by password, captcha or
 * social account, registration, captcha checks, password changes and moderation, plus synchronous
 * getters for the signed-in user. Each async method hands its result to a ResultCallback typed by
 * the expected wrapper instead of returning it. Most take an Activity; the client id, user action,
 * token and friend calls take a Context instead.
 */
package com.selvono.android.common.model.callback;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.entity.Login;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.entity.MatchWrapper;
import com.selvono.android.common.model.entity.PasswordIsNullWrapper;
import com.selvono.android.common.model.entity.UserDetail;

public interface AccountService {

	void loginByPhone(Activity activity, ResultCallback<LoginWrapper> callback, String phone, String password);

	void loginWithCaptcha(Activity activity, ResultCallback<LoginWrapper> callback, String phone, String captcha);

	void verifyResetPasswordCaptcha(Activity activity, ResultCallback<LoginWrapper> callback, String phone,
			String captcha);

	/**
	 * Reports a MatchWrapper, not a LoginWrapper as the login and password reset captcha checks
	 * do.
	 */
	void verifyRegisterCaptcha(Activity activity, ResultCallback<MatchWrapper> callback, String phone,
			String captcha);

	void register(Activity activity, ResultCallback<LoginWrapper> callback, String phone, String nickName,
			String imageUrl, String captcha);

	/**
	 * The type and openId together name the social account; registerBySocial takes the same pair
	 * plus a nickname and icon.
	 */
	void loginBySocial(Activity activity, ResultCallback<LoginWrapper> callback, int type, String openId);

	void registerBySocial(Activity activity, ResultCallback<LoginWrapper> callback, int type, String openId,
			String nickName, String iconPath);

	/**
	 * Binds an account; unlike the other methods here, the callback comes last.
	 */
	void loginWithPassword(Activity activity, String account, String password, int type,
			ResultCallback<EntityWrapper> callback);

	void sendCaptcha(Activity activity, ResultCallback<EntityWrapper> callback, String phone, int type);

	void checkPhoneRegistered(Activity activity, ResultCallback<EntityWrapper> callback, String phone);

	void changePassword(Activity activity, ResultCallback<EntityWrapper> callback, String oldPassword,
			String newPassword);

	void freezeUser(Activity activity, ResultCallback<EntityWrapper> callback, int userId, int status);

	/**
	 * The gag length is given in seconds as a double, so the signature accepts fractions.
	 */
	void gagUser(Activity activity, ResultCallback<EntityWrapper> callback, int userId, double seconds);

	void getPasswordStatus(Activity activity, ResultCallback<PasswordIsNullWrapper> callback);

	/**
	 * Takes no callback, so the caller learns nothing of the outcome.
	 */
	void logout(Activity activity);

	void registerClientId(Context context, String clientId, ResultCallback<EntityWrapper> callback);

	void addUserAction(Context context, ResultCallback<EntityWrapper> callback, String action);

	void requestToken(Context context, ResultCallback<String> callback);

	void getFriend(Context context, ResultCallback<Friend> callback, int userId);

	// Account info.
	Login getLogin();

	/**
	 * Unlike the calls above, these getters return at once instead of reporting through a
	 * callback.
	 */
	UserDetail getCurrentUser();

	int getUserId();

	void saveUserDetail(UserDetail detail);

	boolean isLoggedIn();
}
