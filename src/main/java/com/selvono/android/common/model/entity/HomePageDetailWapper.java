/*
 * Carries one HomePageDetail payload on top of what EntityWrapper provides.
 */
package com.selvono.android.common.model.entity;

public class HomePageDetailWapper extends EntityWrapper
{
	private HomePageDetail response;

	public HomePageDetail getResponse()
	{
		return response;
	}

	public void setResponse(HomePageDetail response)
	{
		this.response = response;
	}
}
