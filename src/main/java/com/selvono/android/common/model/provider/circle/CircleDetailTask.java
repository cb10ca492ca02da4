/*
 * Loads one circle's detail through the owning provider's data source. It is an AsyncPairTask that
 * carries a normal callback, a refresh callback and a unique key, which
 * CircleProvider.loadCircleDetail builds from the parent id and the circle id.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleDetailWrapper;
import com.selvono.android.common.model.provider.AsyncPairTask;

class CircleDetailTask extends AsyncPairTask {
	final CircleProvider owner;
	private final int perId;
	private final int circleId;

    CircleDetailTask(CircleProvider paramCircleProvider,Activity activity, ResultCallback callback,
    		ResultCallback refreshCallback, String uniqueKey, int parentId,int childId)
    {
    	super(activity,callback,refreshCallback,uniqueKey);
	    owner = paramCircleProvider;
	    perId = parentId;
	    circleId = childId;
	    
    }

  @Override
  public Object run()
  {
    // The data source's wrapper is returned as it is, so a null from getCircleDetail reaches
    // AsyncPairTask unchanged.
    return loadCircleDetail();
  }
  public CircleDetailWrapper loadCircleDetail()
  {
    CircleDetailWrapper result = owner.dataSource.getCircleDetail(perId, circleId);
    return result;
  }

}
