/*
 * Plain result of a sign-in, with package-private fields that getters and setters read and write
 * unchanged.
 */
package com.selvono.android.common.model.entity;

public class SignScoreResult {

	int Score;//签到获得的积分
	
	int SignatureNum;//连续签到的天数

	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public int getSignatureNum() {
		return SignatureNum;
	}

	public void setSignatureNum(int signatureNum) {
		SignatureNum = signatureNum;
	}
	
}
