/*
 * Task that calls CircleProvider's dataSource.signCircle with the id fixed at construction and
 * returns the SignWrapper as the request result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SignWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Signs in to the circle with this id through the provider's dataSource and returns the answer
 * unchanged as the task result.
 */
class SignCircleTask extends RequestTask {
    private final int id;
    final CircleProvider provider;

    SignCircleTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt)
    {
      super(paramActivity, paramResultCallback);
      this.provider = paramCircleProvider;
      this.id = paramInt;
    }

    /**
     * Unlike the other circle tasks, the result type here is SignWrapper rather than
     * EntityWrapper, so callback code must expect that type.
     */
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
