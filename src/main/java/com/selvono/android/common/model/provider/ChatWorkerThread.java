/*
 * Daemon loop that calls provider.syncFriends, logs any exception so that one failure does not end
 * the loop, then sleeps a minute. An interrupt is the only exit. As a daemon thread it does not
 * keep the process alive.
 */
package com.selvono.android.common.model.provider;

import android.util.Log;

/**
 * Background thread of ChatProvider: keeps the stored friend list in step with the user who is
 * logged in, checking once a minute.
 */
class ChatWorkerThread extends Thread {

	final ChatProvider provider;

	ChatWorkerThread(ChatProvider provider) {
		super("ChatWorkerThread");
		this.provider = provider;
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			try {
				provider.syncFriends();
			} catch (Exception e) {
				Log.w("ChatWorkerThread", "friend sync failed", e);
			}
			try {
				// 60 * 1000 ms is one minute, counted from the end of each sync.
				Thread.sleep(60 * 1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
