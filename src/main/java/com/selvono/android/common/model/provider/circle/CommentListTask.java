package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

/**
 * Comment list request with an explicit cursor (lastId, lastTime). Unlike CommentPageTask, it
 * leaves the provider's cursor untouched.
 */
class CommentListTask  extends RequestTask{

	final CircleProvider owner;
	private final int pageSize;
	private final int flag;
	private final int lastId;
	private final int attachId;
	private final int commentId;
	private final int count;
	private final Double lastTime;
	CommentListTask(CircleProvider paramCircleProvider,Activity activity, ResultCallback paramResultCallback, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, int paramInt6, Double paramDouble)
    {
      super(activity,paramResultCallback);
    owner = paramCircleProvider;
    pageSize = paramInt1;
    flag = paramInt2;
    lastId = paramInt3;
    attachId = paramInt4;
    commentId = paramInt5;
    count = paramInt6;
    // lastTime must not be null; it is unboxed when the request runs.
    lastTime = paramDouble;
    }
	
	
	@Override
	public Object request() {
		return loadCommentList();
	}
	
	public CommentListWrapper loadCommentList()
	  {
	    
	    int realPageIndex = pageSize;
	    
	    // 0 means the default page size
	    if(realPageIndex==0)
	  	{
	    	// For example, a caller passing 0 gets 10 items per request.
	    	realPageIndex=10;
	    	
	  	}
	    CommentListWrapper result = owner.dataSource.getDynamicCommentList(flag,lastId,attachId,commentId,realPageIndex,count, lastTime.doubleValue());
	    return result;
	  }

}
