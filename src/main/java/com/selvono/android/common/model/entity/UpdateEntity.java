/*
 * Describes an update through its version text, an int Update, a change log, the file size as text
 * and a download URL.
 */
package com.selvono.android.common.model.entity;

public class UpdateEntity {
	private String Version;
	private int Update;
	private String ChangeLog;
	private String FileSize;
	private String Url;

	public String getVersion() {
		return Version;
	}
	public void setVersion(String version) {
		Version = version;
	}
	/**
	 * Update is a plain int with no values defined here; it reads 0 when not set.
	 */
	public int getUpdate() {
		return Update;
	}
	public void setUpdate(int update) {
		Update = update;
	}
	public String getChangeLog() {
		return ChangeLog;
	}
	public void setChangeLog(String changeLog) {
		ChangeLog = changeLog;
	}
	public String getFileSize() {
		return FileSize;
	}
	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
}
