/*
 * Fetches the sub-comments of one comment under a dynamic through the provider's data source, as a
 * one-shot RequestTask started by CircleProvider.loadSubComments(activity, callback, dynamicId,
 * commentId).
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class CommentByIdTask  extends RequestTask{

	final CircleProvider owner;
	private final int dynamicId;
	private final int commentId;
	CommentByIdTask(CircleProvider paramCircleProvider, Activity activity,ResultCallback paramResultCallback, int paramInt1, int paramInt2)
    {
      super(activity,paramResultCallback);
    owner = paramCircleProvider;
    dynamicId = paramInt1;
    commentId = paramInt2;
    }
	
	@Override
	public Object request() {
		return loadComments();
	}
	
	public CommentListWrapper loadComments()
	  {
	    // Passing 0 and 0.0 as the cursor always requests the first page, and the provider's
	    // shared comment cursor is not used or changed.
	    CommentListWrapper commentData = owner.dataSource.getSubCommentList(dynamicId, commentId, 0, 0.0);
	    return commentData;
	  }

}
