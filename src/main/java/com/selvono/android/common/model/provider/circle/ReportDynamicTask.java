/*
 * Task that reports a dynamic: an int type, an int entity id and a keyword string go to
 * CircleProvider's dataSource.reportDynamic in that order when RequestTask calls request().
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Sends reportDynamic with (type, entityId, keyword) and returns the server wrapper unchanged.
 */
class ReportDynamicTask  extends RequestTask{

	final CircleProvider owner;
	private final int type;
	private final int entityId;
	private final String keyword;
	/**
	 * The two ints are first and second in both the constructor and the call, so swapping them at
	 * a call site compiles but changes what is reported.
	 */
	ReportDynamicTask(CircleProvider paramCircleProvider, Activity activity, ResultCallback paramResultCallback, int paramInt1, int paramInt2, String paramString)
    {
      super(activity,paramResultCallback);
    owner = paramCircleProvider;
    type = paramInt1;
    entityId =paramInt2;
    keyword = paramString;
    }
	
	
	@Override
	public Object request() {
		return loadEntity();
	}
	
	
	public EntityWrapper loadEntity()
	  {
	    
	    
	    // Runs on the task's worker, not on the UI thread.
	    EntityWrapper result = owner.dataSource.reportDynamic(type, entityId,keyword);
	    return result;
	  }

}
