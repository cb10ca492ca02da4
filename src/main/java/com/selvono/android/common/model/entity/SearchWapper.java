/*
 * Carries a list of SearchEntity as its payload on top of what EntityWrapper provides.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class SearchWapper extends EntityWrapper {
	private List<SearchEntity> response;

	public List<SearchEntity> getResponse() {
		return response;
	}

	public void setResponse(List<SearchEntity> response) {
		this.response = response;
	}

}
