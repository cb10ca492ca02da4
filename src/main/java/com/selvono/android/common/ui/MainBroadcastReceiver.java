/*
 * Receives broadcasts for the main activity and acts on the action string. The circle-selection
 * action copies the circle id, city id and city name into the activity's fields, then updates the
 * circle fragment and the title. The friend-prompt and IM actions each ask the activity to refresh
 * the badge for that action.
 */
package com.selvono.android.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainBroadcastReceiver extends BroadcastReceiver {

	// 主页
	final MainActivity mainActivity;

	MainBroadcastReceiver(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("RRSY_ACTION_NAME_SELECT_CIRCLE".equals(intent.getAction())) {
			// Missing int extras default to 0.
			mainActivity.circleType = intent.getIntExtra("circleId", 0);
			mainActivity.cityId = intent.getIntExtra("cityId", 0);
			mainActivity.cityName = intent.getStringExtra("cityName");
			// The circle fragment may not exist yet; the stored fields still keep the choice, and
			// the title is set either way.
			if (mainActivity.singleCircleFragment != null) {
				mainActivity.singleCircleFragment.switchCircle(mainActivity.cityId, mainActivity.circleType);
			}

			mainActivity.titleBar.setTitle(mainActivity.cityName, false);
		} else if ("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT".equals(intent.getAction())) {
			mainActivity.refreshBadge("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT");
		} else if ("RRSY_ACTION_NAME_IM".equals(intent.getAction())) {
			mainActivity.refreshBadge("RRSY_ACTION_NAME_IM");
		}
	}
}
