/*
 * Downloads the latest update package and starts the system installer, in order: delete any old
 * file at the package path, download from the URL in owner.latestUpdate, check that the archive is
 * signed like the installed app, then fire the install intent. If the signatures don't match, the
 * downloaded file is deleted and no installer appears.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.selvono.android.common.model.callback.ProgressListener;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.provider.DefaultFileDao;
import com.selvono.android.common.model.provider.HttpProvider;
import com.selvono.android.common.model.provider.RequestTask;
import com.selvono.android.common.utils.StoragePaths;

import java.io.File;
import java.util.Arrays;

class DownloadAndInstallTask extends RequestTask {
	private final ProgressListener listener;
	final UpdateProvider owner;
	DownloadAndInstallTask(UpdateProvider owner, Activity context, ResultCallback reusltCallback,ProgressListener listener) {
		super(context, reusltCallback);
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public Object request() {
		return downloadAndInstall();
	}
	
	public Void downloadAndInstall() {
		try {
			// Removes a leftover package so the download starts from an empty path. A failure,
			// such as no file existing, is ignored.
			new DefaultFileDao(owner.context).deleteFile(DefaultFileDao.StoreType.SDCard,
					StoragePaths.getApkDir(owner.context));
		} catch (Exception e) {
		}
		
		 // Needs owner.latestUpdate to be loaded with a response, or this throws
		 // NullPointerException.
		 new HttpProvider(owner.context).downloadFile(owner.latestUpdate.getResponse().getUrl(),
				StoragePaths.getApkDir(owner.context), listener);

		// Blocks installation of an archive that is unreadable, unsigned or signed differently
		// from the running app.
		if (!hasSameSignature(StoragePaths.getApkDir(owner.context))) {
			try {
				new DefaultFileDao(owner.context).deleteFile(DefaultFileDao.StoreType.SDCard,
						StoragePaths.getApkDir(owner.context));
			} catch (Exception e) {
			}
			return null;
		}

		//启动安装
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(StoragePaths.getApkDir(owner.context))),
                "application/vnd.android.package-archive");
		// Required because the launch may come from a non-Activity context, and Android rejects
		// startActivity from such a context without a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 owner.context.startActivity(intent);
		return null;
	}

	/**
	 * Arrays.equals compares the installed and archive signature arrays element by element, in
	 * order. A missing archive, empty signatures or any exception gives false.
	 */
	private boolean hasSameSignature(String apkPath) {
		try {
			PackageManager pm = owner.context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(owner.context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (Exception e) {
			return false;
		}
	}
}
