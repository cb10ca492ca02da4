/*
 * Finishes a download started by UpdateChecker.startDownload. On success it removes the progress
 * notification and clears the stored version string in the checkUpAppVersion preferences. On
 * failure it removes the notification and shows a toast.
 */
package com.selvono.android.common.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.selvono.android.common.model.callback.ResultCallback;

class UpdateDownloadCallback implements ResultCallback<Void> {

	final UpdateChecker checker;

	UpdateDownloadCallback(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onSuccess(Void result) {
		// The preference is cleared only when a notification manager exists, and startDownload
		// sets one before it starts the download.
		if (checker.notificationManager != null) {
			checker.notificationManager.cancel(2);
			SharedPreferences sharedPreferences = checker.hostActivity.getSharedPreferences("checkUpAppVersion", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("version", "");
			editor.commit();
		}
	}

	@Override
	public void onFailure(String message) {
		if (checker.notificationManager != null) {
			checker.notificationManager.cancel(2);
		}
		// The toast shows even when no notification manager was set.
		Toast.makeText(checker.hostActivity, "下载失败",
				Toast.LENGTH_SHORT).show();
	}
}
