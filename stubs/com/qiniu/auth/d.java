/* Stand-in for the QiNiu upload SDK's upload callback (obfuscated name d): a(JSONObject) on success
 * with the server's answer, a(Exception) on failure, a(total, sent) for progress. */
package com.qiniu.auth;

import org.json.JSONObject;

public abstract class d {

	public abstract void a(JSONObject obj);

	public abstract void a(Exception e);

	public void a(long total, long sent) {
	}
}
