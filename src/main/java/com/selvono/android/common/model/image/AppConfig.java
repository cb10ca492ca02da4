package com.selvono.android.common.model.image;

import com.selvono.android.common.model.provider.UserSettingStore;

public class AppConfig {	
	public static int environment =1;
	
	/**
	 * Reads the test flag on every call, so changing the setting takes effect on the next request.
	 */
	public static String getBaseUrl(){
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
		boolean isHttpTest = UserSettingStore.getInstance().loadSetting().isIsHttpTest();
		if(isHttpTest){
			return "test.estate-portal.example";
		}else{
			return "www.estate-portal.example";
		}
	}
}
