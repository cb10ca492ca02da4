/*
 * Thin request around dataSource.checkHasCircle. The id given at construction is sent unchanged
 * when request() runs load.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ResultBooleanEntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Asks the data source whether the user has a circle for this id. Whatever
 * ResultBooleanEntityWrapper it returns goes to the callback as is.
 */
class CheckHasCircleTask extends RequestTask {
    private final int id;
    final CircleProvider provider;

    CheckHasCircleTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt)
    {
      super(paramActivity, paramResultCallback);
      this.provider = paramCircleProvider;
      // No range check is made, so zero or negative ids are sent as well.
      this.id = paramInt;
    }

    public ResultBooleanEntityWrapper load()
    {
      // provider.dataSource is looked up each time load runs.
      return this.provider.dataSource.checkHasCircle(this.id);
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
