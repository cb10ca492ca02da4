/* Stand-in for ShareSDK's short message (SMS) platform (name "ShortMessage"): see the stand-in
 * Platform; in process, nothing leaves the machine. */
package cn.sharesdk.system.text;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class ShortMessage extends Platform {

	public static final String NAME = "ShortMessage";

	public ShortMessage(Context context) {
		super(context, NAME);
	}

	public static class ShareParams extends Platform.ShareParams {
	}
}
