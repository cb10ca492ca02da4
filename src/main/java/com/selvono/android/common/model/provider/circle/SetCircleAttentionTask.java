/*
 * Task that calls CircleProvider's dataSource.setCircleAttentionStatus with two ints fixed at
 * construction and returns the EntityWrapper as the request result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Sets the attention status of a circle with firstId and secondId, forwarded in constructor order.
 */
class SetCircleAttentionTask extends RequestTask {
    private final int firstId;
    private final int secondId;
    final CircleProvider provider;

    SetCircleAttentionTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt1, int paramInt2)
    {
      super(paramActivity, paramResultCallback);
      this.provider = paramCircleProvider;
      this.firstId = paramInt1;
      this.secondId = paramInt2;
    }

    /**
     * Sends the request on every call, so repeated runs repeat the status change rather than
     * reading a stored result.
     */
    public EntityWrapper load()
    {
      return this.provider.dataSource.setCircleAttentionStatus(this.firstId, this.secondId);
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
