/* Stand-in for ShareSDK's WeChat moments platform (name "WechatMoments"): see the stand-in
 * Platform; in process, nothing leaves the machine. */
package cn.sharesdk.wechat.moments;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

	public static final String NAME = "WechatMoments";

	public WechatMoments(Context context) {
		super(context, NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
