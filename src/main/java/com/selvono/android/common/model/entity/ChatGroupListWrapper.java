/*
 * Holds a list of ChatGroupInfo in response next to the inherited EntityWrapper members; the list
 * is null, not empty, until set.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class ChatGroupListWrapper extends EntityWrapper {
	private List<ChatGroupInfo> response;

	public List<ChatGroupInfo> getResponse() {
		return response;
	}
	public void setResponse(List<ChatGroupInfo> response) {
		this.response = response;
	}
}
