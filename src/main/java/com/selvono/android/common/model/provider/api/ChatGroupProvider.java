/*
 * Wraps the server's chat group endpoints, one method per call. Each method builds a URL from
 * getUserAgent() plus a "/API/v1/Group/..." path, fills a parameter map, and sends it with
 * executeGet for reads or executePost for changes. A fresh Gson then decodes the JSON reply into
 * the wrapper type the method returns. The class keeps no state of its own, so the methods are
 * independent and need no call order. Parameter keys such as "UserIds" and "GroupId" are sent
 * exactly as spelled here.
 */
package com.selvono.android.common.model.provider.api;

import android.content.Context;

import com.google.gson.Gson;
import com.selvono.android.common.model.callback.ChatGroupApi;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.entity.ChatGroupListWrapper;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.HttpProvider;

import java.util.HashMap;
import java.util.Map;

public class ChatGroupProvider extends HttpProvider implements ChatGroupApi {

	public ChatGroupProvider(Context context) {
		super(context);
	}

	/**
	 * userIdsStr goes to the server unchanged under "UserIds"; any joining or separator format is
	 * left to the caller, and the reply is decoded as group info.
	 */
	public ChatGroupInfoWrapper createChatGroup(String userIdsStr) {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/Group/CreateChatGroup";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserIds", userIdsStr);
		String response = executePost(url, null, params);
		Gson gson = new Gson();
		ChatGroupInfoWrapper result = gson.fromJson(response,
				ChatGroupInfoWrapper.class);
		return result;
	}

	@Override
	public ChatGroupListWrapper getChatGroupList() {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/Group/GetChatGroupList";
		// No parameters are sent, only an empty map, so the list depends on nothing passed in by
		// the caller.
		String response = executeGet(url, null,
				new HashMap<String, Object>());
		Gson gson = new Gson();
		ChatGroupListWrapper result = gson.fromJson(response,
				ChatGroupListWrapper.class);
		return result;
	}

	public ChatGroupInfoWrapper getChatGroupInfo(int groupId) {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/Group/GetChatGroupInfo";
		Map<String, Object> params = new HashMap<String, Object>();
		// groupId goes into the map as a boxed Integer, and executeGet receives it as an object
		// rather than as preformatted text.
		params.put("GroupId", groupId);
		String response = executeGet(url, null, params);
		Gson gson = new Gson();
		ChatGroupInfoWrapper result = gson.fromJson(response,
				ChatGroupInfoWrapper.class);
		return result;
	}

	/**
	 * Sends the same "UserIds" plus "GroupId" pair as joinChatGroup, but the reply is decoded as a
	 * plain EntityWrapper with no group info.
	 */
	public EntityWrapper kickFromChatGroup(String userIdsStr, int groupId) {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/Group/KickChatGroup";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserIds", userIdsStr);
		params.put("GroupId", groupId);
		String response = executePost(url, null, params);
		Gson gson = new Gson();
		EntityWrapper result = gson.fromJson(response,
				EntityWrapper.class);
		return result;
	}

	/**
	 * Only the group id is posted; the outcome comes back in the generic EntityWrapper.
	 */
	public EntityWrapper quitChatGroup(int groupId) {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/Group/QuitChatGroup";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("GroupId", groupId);
		String response = executePost(url, null, params);
		Gson gson = new Gson();
		EntityWrapper result = gson.fromJson(response,
				EntityWrapper.class);
		return result;
	}

	/**
	 * Shares its body with kickFromChatGroup and differs only in endpoint and in decoding the
	 * reply as ChatGroupInfoWrapper.
	 */
	public ChatGroupInfoWrapper joinChatGroup(String userIdsStr, int groupId) {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/Group/JoinChatGroup";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserIds", userIdsStr);
		params.put("GroupId", groupId);
		String response = executePost(url, null, params);
		Gson gson = new Gson();
		ChatGroupInfoWrapper result = gson.fromJson(response,
				ChatGroupInfoWrapper.class);
		return result;
	}

	/**
	 * groupName is posted unchanged under "GroupName", and the method makes no local check on its
	 * length or emptiness.
	 */
	public EntityWrapper modifyGroupName(String groupName, int groupId) {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/Group/ModifyGroupName";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("GroupName", groupName);
		params.put("GroupId", groupId);
		String response = executePost(url, null, params);
		Gson gson = new Gson();
		EntityWrapper result = gson.fromJson(response,
				EntityWrapper.class);
		return result;
	}

}
