/*
 * Carries one PhoneCaptcha payload on top of what EntityWrapper provides.
 */
package com.selvono.android.common.model.entity;

public class PhoneCaptchaWrapper extends EntityWrapper{
	private PhoneCaptcha response;

	public PhoneCaptcha getResponse() {
		return response;
	}

	public void setResponse(PhoneCaptcha response) {
		this.response = response;
	}
}
