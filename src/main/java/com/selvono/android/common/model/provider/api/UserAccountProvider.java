/*
 * Implements LoginDataStore against account endpoints under "/api/v1/User", "/api/v1/user" and
 * "/api/v1/userAction". Each method builds its URL from the getUserAgent() prefix, fills a map of
 * values, sends it through HttpProvider's executePost or executeGet and parses the body with a
 * fresh Gson into a wrapper type. getToken is the exception: it reads the body with org.json and
 * returns only the string under "response". No fields are shared, so the calls are independent of
 * each other.
 */
package com.selvono.android.common.model.provider.api;

import android.content.Context;

import com.google.gson.Gson;
import com.selvono.android.common.model.callback.LoginDataStore;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.entity.MatchWrapper;
import com.selvono.android.common.model.entity.PasswordIsNullWrapper;
import com.selvono.android.common.model.entity.UserDetailWrapper;
import com.selvono.android.common.model.provider.HttpProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountProvider extends HttpProvider implements LoginDataStore
{
	public UserAccountProvider(Context context) 
	{
		super(context);
	}
	
	// 方法实现 第一步：封装URL
	@Override
	public LoginWrapper registerByPhone(String phone, String nickName, String icon, String captcha) 
	{
		// Registration puts all four values in the map, including a null icon if one is passed;
		// thirdAccountRegister instead drops a null icon.
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/PhoneRegister").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("NickName", nickName);
		inputs.put("Phone", phone);
		inputs.put("Icon", icon);
		inputs.put("Captcha", captcha);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result,LoginWrapper.class);
	}

	@Override
	public EntityWrapper generateCaptcha(String phone, int type) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/user/GenerateCaptcha").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("Phone", phone);
		// Type is turned into a String here, whereas the other ints in this class go into the map
		// boxed as Integer.
		inputs.put("Type", type + "");

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, EntityWrapper.class);
	}

	@Override
	public UserDetailWrapper getUserDetail(int userId) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/user/UserDetail").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		// This GET's only key is the all-lowercase "userid".
		inputs.put("userid", userId);

		String result = executeGet(url, null, inputs);

		return new Gson().fromJson(result, UserDetailWrapper.class);
	}

	@Override
	public EntityWrapper changePassword(String oldPassword, String newPassword) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/user/ChangePassword").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("OldPassword", oldPassword);
		inputs.put("NewPassword", newPassword);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, EntityWrapper.class);
	}

	@Override
	public PasswordIsNullWrapper checkPasswordIsNull() 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/user/PasswordIsNull").toString();

		// Both arguments are null, and the casts give the nulls the raw Map type.
		String result = executeGet(url, (Map) null, (Map) null);

		return new Gson().fromJson(result,
				PasswordIsNullWrapper.class);
	}

	@Override
	public LoginWrapper thirdAccountLogin(int type, String openId) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/user/ThirdAccountLogin").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("Type", type);
		inputs.put("OpenId", openId);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, LoginWrapper.class);
	}

	@Override
	public LoginWrapper thirdAccountRegister(int type, String openId,String nickName, String icon) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/ThirdAcountRegister").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		// Keys here are lowercase ("openId", "type", "nickName") except for "Icon".
		inputs.put("openId", openId);
		inputs.put("type", type);
		inputs.put("nickName", nickName);
		
		// A null icon leaves the "Icon" key out of the map entirely instead of mapping it to null.
		if (icon != null) {
			inputs.put("Icon", icon);
		}

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, LoginWrapper.class);

	}

	@Override
	public LoginWrapper userLogin(String accountName, String password) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/UserLogin").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("AccountName", accountName);
		// The password is put in the map as given; this method does not transform it.
		inputs.put("Password", password);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, LoginWrapper.class);

	}

	@Override
	public LoginWrapper phoneLoginWithCaptcha(String phone, String captcha) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/PhoneLoginWithCaptcha").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("Phone", phone);
		inputs.put("Captcha", captcha);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, LoginWrapper.class);

	}

	@Override
	public MatchWrapper confirmCaptcha(String phone, String captcha) 
	{
		// confirmCaptcha and confirmCaptchaLogin post the same two keys to the same
		// "/User/CaptchaConfirm" path. They differ only in parsing the reply as MatchWrapper or
		// LoginWrapper, so the caller picks the view it needs.
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/CaptchaConfirm").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("Phone", phone);
		inputs.put("Captcha", captcha);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, MatchWrapper.class);

	}

	@Override
	public LoginWrapper confirmCaptchaLogin(String phone, String captcha) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/CaptchaConfirm").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("Phone", phone);
		inputs.put("Captcha", captcha);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, LoginWrapper.class);

	}

	@Override
	public EntityWrapper checkPhoneExists(String phone) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/CheckPhoneExists").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("Phone", phone);

		// This lookup is sent as a POST, unlike getUserDetail.
		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, EntityWrapper.class);

	}

	@Override
	public EntityWrapper addUserAction(String action) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/userAction/UserActionAdd").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("Action", action);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, EntityWrapper.class);

	}

	@Override
	public EntityWrapper freezeUser(int userId, int status) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/UserFreeze").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("UserId", userId);
		// userId and status go in boxed as Integer, and nothing here limits status to particular
		// values.
		inputs.put("Status", status);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, EntityWrapper.class);

	}

	@Override
	public EntityWrapper gagUser(int userId, double seconds) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/UserGag").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("UserId", userId);
		// Seconds is sent as text with three decimals; for example, 3600 becomes "3600.000". The
		// decimal separator is always a dot, whatever the default locale.
		inputs.put("Seconds",new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(seconds));

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, EntityWrapper.class);

	}
	
	@Override
	public EntityWrapper bindAccount(String openId, String accessToken, int type)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/user/accountBind").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		// openId and accessToken reuse the "AccountName" and "Password" keys that userLogin sends,
		// next to a lowercase "type".
		inputs.put("AccountName", openId);
		inputs.put("Password", accessToken);
		inputs.put("type", type);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, EntityWrapper.class);
		
	}
	
	@Override
	public EntityWrapper addGetuiClientId(String clientId) 
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/user/AddIgetuiClientId").toString();

		Map<String, Object> inputs = new HashMap<String, Object>();
		// clientId is the single value sent, under "ClientId".
		inputs.put("ClientId", clientId);

		String result = executePost(url, null, inputs);

		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	@Override
	public String getToken()
	{
		// Starts as null and stays null unless the body parses and holds a "response" entry.
		String rongyunToken = null;
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/user/GetRongCloudToken").toString();
		Map<String, Object> inputs = new HashMap<String, Object>();
		// Unlike the other parameterless calls here, an empty map rather than null is passed as
		// the third argument.
		String result = executeGet(url, null, inputs);
		try
		{
			JSONObject object = new JSONObject(result);
			// getString throws JSONException when "response" is absent, which lands in the catch
			// below.
			rongyunToken = object.getString("response");
		}
		catch(JSONException e)
		{
			// The failure is only printed, and the method then returns null, so callers must check
			// for null.
			e.printStackTrace();
		}
		return rongyunToken;
	}
}
