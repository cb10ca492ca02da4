/* Stand-in for ShareSDK's Sina Weibo platform (name "SinaWeibo"): see the stand-in Platform; in
 * process, nothing leaves the machine. Its user profile uses Sina's keys, and has a location
 * ("province city", by default "福建 厦门") and a description. */
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo(Context context) {
		super(context, NAME);
	}

	@Override
	protected HashMap<String, Object> profile(HashMap<String, Object> account) {
		account.putIfAbsent("location", "福建 厦门");
		account.putIfAbsent("description", "爱生活，爱分享");
		return super.profile(account);
	}

	@Override
	protected HashMap<String, Object> userInfo(PlatformDb db) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", db.getUserId());
		res.put("name", db.get("userName"));
		res.put("avatar_large", db.get("userIcon"));
		res.put("gender", db.get("userGender"));
		res.put("location", db.get("location"));
		res.put("description", db.get("description"));
		return res;
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
