/* Stand-in for ShareSDK's QQ zone platform (name "QZone"): see the stand-in Platform; in process,
 * nothing leaves the machine. Its user profile uses QQ's keys, the gender as 男/女. */
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

public class QZone extends Platform {

	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context, NAME);
	}

	@Override
	protected HashMap<String, Object> userInfo(PlatformDb db) {
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("nickname", db.get("userName"));
		res.put("figureurl_qq_2", db.get("userIcon"));
		String gender = db.get("userGender");
		res.put("gender", "m".equals(gender) ? "男" : "f".equals(gender) ? "女" : gender);
		return res;
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
