/* Stand-in for ShareSDK's Renren platform (name "Renren"): see the stand-in
 * Platform; in process, nothing leaves the machine. */
package cn.sharesdk.renren;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class Renren extends Platform {

	public static final String NAME = "Renren";

	public Renren(Context context) {
		super(context, NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
