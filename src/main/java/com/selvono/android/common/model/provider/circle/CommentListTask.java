/*
 * Loads one page of comments for a dynamic through the provider's data source and returns the
 * wrapper unchanged as the request result. The page size falls back to 10 when the caller passes
 * 0.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class CommentListTask  extends RequestTask{

	final CircleProvider owner;
	private final int pageSize;
	private final int dynamicId;
	private final int type;
	private final int userId;
	private final int pageIndex;
	private final int lastId;
	/**
	 * Boxed value; it must not be null, because loadCommentList calls doubleValue() on it.
	 */
	private final Double lastTime;
	CommentListTask(CircleProvider circleProvider,Activity activity, ResultCallback resultCallback, int pageSize, int dynamicId, int type, int userId, int pageIndex, int lastId, Double lastTime)
    {
      super(activity,resultCallback);
    owner = circleProvider;
    this.pageSize = pageSize;
    this.dynamicId = dynamicId;
    this.type = type;
    this.userId = userId;
    this.pageIndex = pageIndex;
    this.lastId = lastId;
    this.lastTime = lastTime;
    }
	
	
	@Override
	public Object request() {
		return loadCommentList();
	}
	
	public CommentListWrapper loadCommentList()
	  {
	    
	    int realPageSize = pageSize;
	    
	    // 0 means the default page size
	    if(realPageSize==0)
	  	{
	    	realPageSize=10;
	    	
	  	}
	    // Worked cases: a pageSize of 0 is sent as 10, a pageSize of 20 stays 20, and any other
	    // value, including a negative one, is passed through as is.
	    CommentListWrapper result = owner.dataSource.getDynamicCommentList(dynamicId,type,userId,pageIndex,realPageSize,lastId, lastTime.doubleValue());
	    return result;
	  }

}
