/*
 * Asks ShareSDK for the Sina Weibo platform on its own thread, started by the ShareManager
 * constructor, and ignores any exception the lookup throws.
 */
package com.selvono.android.common.model.provider;

import cn.sharesdk.framework.ShareSDK;

class PlatformWarmupThread extends Thread {

	final ShareManager manager;

	PlatformWarmupThread(ShareManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			ShareSDK.getPlatform(manager.context,
					manager.getPlatformName(ShareManager.TYPE_SINA_WEIBO));
		} catch (Exception ignore) {
		}
	}
}
