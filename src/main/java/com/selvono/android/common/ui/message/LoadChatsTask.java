/*
 * Reloads the system message list in the background. doInBackground fetches the messages off the
 * UI thread, and onPostExecute, back on the UI thread, replaces the activity's list, refreshes the
 * adapter and ends the pull-to-refresh.
 */
package com.selvono.android.common.ui.message;

import android.os.AsyncTask;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;

import java.util.List;

class LoadChatsTask extends AsyncTask<String, Void, Void> {

	final SystemMsgActivity activity;

	private List<Chat> loaded;

	LoadChatsTask(SystemMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... params) {
		loaded = AppContext.getInstance().getMessageManager().getSystemMessages();
		// 延迟一秒后再结束刷新
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The list is cleared before the null and size check, so a null or empty result leaves it
		// empty rather than showing the old messages.
		activity.messages.clear();
		if (loaded != null && loaded.size() > 0) {
			activity.messages.addAll(loaded);
		}
		activity.adapter.notifyDataSetChanged();
		activity.listView.onRefreshComplete();
	}

}
