/*
 * Task that calls CircleProvider's dataSource.setDynamicEssence with two ints and returns its
 * EntityWrapper when RequestTask runs request().
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Marks a dynamic as essence or not. The constructor takes firstId before secondId, and
 * setDynamicEssence receives them in that same order.
 */
class SetDynamicEssenceTask extends RequestTask {
    /**
     * Declared before firstId, yet it holds the constructor's second int and is sent second, so
     * the declaration order has no effect.
     */
    private final int secondId;
    private final int firstId;
    final CircleProvider provider;

    SetDynamicEssenceTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt1, int paramInt2)
    {
      super(paramActivity, paramResultCallback);
      this.provider = paramCircleProvider;
      this.firstId = paramInt1;
      this.secondId = paramInt2;
    }

    public EntityWrapper load()
    {
      return this.provider.dataSource.setDynamicEssence(this.firstId, this.secondId);
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
