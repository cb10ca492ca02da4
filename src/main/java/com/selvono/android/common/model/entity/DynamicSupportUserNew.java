/*
 * Bundles a SupportList of DynamicSupportUser with a Score; the list is null until set, and Score
 * reads 0.
 */
package com.selvono.android.common.model.entity;

import java.util.List;

public class DynamicSupportUserNew {
	private List<DynamicSupportUser> SupportList;
	private int Score;

	public List<DynamicSupportUser> getSupportList() {
		return SupportList;
	}
	public void setSupportList(List<DynamicSupportUser> supportList) {
		SupportList = supportList;
	}
	public int getScore() {
		return Score;
	}
	public void setScore(int score) {
		Score = score;
	}
}
