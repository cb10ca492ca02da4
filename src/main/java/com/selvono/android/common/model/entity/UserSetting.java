/*
 * Settings object that is kept in memory and serialized whole. Each switch is a boolean with a
 * getter and setter and no other logic.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

/**
 * Local settings, saved as a file by UserSettingStore. Pictures load unless turned off; the
 * other switches start off (IsHttpTest off: the real server).
 */
public class UserSetting implements Serializable {
	/**
	 * The serialVersionUID is fixed so that a saved file stays readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private boolean IsHttpTest;
	/**
	 * A freshly constructed UserSetting starts with pictures on. A deserialized one takes the
	 * saved value from the stream instead.
	 */
	private boolean IsLoadPic = true;
	private boolean IsNightMode;
	private boolean IsPreLoad;

	public boolean isIsHttpTest() {
		return IsHttpTest;
	}
	public void setIsHttpTest(boolean isHttpTest) {
		IsHttpTest = isHttpTest;
	}
	public boolean isIsLoadPic() {
		return IsLoadPic;
	}
	public void setIsLoadPic(boolean isLoadPic) {
		IsLoadPic = isLoadPic;
	}
	public boolean isIsNightMode() {
		return IsNightMode;
	}
	public void setIsNightMode(boolean isNightMode) {
		IsNightMode = isNightMode;
	}
	public boolean isIsPreLoad() {
		return IsPreLoad;
	}
	public void setIsPreLoad(boolean isPreLoad) {
		IsPreLoad = isPreLoad;
	}
}
