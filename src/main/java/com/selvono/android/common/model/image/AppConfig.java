package com.selvono.android.common.model.image;

import com.selvono.android.common.model.provider.UserSettingStore;

public class AppConfig {	
	public static int environment =1;
	/** 1: the city's single circle on the main screen; 2: the circle list. */
	public static int circleMode = 1;
	/** 1: circles are not followed or unfollowed by hand. */
	public static int appMode = 1;

	/** A server address that replaces the written one, e.g. "http://127.0.0.1:8080" for a local stand-in. */
	public static final String SERVER_PROPERTY = "rrsy.server";
	
	/**
	 * Reads the test flag on every call, so changing the setting takes effect on the next request.
	 */
	public static String getBaseUrl(){
		String server = System.getProperty(SERVER_PROPERTY);
		if (server != null && server.length() > 0) {
			return server;
		}
		boolean isHttpTest = UserSettingStore.getInstance().loadSetting().isIsHttpTest();
		if(isHttpTest){
			return "http://test.estate-portal.example";
		}else{
			return "http://www.estate-portal.example";
		}
	}
	
	/**
	 * Host only, without scheme; matches the choice made in getBaseUrl.
	 */
	public static String getHost(){
		String server = System.getProperty(SERVER_PROPERTY);
		if (server != null && server.length() > 0) {
			return server.substring(server.indexOf("://") + 3);
		}
		boolean isHttpTest = UserSettingStore.getInstance().loadSetting().isIsHttpTest();
		if(isHttpTest){
			return "test.estate-portal.example";
		}else{
			return "www.estate-portal.example";
		}
	}

	/** The server's address, the root of its pages and of the /api paths. */
	public static String getServerUrl(){
		return getBaseUrl();
	}

	/** What precedes an API path in a request URL (split on as a regular expression). */
	public static String getUrlPrefix(){
		return getBaseUrl();
	}
}
