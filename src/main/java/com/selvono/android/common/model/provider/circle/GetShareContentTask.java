/*
 * Background task that reads share content through the owning ShareProvider's shareStore; request
 * only delegates to load.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class GetShareContentTask extends RequestTask {
    final ShareProvider provider;

    GetShareContentTask(ShareProvider paramShareProvider, Activity paramActivity, ResultCallback paramResultCallback)
    {
      super(paramActivity, paramResultCallback);
      this.provider = paramShareProvider;
    }

    public ShareContentWrapper load()
    {
      // The ShareContentWrapper itself becomes the task result handed to the callback.
      return this.provider.shareStore.getShareContent();
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
