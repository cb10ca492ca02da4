/*
 * Chat message content for a circle event, with member details (user id, nickname, phone, email),
 * the circle's id, name, creator and member count, a type, a status and text. encode() writes
 * every field as one UTF-8 JSON object, and the byte-array constructor reads it back with the same
 * eleven keys. The other constructor fills the fields directly when a message is sent. The keys
 * must stay identical, including their capitals, in both methods.
 */
package com.selvono.android.common.model.entity.rongyun;

import android.os.Parcel;
import android.util.Log;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:OrganizeMsg", flag = 1)
public class CircleGroup extends RongIMClient.MessageContent{
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly as well as through the accessors.
     */
    int Type;
    int Status;
    int UserId;
    String NickName;
    String Phone;
    String Email;
    String CircleId;
    String CircleName;
    String Creater;
    int MemberCount;
    String Content;
    
    public CircleGroup(int Type, int Status, int UserId, String NickName, String Phone, String Email, String CircleId, String CircleName, String Creater, int MemberCount, String Content) {
        this.Type = Type;
        this.Status = Status;
        this.UserId = UserId;
        this.NickName = NickName;
        this.Phone = Phone;
        this.Email = Email;
        this.CircleId = CircleId;
        this.CircleName = CircleName;
        this.Creater = Creater;
        this.MemberCount = MemberCount;
        this.Content = Content;
    }

    /**
     * Rebuilds the content from a received payload; msg is not used.
     */
    public CircleGroup(byte[] data, RongIMClient.Message msg) {
    	String jsonStr = null;

		try {
			jsonStr = new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {

		}
			
		try {
			// Decoding follows the order of the keys and stops at the first missing key or type
			// mismatch. For example, a payload without "Phone" sets Type, Status, UserId and
			// NickName. Phone, Email, CircleId, CircleName, Creater and Content stay null, and
			// MemberCount stays 0. The exception is only logged, so the object is still created
			// with these partial values.
			JSONObject jsonObj = new JSONObject(jsonStr);
			this.setType(jsonObj.getInt("Type"));
			this.setStatus(jsonObj.getInt("Status"));
			this.setUserId(jsonObj.getInt("UserId"));
			this.setNickName(jsonObj.getString("NickName"));
			this.setPhone(jsonObj.getString("Phone"));
			this.setEmail(jsonObj.getString("Email"));
			this.setCircleId(jsonObj.getString("CircleId"));
			this.setCircleName(jsonObj.getString("CircleName"));
			this.setCreater(jsonObj.getString("Creater"));
			this.setMemberCount(jsonObj.getInt("MemberCount"));
			this.setContent(jsonObj.getString("Content"));
		} catch (JSONException e) {
			// On Android, e.getMessage() can be null for some JSON errors; Log.e then receives
			// null as the message text.
			Log.e("JSONException", e.getMessage());
		}
    }

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getCircleId() {
		return CircleId;
	}

	public void setCircleId(String circleId) {
		CircleId = circleId;
	}

	public String getCircleName() {
		return CircleName;
	}

	public void setCircleName(String circleName) {
		CircleName = circleName;
	}

	public String getCreater() {
		return Creater;
	}

	public void setCreater(String creater) {
		Creater = creater;
	}

	public int getMemberCount() {
		return MemberCount;
	}

	public void setMemberCount(int memberCount) {
		MemberCount = memberCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	/**
	 * The keys written here must match the ones read in the decoding constructor. If any String
	 * field is null, Android's org.json drops that key, and decoding it on the other side then
	 * stops at that point.
	 */
	@Override
	public byte[] encode() {
		JSONObject jsonObj = new JSONObject();

		try {
			jsonObj.put("Type", Type);
			jsonObj.put("Status", Status);
			jsonObj.put("UserId", UserId);
			jsonObj.put("NickName", NickName);
			jsonObj.put("Phone", Phone);
			jsonObj.put("Email", Email);
			jsonObj.put("CircleId", CircleId);
			jsonObj.put("CircleName", CircleName);
			jsonObj.put("Creater", Creater);
			jsonObj.put("MemberCount", MemberCount);
			jsonObj.put("Content", Content);
		} catch (JSONException e) {
			Log.e("JSONException", e.getMessage());
		}

		try {
			// UTF-8 is always available, so this path returns the JSON bytes and does not return
			// null.
			return jsonObj.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
}
