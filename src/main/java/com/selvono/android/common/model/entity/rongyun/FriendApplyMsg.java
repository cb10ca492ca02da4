/*
 * Custom RongIM message that travels as UTF-8 JSON with the keys Type, User and Content. encode
 * writes these keys and the byte-array constructor reads them back, so the key names must match on
 * both sides. The three-argument constructor builds an outgoing message from plain values. The
 * Parcel methods add nothing to the message.
 */
package com.selvono.android.common.model.entity.rongyun;

import android.os.Parcel;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Friend notice (application or acceptance). User holds the other user as Friend JSON; Type
 * takes the ContentChatExtraEntity TYPE_ values. The tag string identifies this message type on
 * the wire.
 */
@MessageTag(value = "RC:FriendApplyMsg", flag = 1)
public class FriendApplyMsg extends RongIMClient.MessageContent {
	private int Type;
	private String User;
	private String Content;

	public FriendApplyMsg(int Type, String User, String Content) {
		this.Type = Type;
		this.User = User;
		this.Content = Content;
	}

	/**
	 * Parses the UTF-8 JSON that encode() produces; a missing key is only logged.
	 */
	public FriendApplyMsg(byte[] data, RongIMClient.Message msg) {
		// UTF-8 is always supported by Java, so the catch below is not expected to run and jsonStr
		// is set.
		String jsonStr = null;
		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
		}
		try {
			// getInt and getString throw when a key is missing or has the wrong type. Fields read
			// before the failing key keep their values, and the rest stay at 0 or null. Example:
			// with User missing, Type is set while User and Content stay null.
			JSONObject jsonObj = new JSONObject(jsonStr);
			this.setType(jsonObj.getInt("Type"));
			this.setUser(jsonObj.getString("User"));
			this.setContent(jsonObj.getString("Content"));
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getUser() {
		return User;
	}

	public void setUser(String user) {
		User = user;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	@Override
	public int describeContents() {
		// The content holds no file descriptors, so 0 is returned.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	@Override
	public byte[] encode() {
		// JSONObject.put with a null value leaves the key out. For example, a message built with a
		// null User decodes with getString failing on User, so Content then stays null.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("Type", Type);
			jsonObj.put("User", User);
			jsonObj.put("Content", Content);
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}
		try {
			// Encoding to UTF-8 cannot fail, so the null return is not expected in practice.
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
