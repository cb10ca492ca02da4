package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SignWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Fetches the sign data for one id from the provider's dataSource and returns it unchanged as the
 * task result.
 */
class GetSignTask extends RequestTask {
    private final int id;
    final CircleProvider provider;

    GetSignTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt)
    {
      super(paramActivity, paramResultCallback);
      this.provider = paramCircleProvider;
      this.id = paramInt;
    }

    public SignWrapper load()
    {
      return this.provider.dataSource.signCircle(this.id);
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
