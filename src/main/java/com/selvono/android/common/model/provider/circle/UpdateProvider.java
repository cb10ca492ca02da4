/*
 * Runs application update work on background tasks: checkUpdate starts UpdateTask and download
 * starts DownloadAndInstallTask. Each task is given this provider so it can reach updateStore, the
 * update client created from the context.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.callback.ProgressListener;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.callback.callback;
import com.selvono.android.common.model.entity.UpdateWrapper;
import com.selvono.android.common.model.provider.api.AppUpdateProvider;

public class UpdateProvider implements callback {
	Context context;
	AppUpdateProvider updateStore;
	/**
	 * Not assigned anywhere in this class, so it stays null unless other code in the package sets
	 * it.
	 */
	UpdateWrapper latestUpdate;
	
	public UpdateProvider(Context paramContext){
		context = paramContext;
		updateStore = new AppUpdateProvider(paramContext);
	}
	
	/**
	 * 检测更新
	 */
	@Override
	public void checkUpdate(Activity paramActivity,ResultCallback<UpdateWrapper> paramResultCallback){
		// The check result arrives as an UpdateWrapper through the callback once the task
		// finishes.
		new UpdateTask(this, paramActivity, paramResultCallback).executeAsync();
	}

	@Override
	public void uploadDeviceInfo(Activity paramActivity, Context paramContext,ResultCallback<Void> paramResultCallback) {
		
	}

	@Override
	public void download(Activity paramActivity, ResultCallback<Void> paramResultCallback,
			ProgressListener paramProgressListener) {
		// Both the callback and the progress listener go to the task; the method returns as soon
		// as the task is started.
		new DownloadAndInstallTask(this, paramActivity, paramResultCallback, paramProgressListener).executeAsync();
	}

	@Override
	public String getSplashImagePath(Context arg0) {
		return "";
	}

}
