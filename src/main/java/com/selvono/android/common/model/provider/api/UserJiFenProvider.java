/*
 * Calls the profile, circle-dynamic and jifen endpoints, covering user info, edits to sex,
 * signature, icon and nickname, collecting and searching circle dynamics, and the jifen page,
 * prize, invite-code, exchange and signature calls. Each method joins the getUserAgent() prefix
 * with "/api/v1/" and an endpoint path. It then puts its arguments in a fresh map, or passes null
 * maps when there are none, calls executeGet or executePost from HttpProvider, and parses the body
 * with a new Gson. No fields are kept, so the calls are independent and can be made in any order.
 */
package com.selvono.android.common.model.provider.api;

import android.content.Context;

import com.google.gson.Gson;
import com.selvono.android.common.model.entity.CollectionDetailWapper;
import com.selvono.android.common.model.entity.DuiHuanResult;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.HomePageDetailWapper;
import com.selvono.android.common.model.entity.JiFenDetailWrapper;
import com.selvono.android.common.model.entity.SearchWapper;
import com.selvono.android.common.model.entity.SignResult;
import com.selvono.android.common.model.entity.SignScoreWrapper;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.model.entity.VerifyInviteCode;
import com.selvono.android.common.model.provider.HttpProvider;
import com.selvono.android.common.utils.UIHelper;

import java.util.HashMap;
import java.util.Map;

public class UserJiFenProvider extends HttpProvider  
{
	public UserJiFenProvider(Context context) 
	{
		super(context);
	}

	public HomePageDetailWapper getUserInfo(int userId)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/GetUserInfo").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// The user id goes out as a GET value, and the reply is parsed as HomePageDetailWapper.
		inputs.put("UserId", userId);
		
		String result = executeGet(url, null, inputs);
		
		return new Gson().fromJson(result, HomePageDetailWapper.class);
	}
	
	
	public EntityWrapper setUserSex(int sex)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/UserSexChange").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// Sex is turned into a String before it goes in the map, unlike the ints sent by the other
		// methods here.
		inputs.put("Sex", sex + "");
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	
	public EntityWrapper setUserSignature(String signature)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/UserSignatureChange").toString();
		
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("Signature", signature);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	
	public EntityWrapper setUserIcon(String icon)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/UserIconChange").toString();
		
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("Icon", icon);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	
	public EntityWrapper collectCircleDynamic(int dynamicId, int status, int commentId)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/CircleDynamic/CircleDynamicCollection").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// All three ints are sent boxed; their order in the map does not matter, since HashMap
		// keeps none.
		inputs.put("DynamicId", dynamicId);
		inputs.put("CommentId", commentId);
		inputs.put("Status", status);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	
	public CollectionDetailWapper getCircleDynamicCollections(int lastId)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/CircleDynamic/CircleDynamicCollectionGet").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// The keys "lastId" and "pageSize" are lowercase here, while searchCircleDynamics uses
		// "LastId" and "PageSize".
		inputs.put("lastId", lastId);
		// Page size comes from UIHelper.getDefaultPageSize(), so it follows the app-wide setting. The
		// search call below instead sends a fixed 10.
		inputs.put("pageSize", UIHelper.getDefaultPageSize());
		
		String result = executeGet(url, null, inputs);
		
		return new Gson().fromJson(result, CollectionDetailWapper.class);
	}
	
	
	public EntityWrapper setNickName(String nickName)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/User/UserNicknameChange").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("NickName", nickName);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	
	public SearchWapper searchCircleDynamics(int circleId, int city, double lastTime, int lastId, String keyword)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/CircleDynamic/CircleDynamicSearch").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("CircleId", circleId);
		inputs.put("City", city);
		inputs.put("PageSize", 10);
		// lastTime goes into the map as a boxed Double, not as the three-decimal text that the
		// other providers use for timestamps and seconds.
		inputs.put("LastTime", lastTime);
		inputs.put("LastId", lastId);
		// keyword is sent as given, so a null keyword stays in the map as a null value.
		inputs.put("Keyword", keyword);
		
		String result = executeGet(url, null, inputs);
		
		return new Gson().fromJson(result, SearchWapper.class);
	}
	
	
	////////////////////////======jifen
	
	public JiFenDetailWrapper getJiFenDetail()
	{
		// Fetches the jifen index page info. No query or header values are sent.
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/JiFen/JiFenIndexPageInfo").toString();
		  
		String result = executeGet(url, (Map) null, (Map) null);
		
		return new Gson().fromJson(result, JiFenDetailWrapper.class);
	}
	
	/**
	 * Returns the jifen prize list parsed as UserPrize.
	 */
	public UserPrize getUserPrize()
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/JiFen/JiFenPrizeList").toString();
		  
		String result = executeGet(url, (Map) null, (Map) null);
		
		return new Gson().fromJson(result, UserPrize.class);
		
	}
	
	
	public EntityWrapper verifyInviteCode(String inviteCode)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/JiFen/VerifyInviteCode").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// Verification is a GET with the code under the lowercase key "inviteCode". The reply is
		// the generic EntityWrapper, while the VerifyInviteCode type is what getUserInviteCode
		// returns.
		inputs.put("inviteCode", inviteCode);
		
		String result = executeGet(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	
	public VerifyInviteCode getUserInviteCode()
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/JiFen/UserInviteCode").toString();
		  
		// No parameters are sent, and the body is parsed as VerifyInviteCode.
		String result = executeGet(url, (Map) null, (Map) null);
		
		return new Gson().fromJson(result, VerifyInviteCode.class);
	}
	
	// the first argument is not sent to the server
	public DuiHuanResult addJiFenInfo(int jifen, int userId, int param, int size)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/JiFen/AddJiFenInfo").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// JiFenName is a fixed literal, so every call sends the same name whatever the arguments.
		inputs.put("JiFenName", "分享");
		// userId, param and size are sent under "giveuserid", "refid" and "reftypeid"
		// respectively.
		inputs.put("giveuserid", userId);
		inputs.put("refid", param);
		inputs.put("reftypeid", size);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, DuiHuanResult.class);
	}
	
	
	public DuiHuanResult exchangePrize(Integer type)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/jifen/JifenDuiJiang").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// type is a boxed Integer sent under "prizeId", so a null type leaves null in the map.
		inputs.put("prizeId", type);
		
		// The exchange is issued as a GET, not a POST.
		String result = executeGet(url, null, inputs);
		
		return new Gson().fromJson(result, DuiHuanResult.class);
	}
	
	
	public UserPrize getMyPrizeList()
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/jifen/MyPrizeList").toString();
		  
		// Parsed into the same UserPrize type that getUserPrize returns.
		String result = executeGet(url, (Map) null, (Map) null);
		
		return new Gson().fromJson(result, UserPrize.class);
		
	}
	
	
	public SignResult isUserSignature()
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/JiFen/UserIsSignature").toString();
		
		// isUserSignature and addSignature both send GETs with no maps; they differ only in path
		// and in parsing into SignResult or SignScoreWrapper.
		String result = executeGet(url, (Map) null, (Map) null);
		
		return new Gson().fromJson(result, SignResult.class);
	}
	
	
	public SignScoreWrapper addSignature()
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/JiFen/AddSignature").toString();
		
		// Adding a signature is a GET with no parameters, so repeating the call sends an identical
		// request.
		String result = executeGet(url, (Map) null, (Map) null);
		
		return new Gson().fromJson(result, SignScoreWrapper.class);
	}
	
	

}
