/*
 * Holds a status code and a message; a Meta whose status was never set reads 0, the value that
 * counts as success.
 */
package com.selvono.android.common.model.entity;

/**
 * Result code and message of every server answer (status 0 is success).
 */
public class Meta {
	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
