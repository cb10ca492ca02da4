/*
 * Passes every broadcast it receives to each listener in the shared static list, without checking
 * the intent's action. Because the list is public and static, listeners add and remove themselves
 * directly and stay in it until they do.
 */
package com.selvono.android.common.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered by the main screen for connectivity changes; passes each change on to the lists
 * and controllers that have joined listeners, which then check the network themselves.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

	public static final List<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Iterates over a copy, so a listener can remove itself during its callback without
		// breaking the loop.
		for (NetworkChangeListener listener : new ArrayList<NetworkChangeListener>(listeners)) {
			listener.onNetworkChanged();
		}
	}

	public interface NetworkChangeListener {
		void onNetworkChanged();
	}
}
