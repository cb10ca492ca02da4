/* Stand-in for ShareSDK's PlatformDb: the values that a platform's authorize() stored (userId,
 * userName, userIcon, userGender, token, ... as the signed-in account holds them), kept in memory
 * until removeAccount(). */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlatformDb {

	private final HashMap<String, String> values = new HashMap<String, String>();

	public synchronized String getUserId() {
		return values.get("userId");
	}

	public synchronized String get(String key) {
		return values.get(key);
	}

	/** Signs the account in: takes its text values and a fresh token; answers what was stored. */
	synchronized HashMap<String, Object> signIn(HashMap<String, Object> account) {
		values.clear();
		for (Map.Entry<String, Object> entry : account.entrySet()) {
			if (entry.getValue() instanceof String) {
				values.put(entry.getKey(), (String) entry.getValue());
			}
		}
		values.put("token", UUID.randomUUID().toString().replace("-", ""));
		return new HashMap<String, Object>(values);
	}

	synchronized boolean isValid() {
		return values.containsKey("token");
	}

	synchronized void removeAccount() {
		values.clear();
	}
}
