/*
 * Loads one dynamic's detail by id through the provider's data source. It is an AsyncPairTask
 * built by CircleProvider.loadDynamicDetail with a normal callback, a refresh callback and a key
 * made from that id alone.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicDetailWapper;
import com.selvono.android.common.model.provider.AsyncPairTask;

class DynamicDetailTask extends AsyncPairTask {
	final CircleProvider owner;
	private final int dynamicId;
	DynamicDetailTask(CircleProvider paramCircleProvider,Activity activity,

    	      ResultCallback<DynamicDetailWapper> callback,
    	      ResultCallback<DynamicDetailWapper> refreshCallback, String uniqueKey, int parentId)
	    {
	    	super(activity,callback,refreshCallback,uniqueKey);
		    owner = paramCircleProvider;
		    dynamicId = parentId;
	    }
	
	/**
	 * run narrows the return type to DynamicDetailWapper, which the override allows because the
	 * return type is covariant.
	 */
	@Override
	public DynamicDetailWapper run() {
		return loadDynamicDetail();
	}
	  public DynamicDetailWapper loadDynamicDetail()
	  {
	    DynamicDetailWapper result = owner.dataSource.getDynamicDetail(dynamicId);
	    return result;
	  }
}
