/* Stand-in for ShareSDK's Tencent Weibo platform (name "TencentWeibo"): see the stand-in Platform;
 * in process, nothing leaves the machine. Its user profile uses Tencent Weibo's keys. */
package cn.sharesdk.tencent.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class TencentWeibo extends Platform {

	public static final String NAME = "TencentWeibo";

	public TencentWeibo(Context context) {
		super(context, NAME);
	}

	@Override
	protected HashMap<String, Object> userInfo(PlatformDb db) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("name", db.getUserId());
		res.put("nick", db.get("userName"));
		res.put("head", db.get("userIcon"));
		return res;
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
