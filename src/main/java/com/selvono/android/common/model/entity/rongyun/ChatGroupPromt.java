/*
 * Chat message content that carries a group notice: who triggered it, a type code, the target
 * members, group info, text and group id. The RongIM library builds it from received bytes through
 * the byte-array constructor and sends it through encode(). Both sides use the same seven JSON
 * keys in UTF-8, so renaming a key on one side breaks the other.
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
 * The tag value is the identifier RongIM uses to map a received message to this class; changing it
 * stops existing messages of this type from being decoded here.
 */
@MessageTag(value = "RC:ChatGroupPromt", flag = 1)
public class ChatGroupPromt extends RongIMClient.MessageContent{

	private int SourceUserId;
	private String SourceUserName;
	private int Type;
	private String TargetMembers;
	private String GroupInfo;
	private String Content;
	private int GroupId;
	
	
	public ChatGroupPromt(int SourceUserId, String SourceUserName, int Type, String TargetMembers, String GroupInfo, String Content, int GroupId) {
		this.SourceUserId = SourceUserId;
		this.SourceUserName = SourceUserName;
		this.Type = Type;
		this.TargetMembers = TargetMembers;
		this.GroupInfo = GroupInfo;
		this.Content = Content;
		this.GroupId = GroupId;
		
	}

	/**
	 * Decodes a payload produced by encode(); msg is not used.
	 */
	public ChatGroupPromt(byte[] data, RongIMClient.Message msg) {
		String jsonStr = null;

		try {
			// UTF-8 is a charset every Java platform must support, so this catch does not run in
			// practice.
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {

		}

		try {
			// Keys are read in order and each get call throws when its key is absent. The first
			// missing key ends decoding; fields read before it keep their values, and the rest
			// stay 0 or null. The error is only logged, so the object is still built.
			JSONObject jsonObj = new JSONObject(jsonStr);
			this.setSourceUserId(jsonObj.getInt("SourceUserId"));
			this.setSourceUserName(jsonObj.getString("SourceUserName"));
			this.setType(jsonObj.getInt("Type"));
			this.setTargetMembers(jsonObj.getString("TargetMembers"));
			this.setGroupInfo(jsonObj.getString("GroupInfo"));
			this.setContent(jsonObj.getString("Content"));
			this.setGroupId(jsonObj.getInt("GroupId"));
			
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	@Override
	public byte[] encode() {
		// With Android's org.json, putting a null String removes the key. A null field is
		// therefore left out of the payload, and the decoding constructor then stops at that key.
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("SourceUserId", SourceUserId);
			jsonObj.put("SourceUserName", SourceUserName);
			jsonObj.put("Type", Type);
			jsonObj.put("TargetMembers", TargetMembers);
			jsonObj.put("GroupInfo", GroupInfo);
			jsonObj.put("Content", Content);
			jsonObj.put("GroupId", GroupId);
			
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}

		try {
			// Returns null only if UTF-8 were unsupported, which the platform guarantees does not
			// happen.
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	public int getGroupId() {
		return GroupId;
	}

	public void setGroupId(int groupId) {
		GroupId = groupId;
	}

	public int getSourceUserId() {
		return SourceUserId;
	}

	public void setSourceUserId(int sourceUserId) {
		SourceUserId = sourceUserId;
	}

	public String getSourceUserName() {
		return SourceUserName;
	}

	public void setSourceUserName(String sourceUserName) {
		SourceUserName = sourceUserName;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getTargetMembers() {
		return TargetMembers;
	}

	public void setTargetMembers(String targetMembers) {
		TargetMembers = targetMembers;
	}

	public String getGroupInfo() {
		return GroupInfo;
	}

	public void setGroupInfo(String groupInfo) {
		GroupInfo = groupInfo;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
