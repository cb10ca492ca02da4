/*
 * Copies download progress into the notification posted by UpdateChecker.startDownload, reposting
 * it under the same id 2 so the bar and text update.
 */
package com.selvono.android.common.ui;

import com.selvono.android.common.model.callback.ProgressListener;
import com.selvono.android.rrsy.R;

class UpdateProgressListener extends ProgressListener {
	final UpdateChecker checker;

	UpdateProgressListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onProgress(long total, long current) {
		if (checker.notification != null && checker.notificationManager != null) {
			checker.notification.contentView.setProgressBar(R.id.update_download_pb, (int) total, (int) current, false);
			// Computed in long arithmetic before the cast. For example, 250 of 1000 gives 25,
			// which is shown as 25%.
			int getPro = (int) (current * 100 / total);
			checker.notification.contentView.setTextViewText(R.id.update_download_pb_value, getPro + "%");

			checker.notificationManager.notify(2, checker.notification);
		}
	}
}
