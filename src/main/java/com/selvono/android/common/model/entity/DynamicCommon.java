/*
 * Carries a single Score, which reads 0 when it was never set.
 */
package com.selvono.android.common.model.entity;

public class DynamicCommon {
	private int Score;

	public int getScore() {
		return Score;
	}
	public void setScore(int score) {
		Score = score;
	}
}
