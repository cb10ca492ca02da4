/*
 * Task that loads top dynamics: two ints fixed at construction go, first then second, to
 * CircleProvider's dataSource.getCircleTopDynamics, and the DynamicListWrapper is the request
 * result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Loads the top dynamics with getCircleTopDynamics. Unlike the refresh and load-more tasks, it neither reads
 * nor updates the provider's paging cursor.
 */
class GetTopDynamicsTask extends RequestTask {
    /**
     * Declared before firstId, but it is assigned from the constructor's second int and sent as
     * the second argument, so field order here does not reflect call order.
     */
    private final int secondId;
    private final int firstId;
    final CircleProvider provider;

    GetTopDynamicsTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt1, int paramInt2)
    {
      super(paramActivity, paramResultCallback);
      this.provider = paramCircleProvider;
      this.firstId = paramInt1;
      this.secondId = paramInt2;
    }

    public DynamicListWrapper load()
    {
      return this.provider.dataSource.getCircleTopDynamics(this.firstId, this.secondId);
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
