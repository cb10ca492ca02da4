/*
 * Holds a list of Friend in response beside the inherited EntityWrapper members; the list is null
 * until set.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class FriendListWrapper extends EntityWrapper {
	private List<Friend> response;

	public List<Friend> getResponse() {
		return response;
	}
	public void setResponse(List<Friend> response) {
		this.response = response;
	}
}
