/*
 * Wraps the list of AddCircleEntity items in a response, on top of the fields it inherits from
 * EntityWrapper.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class AddCicleListWrapper extends EntityWrapper {
	private List<AddCircleEntity> response;

	public List<AddCircleEntity> getResponse() {
		return response;
	}
	public void setResponse(List<AddCircleEntity> response) {
		this.response = response;
	}
}
