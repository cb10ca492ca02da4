/*
 * Task that deletes one dynamic by id: request() calls loadEntityById(), which passes entityId to
 * CircleProvider's dataSource.deleteDynamic.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Sends deleteDynamic for a single id and passes the wrapper straight to the callback.
 */
class DeleteDynamicTask    extends RequestTask{

	final CircleProvider owner;
	private final int entityId;
	DeleteDynamicTask(CircleProvider paramCircleProvider, Activity activity,ResultCallback paramResultCallback, int paramInt)
    {
    super(activity,paramResultCallback);
    owner = paramCircleProvider;
    entityId =paramInt;
    }
	
	
	@Override
	public Object request() {
		return loadEntityById();
	}
	
	/**
	 * Despite its name this performs the delete, not a lookup, so running it twice sends two
	 * delete requests.
	 */
	public EntityWrapper loadEntityById()
	  {
	    
	    
	    EntityWrapper result = owner.dataSource.deleteDynamic(entityId);
	    return result;
	  }

}
