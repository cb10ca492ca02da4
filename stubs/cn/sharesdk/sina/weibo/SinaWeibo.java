/* Stand-in for ShareSDK's Sina Weibo platform (name "SinaWeibo"): see the stand-in Platform; in
 * process, nothing leaves the machine. Its user profile uses Sina's keys. */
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
