/*
 * Task that calls CircleProvider's dataSource.setDynamicTop with two ints fixed at construction
 * and returns the EntityWrapper unchanged as the request result.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Sends setDynamicTop with two ids. entityId and subId are forwarded in constructor order.
 */
class SetDynamicTopTask   extends RequestTask{

	final CircleProvider owner;
	private final int entityId;
	private final int subId;
	/**
	 * Both ids are ints, so swapping them at a call site still compiles.
	 */
	SetDynamicTopTask(CircleProvider paramCircleProvider,Activity activity, ResultCallback paramResultCallback, int paramInt1, int paramInt2)
    {
    super(activity,paramResultCallback);
    owner = paramCircleProvider;
    entityId =paramInt1;
    subId =paramInt2;
    }
	
	
	@Override
	public Object request() {
		return loadEntityPair();
	}
	
	/**
	 * Despite the name, no stored entity is loaded: this sends setDynamicTop each time it runs.
	 */
	public EntityWrapper loadEntityPair()
	  {
	    
	    
	    // The order of the two ids matters: it matches the order used in loadEntityPair(activity,
	    // callback, entityA, entityB).
	    EntityWrapper result = owner.dataSource.setDynamicTop(entityId,subId);
	    return result;
	  }

}
