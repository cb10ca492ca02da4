/*
 * Task that edits a dynamic. The constructor fixes its id, a multimedia path and an abstract text,
 * and loadEntityByKeyword() passes them to CircleProvider's dataSource.editDynamic when
 * RequestTask calls request().
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Sends editDynamic with (dynamicId, multimediaPath, abstractText) and returns the server wrapper
 * unchanged.
 */
class EditDynamicTask   extends RequestTask{

	final CircleProvider owner;
	private final int dynamicId;
	private final String multimediaPath;
	private final String abstractText;
	/**
	 * The two strings are taken path first, then text, and swapping them at a call site still
	 * compiles.
	 */
	EditDynamicTask(CircleProvider paramCircleProvider,Activity activity, ResultCallback paramResultCallback, int paramInt1, String paramString1, String paramString2)
    {
    super(activity,paramResultCallback);
    owner = paramCircleProvider;
    dynamicId = paramInt1;
    multimediaPath = paramString1;
    abstractText = paramString2;
    }
	
	
	@Override
	public Object request() {
		return loadEntityByKeyword();
	}
	
	/**
	 * Despite the name, no keyword lookup happens: this sends the edit and returns whatever
	 * editDynamic gives back.
	 */
	public EntityWrapper loadEntityByKeyword()
	  {
	    
	    
	    // Both strings are passed through as given, with no null or empty check.
	    EntityWrapper result = owner.dataSource.editDynamic(dynamicId,multimediaPath,abstractText);
	    return result;
	  }

}
