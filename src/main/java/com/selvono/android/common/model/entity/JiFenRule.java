/*
 * Serializable entry of the kind listed in JiFenDetail.JiFenRules, holding an id, a name, text
 * fields, an icon path and several int counters. Every field is public and also has a getter and
 * setter that read or write it with no checks, so both routes see the same state.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class JiFenRule implements Serializable{
	/**
	 * Fixed serialVersionUID: a serialized instance only reads back into a class that declares
	 * this same value.
	 */
	private static final long serialVersionUID = -4390487101467430237L;
	public int Id;
	public String Name;
	public int JFenShu;
	public int DFenShu;
	public String Description;
	public String Remark;
	public int ComplateNum;
	public int TotalFenShu;
	public String Icon;
	public int TimesEachDay;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public int getJFenShu() {
		return JFenShu;
	}

	public void setJFenShu(int jFenShu) {
		JFenShu = jFenShu;
	}

	public int getDFenShu() {
		return DFenShu;
	}

	public void setDFenShu(int dFenShu) {
		DFenShu = dFenShu;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public int getComplateNum() {
		return ComplateNum;
	}

	public void setComplateNum(int complateNum) {
		ComplateNum = complateNum;
	}

	public int getTotalFenShu() {
		return TotalFenShu;
	}

	public void setTotalFenShu(int totalFenShu) {
		TotalFenShu = totalFenShu;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	public int getTimesEachDay() {
		return TimesEachDay;
	}

	public void setTimesEachDay(int timesEachDay) {
		TimesEachDay = timesEachDay;
	}
}
