/*
 * Holds one multimedia path string with a getter and setter and no other logic.
 */
package com.selvono.android.common.model.entity.qiniu;

public class QiNiuEntity {
	private String MultimediaPath;

	public String getMultimediaPath() {
		return MultimediaPath;
	}
	public void setMultimediaPath(String multimediaPath) {
		MultimediaPath = multimediaPath;
	}
}
