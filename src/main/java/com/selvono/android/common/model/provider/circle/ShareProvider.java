/*
 * Implements the share helper by starting a GetShareContentTask for each loadShareContent call.
 * The task reads shareStore, the share client built from the constructor's context.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;
import android.content.Context;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.callback.ShareHelper;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.model.provider.api.ShareContentProvider;

public class ShareProvider implements ShareHelper {
	private Context context;
	ShareContentProvider shareStore;
	
	public ShareProvider(Context paramContext){
		context = paramContext;
		shareStore = new ShareContentProvider(paramContext);
	}
	
	@Override
	public void loadShareContent(Activity paramActivity,ResultCallback<ShareContentWrapper> paramResultCallback){
		// Returns once the task is started; the share content reaches the caller only through the
		// callback.
		new GetShareContentTask(this, paramActivity, paramResultCallback).executeAsync();
	}

}
