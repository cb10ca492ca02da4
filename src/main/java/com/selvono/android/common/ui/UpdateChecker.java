/*
 * Decides what to show for an update response and drives the download. check passes the response's
 * entity to handleResponse, which shows a 'latest version' toast for update type 0 and otherwise
 * an alert dialog. The dialog's positive button leads through UpdateNowListener to startDownload,
 * and its negative button to UpdateCancelListener. startDownload posts a progress notification
 * with id 2 and starts the download through the app's update manager; the progress and result
 * callbacks update or cancel that notification through the package-visible fields.
 */
package com.selvono.android.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.UpdateEntity;
import com.selvono.android.common.model.entity.UpdateWrapper;
import com.selvono.android.common.model.image.AppUtils;
import com.selvono.android.common.ui.widget.AlertDialogBuilder;
import com.selvono.android.rrsy.R;

public class UpdateChecker {
	/**
	 * Used for the toast, the dialog, resources and notifications; the activity passed to check
	 * only supplies the button strings.
	 */
	Activity hostActivity;

	/**
	 * Both stay null until startDownload runs, and the progress and download callbacks test for
	 * null before touching them.
	 */
	NotificationManager notificationManager = null;
	Notification notification = null;

	private AlertDialogBuilder dialogBuilder = null;
	private Dialog dialog = null;
	private boolean checking = false;

	public UpdateChecker(Activity activity) {
		this.hostActivity = activity;
	}

	public void check(Activity activity, UpdateWrapper response) {
		// A null response throws here; MainUpdateCallback checks for null before calling.
		handleResponse(response.getResponse(), activity);
	}

	// --------------------------------------handle response operate--------------------------------------
	private void handleResponse(UpdateEntity result, Activity activity) {
		int type = AppUtils.getUpdateType(
				hostActivity, result);
		// 0 means no update. 1 and 2 open the dialog, and any other value reaches
		// showUpdateDialog, which returns without showing anything.
		if (type == 0) {
			Toast.makeText(hostActivity, "已是最新版本！", Toast.LENGTH_SHORT).show();
		} else {
			showUpdateDialog(result, type, activity);
		}
	}

	/**
	 * The progress notification is posted first and the download started after it, so every
	 * progress report finds the notification.
	 */
	final void startDownload() {
		// The notification uses a custom RemoteViews layout whose progress bar starts at 0 of 100
		// and whose text starts at 0%.
		notificationManager = (NotificationManager) hostActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.app_icon, "正在下载邻里...", System.currentTimeMillis());
		notification.contentView = new RemoteViews(hostActivity.getPackageName(),
				R.layout.check_update_download);
		notification.contentView.setProgressBar(R.id.update_download_pb, 100, 0, false);
		notification.contentView.setTextViewText(R.id.update_download_pb_value, "0%");

		Intent intent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(hostActivity, 0, intent, 0);
		notification.contentIntent = contentIntent;

		// Id 2 is shared with UpdateProgressListener, which reposts under it, and with
		// UpdateDownloadCallback, which cancels it.
		notificationManager.notify(2, notification);

		AppContext.getInstance().getUpdateManager().download(hostActivity, new UpdateDownloadCallback(this),
				new UpdateProgressListener(this));
	}

	// --------------------------------------get choose update type--------------------------------------
	private void showUpdateDialog(UpdateEntity result, int type, Activity activity) {
		String yes = null;
		String no = null;

		// Type 2 titles the dialog with the forced-update string and offers cancel, which exits
		// the app; type 1 offers a later option that only closes the dialog.
		if (type == 2) {
			yes = activity.getString(R.string.updata_forced);
			no = activity.getString(R.string.cancel);
		} else if (type == 1) {
			yes = activity.getString(R.string.updata_yes);
			no = activity.getString(R.string.updata_later);
		} else {
			return;
		}

		// The message puts the change log, the latest version and the file size on separate lines.
		new AlertDialog.Builder(hostActivity)
				.setTitle(yes)
				.setIcon(
						hostActivity.getResources().getDrawable(
								R.drawable.exit_dialog_prompt))
				.setPositiveButton(R.string.updata_now,	new UpdateNowListener(this))
				.setNegativeButton(no, new UpdateCancelListener(this, type))
				.setMessage(
						result.getChangeLog() + "\n" + "最新版本：" + result.getVersion() + "\n"
								+ "文件大小：" + result.getFileSize()).show();
	}
}
