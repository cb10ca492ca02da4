/*
 * Wraps the circle-group endpoints of a remote API. Each public method builds its URL from the
 * getUserAgent() prefix plus "/api/v1/Circle/" and an endpoint name, packs its arguments into a
 * fresh map, sends that map through the inherited executeGet or executePost, and turns the
 * returned body into a wrapper object with a new Gson. Reads such as own groups, members, search,
 * detail and invite content use GET, while create, invite, apply, audit and exit use POST. No
 * state is shared between methods, so they can be called in any order, and each call blocks until
 * the request method hands back its body string.
 */
package com.selvono.android.common.model.provider.api;

import android.content.Context;

import com.google.gson.Gson;
import com.selvono.android.common.model.entity.CircleGroupInviteContentWrapper;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.entity.GroupUserListWrapper;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.model.entity.MyGroupWrapper;
import com.selvono.android.common.model.provider.HttpProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Declares no fields of its own; all per-call data lives in the local maps.
 */
public class CircleGroupProvider extends HttpProvider
{
	public CircleGroupProvider(Context context) 
	{
		super(context);
	}
	
	public MyGroupListWrapper getMyGroupList(double lastMsgTime, int parentId)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/GetMyCircleGroupList").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// The timestamp is sent as text with exactly three decimals, no grouping and no exponent.
		// For example, 1400000000.1234 becomes "1400000000.123", with a dot whatever the default
		// locale.
		inputs.put("LastMsgTime", new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US)).format(lastMsgTime));
		inputs.put("ParentId", parentId);
		
		// The second argument is always null in this class, so only the inputs map carries the
		// parameters.
		String result = executeGet(url, null, inputs);
		
		// Gson maps the JSON body onto the wrapper type: a null body gives null, and malformed
		// JSON throws JsonSyntaxException to the caller.
		return new Gson().fromJson(result, MyGroupListWrapper.class);
	}
	
	
	/**
	 * isSecret and isShow are plain ints and are sent as given, since nothing here checks their
	 * range.
	 */
	public MyGroupWrapper createCircleGroup(String circleName, int isSecret, int isShow, int parentId)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/CircleGroupAdd").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();

		inputs.put("CircleName", circleName);
		inputs.put("IsSecret", isSecret);
		inputs.put("IsShow", isShow);
		inputs.put("ParentId", parentId);
		
		// Creation goes out as a POST, and the reply is parsed as MyGroupWrapper, the same type
		// getCircleGroupDetail returns.
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, MyGroupWrapper.class);
	}
	
	
	/**
	 * userId is a String here, while auditApplyJoin takes an int; both end up under the key
	 * "UserId".
	 */
	public EntityWrapper inviteJoinCircleGroup(int circleId, String userId)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/CircleGroupInviteJoin").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("CircleId", circleId);
		inputs.put("UserId", userId);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	
	/**
	 * lastId, pageSize and status are passed through unchanged, with nothing validated or
	 * defaulted, so a zero pageSize goes out as 0.
	 */
	public GroupUserListWrapper getCircleGroupMembers(int circleId, int lastId, int pageSize, int status)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/GetCircleGroupMember").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("CircleId", circleId);
		inputs.put("LastId", lastId);
		inputs.put("PageSize", pageSize);
		inputs.put("Status", status);
		
		String result = executeGet(url, null, inputs);
		
		return new Gson().fromJson(result, GroupUserListWrapper.class);
	}
	
	
	public MyGroupListWrapper searchCircleGroups(String keyword, int parentId, int lastId, int pageSize)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/CircleGroupSearch").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// Map keys are case-sensitive: "parentId" and "keyword" are lowercase here while "LastId"
		// and "PageSize" are capitalised, and each is sent exactly as spelled.
		inputs.put("parentId", parentId);
		inputs.put("keyword", keyword);
		inputs.put("LastId", lastId);
		inputs.put("PageSize", pageSize);
		
		String result = executeGet(url, null, inputs);
		
		return new Gson().fromJson(result, MyGroupListWrapper.class);
	}
	
	
	public MyGroupWrapper getCircleGroupDetail(int circleId)
	{
		// Both the path segment "circleGroupDetail" and the key "circleId" start lowercase, unlike
		// the other calls in this class.
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/circleGroupDetail").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("circleId", circleId);
		
		String result = executeGet(url, null, inputs);
		
		return new Gson().fromJson(result, MyGroupWrapper.class);
	}
	
	
	public EntityWrapper applyJoinCircleGroup(int circleId)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/CircleGroupApplyJoin").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// Only the circle id is sent, and the acting user is not among the inputs.
		inputs.put("CircleId", circleId);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	
	public CircleGroupInviteContentWrapper getCircleGroupInviteContent(int circleId)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/GetCircleGroupInviteContent").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("CircleId", circleId);
		
		String result = executeGet(url, null, inputs);
		
		return new Gson().fromJson(result, CircleGroupInviteContentWrapper.class);
	}
	
	
	public EntityWrapper inviteToCircleGroup(int circleId, String phone)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/CircleGroupInvite").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("CircleId", circleId);
		// phone goes under "Phone" as given, with no formatting or validation here.
		inputs.put("Phone", phone);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	
	public EntityWrapper auditInviteJoin(int circleId, int status)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/CircleGroupInviteJoinAudit").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("CircleId", circleId);
		// auditInviteJoin sends no user id, whereas auditApplyJoin below adds one; both pass
		// status through as an int.
		inputs.put("Status", status);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	
	public EntityWrapper auditApplyJoin(int circleId, int userId, int status)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/CircleGroupApplyJoinAudit").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		inputs.put("CircleId", circleId);
		inputs.put("UserId", userId);
		inputs.put("Status", status);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
	
	public EntityWrapper exitCircleGroup(int circleId)
	{
		String url = new StringBuilder().append(getUserAgent()).append("/api/").append("v1").append("/Circle/CircleGroupExit").toString();
		  
		Map<String, Object> inputs = new HashMap<String, Object>();
		// Leaving needs only the circle id, and the reply is the generic EntityWrapper.
		inputs.put("CircleId", circleId);
		
		String result = executePost(url, null, inputs);
		
		return new Gson().fromJson(result, EntityWrapper.class);
	}
}
