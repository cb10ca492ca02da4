/* Stand-in for ShareSDK's WeChat friends platform (name "Wechat"): see the stand-in
 * Platform; in process, nothing leaves the machine. */
package cn.sharesdk.wechat.friends;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

	public static final String NAME = "Wechat";

	public Wechat(Context context) {
		super(context, NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
