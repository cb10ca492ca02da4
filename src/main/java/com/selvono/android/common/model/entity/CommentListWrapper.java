/*
 * Holds a list of Comment in response beside the inherited EntityWrapper members; the list is null
 * until set.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class CommentListWrapper extends EntityWrapper {
	private List<Comment> response;

	public List<Comment> getResponse() {
		return response;
	}
	public void setResponse(List<Comment> response) {
		this.response = response;
	}
}
