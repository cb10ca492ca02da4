/*
 * Carries a list of DynamicSupportUser as its payload. Its field has package access, so
 * same-package code may read it directly.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class SupportUserWrapper extends EntityWrapper
{
	List<DynamicSupportUser> response;

	public List<DynamicSupportUser> getResponse()
	{
		return response;
	}

	public void setResponse(List<DynamicSupportUser> response)
	{
		this.response = response;
	}

}
