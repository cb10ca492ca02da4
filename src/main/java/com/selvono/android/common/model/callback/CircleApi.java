package com.selvono.android.common.model.callback;

/**
 * The circle server calls that are reached through an interface.
 */
public interface CircleApi {

	/**
	 * The address of the mobile web page of a dynamic.
	 */
	String getDynamicLink(int dynamicId);
}
