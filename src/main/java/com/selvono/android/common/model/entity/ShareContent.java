/*
 * Carries share text, a logo and a download URL, and is Serializable with a fixed
 * serialVersionUID. Inside the class, the name ShareContent in an expression means the String
 * field, not the class.
 */
package com.selvono.android.common.model.entity;

import java.io.Serializable;

public class ShareContent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ShareContent;
	private String Logo;
	private String DownloadUrl;

	public String getShareContent() {
		return ShareContent;
	}
	public void setShareContent(String shareContent) {
		ShareContent = shareContent;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getDownloadUrl() {
		return DownloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}
}
