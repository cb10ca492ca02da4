/*
 * Carries one JiFenDetail payload on top of what EntityWrapper provides.
 */
package com.selvono.android.common.model.entity;

public class JiFenDetailWrapper extends EntityWrapper {

	private static final long serialVersionUID = 1694713473851732951L;
	private JiFenDetail response;

	public JiFenDetail getResponse() {
		return response;
	}

	public void setResponse(JiFenDetail response) {
		this.response = response;
	}

}
