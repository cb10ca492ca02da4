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
      // Here createHttpClient returns the ShareContentWrapper itself, and that wrapper becomes the
      // task result handed to the callback.
      return this.provider.shareStore.createHttpClient();
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
