/*
 * Pairs a resource id with its text; both are set once in the constructor, and no setter changes
 * them afterwards.
 */
package com.selvono.android.common.model.entity;

/**
 * A face of the expression panel: its drawable and the text that stands for it, e.g. "[微笑]".
 */
public class QQPhiz {
	private int resId;
	private String text;

	public QQPhiz(int resId, String text) {
		this.resId = resId;
		this.text = text;
	}

	public int getResId() {
		return resId;
	}
	public String getText() {
		return text;
	}
}
