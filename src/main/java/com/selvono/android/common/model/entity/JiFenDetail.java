/*
 * Serializable detail of a user's score: id, nickname, icon, Score, GainJiFen and a list of
 * JiFenRule entries. The fields are public, so direct access and the getters and setters change
 * the same state.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JiFenDetail implements Serializable {
	private static final long serialVersionUID = 1694713473851732951L;
	public int UserId;
	public String NickName;
	public String Icon;
	public int Score;
	public int GainJiFen;
	public List<JiFenRule> JiFenRules;

	public JiFenDetail() {
		super();
		Score = 0;
		// Starting with an empty list keeps getJiFenRules non-null unless setJiFenRules is given
		// null.
		JiFenRules = new ArrayList<JiFenRule>();
	}
	
	

	public int getUserId() {
		return UserId;
	}

	public void setUserId(int userId) {
		UserId = userId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public int getScore() {
		return Score;
	}

	public void setScore(int score) {
		Score = score;
	}

	public int getGainJiFen() {
		return GainJiFen;
	}

	public void setGainJiFen(int gainJiFen) {
		GainJiFen = gainJiFen;
	}

	public List<JiFenRule> getJiFenRules() {
		return JiFenRules;
	}

	public void setJiFenRules(List<JiFenRule> jiFenRules) {
		JiFenRules = jiFenRules;
	}

}
