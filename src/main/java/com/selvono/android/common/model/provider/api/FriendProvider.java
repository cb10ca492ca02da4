/*
 * Sends friend and contact requests to the "/API/v1/User/..." endpoints. The friend list is read
 * with executeGet and an empty map, while apply, add and contact-add are sent with executePost.
 * Each reply is decoded by a new Gson into FriendListWrapper or FriendWrapper. No state is kept,
 * so calls can be made in any order.
 */
package com.selvono.android.common.model.provider.api;

import android.content.Context;

import com.google.gson.Gson;
import com.selvono.android.common.model.callback.FriendApi;
import com.selvono.android.common.model.callback.FriendListSource;
import com.selvono.android.common.model.entity.FriendListWrapper;
import com.selvono.android.common.model.entity.FriendWrapper;
import com.selvono.android.common.model.provider.HttpProvider;

import java.util.HashMap;
import java.util.Map;

public class FriendProvider extends HttpProvider implements FriendApi, FriendListSource {

	public FriendProvider(Context context) {
		super(context);
	}

	/**
	 * Takes no arguments, so the list returned depends only on what the server associates with the
	 * request.
	 */
	@Override
	public FriendListWrapper getFriendList() {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/User/FriendList";
		String response = executeGet(url, null,
				new HashMap<String, Object>());
		Gson gson = new Gson();
		FriendListWrapper result = gson.fromJson(response,
				FriendListWrapper.class);
		return result;
	}

	/**
	 * Sends "UserId" plus a content text, while addFriend sends only "UserId"; both replies are
	 * decoded as FriendWrapper.
	 */
	public FriendWrapper applyFriend(int userId, String content) {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/User/MyFriendApply";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserId", userId);
		params.put("Content", content);
		String response = executePost(url, null, params);
		Gson gson = new Gson();
		FriendWrapper result = gson.fromJson(response,
				FriendWrapper.class);
		return result;
	}

	public FriendWrapper addFriend(int userId) {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/User/AddMyFriend";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserId", userId);
		String response = executePost(url, null, params);
		Gson gson = new Gson();
		FriendWrapper result = gson.fromJson(response,
				FriendWrapper.class);
		return result;
	}

	/**
	 * The phone string is posted unchanged, and the reply is decoded as a list wrapper rather than
	 * a single FriendWrapper.
	 */
	public FriendListWrapper addContactFriend(String phone) {
		String url = getUserAgent() + "/API/" + "v1"
				+ "/User/UserContactAdd";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Phone", phone);
		String response = executePost(url, null, params);
		Gson gson = new Gson();
		FriendListWrapper result = gson.fromJson(response,
				FriendListWrapper.class);
		return result;
	}

}
