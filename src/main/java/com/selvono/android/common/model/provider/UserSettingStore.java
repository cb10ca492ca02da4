/*
 * One instance per process stores the UserSetting object under the key setting through
 * DefaultFileDao. The holder class creates that instance on first use under the JVM's
 * class-initialisation locking. setContext must be called first, since every load and save builds
 * a DAO from that context.
 */
package com.selvono.android.common.model.provider;

import android.content.Context;

import com.selvono.android.common.model.entity.UserSetting;

public class UserSettingStore {
	
	private Context context;
	
	public static UserSettingStore getInstance(){
		return InstanceHolder.instance;
					 
	}
	
	private static class InstanceHolder{
		static final UserSettingStore instance = new UserSettingStore();
	}
	
	public synchronized void setContext(Context c) {
		this.context = c;
	}

	public UserSetting loadSetting() {
		UserSetting setting = null;
		try {
			try {
				DefaultFileDao dao = new DefaultFileDao(context);
				setting = (UserSetting) dao.loadObject("setting");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}

		// A missing or unreadable setting is replaced by a fresh default, which is written back;
		// if that save fails the default is still returned.
		if (setting == null) {
			setting = new UserSetting();
			saveSetting(setting);
		}

		return setting;
	}

	public void saveSetting(UserSetting setting) {
		try {
			DefaultFileDao dao = new DefaultFileDao(context);
			dao.saveObject("setting", setting);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
