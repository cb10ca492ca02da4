/*
 * Holds one ChatGroupInfo in response next to what EntityWrapper supplies; response is null until
 * set.
 */
package com.selvono.android.common.model.entity;

public class ChatGroupInfoWrapper extends EntityWrapper {
	private ChatGroupInfo response;

	public ChatGroupInfo getResponse() {
		return response;
	}
	public void setResponse(ChatGroupInfo response) {
		this.response = response;
	}
}
