/* Stand-in for the QiNiu upload SDK's upload-token maker (obfuscated name e): a() writes the upload
 * policy for the given scope (bucket), valid for an hour, as URL-safe Base64 JSON; there is no
 * secret key here, so nothing is signed. */
package com.qiniu.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class e {

	private final String scope;

	public e(String scope) {
		this.scope = scope;
	}

	public String a() throws JSONException {
		JSONObject policy = new JSONObject();
		policy.put("scope", scope);
		policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
		return Base64.encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8),
				Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
