/*
 * Background task that loads support users through the CircleProvider's dataSource. It uses the
 * two ids captured at construction.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SupportUserListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class GetSupportUserListTask extends RequestTask {
    private final int secondId;
    private final int firstId;
    final CircleProvider provider;

    GetSupportUserListTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt1, int paramInt2)
    {
      super(paramActivity, paramResultCallback);
      this.provider = paramCircleProvider;
      this.firstId = paramInt1;
      this.secondId = paramInt2;
    }

    public SupportUserListWrapper load()
    {
      // The ids go to getDynamicSupportUsers in constructor order, so callers must pass them in
      // the order that method expects.
      return this.provider.dataSource.getDynamicSupportUsers(this.firstId, this.secondId);
    }

    @Override
    public Object request()
    {
      return load();
    }
  }
