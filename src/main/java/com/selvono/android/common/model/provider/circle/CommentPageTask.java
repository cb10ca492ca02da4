/*
 * Fetches the next page of replies under attachId, ten at a time, using a cursor of last id and
 * add time that lives on the owning CircleProvider. After each non-empty page it moves that cursor
 * to the page's last reply. Because the cursor is shared provider state,
 * CircleProvider.loadSubComments zeroes it before the first page and loadMoreReplies reuses it.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Comment;
import com.selvono.android.common.model.entity.CommentListWrapper;
import com.selvono.android.common.model.provider.RequestTask;

class CommentPageTask  extends RequestTask{

	final CircleProvider owner;
	private final int attachId;
	CommentPageTask(CircleProvider paramCircleProvider,Activity activity, ResultCallback paramResultCallback, int paramInt)
    {
      super(activity,paramResultCallback);
    owner = paramCircleProvider;
    attachId =paramInt;
    }
	
	
	@Override
	public Object request() {
		return loadNextComments();
	}
	
	public CommentListWrapper loadNextComments()
	  {
	   
	    CommentListWrapper result = null;
	    
	    // The page size is fixed at 10 here and is not taken from the caller.
	    result = owner.dataSource.getSubCommentList(attachId, 10, owner.commentLastId, owner.commentLastTime);

	    // remember the last comment as the cursor for the next page
	    if ((result != null) && (result.getResponse() != null) && (result.getResponse().size() > 0))
	    {
	      Comment comment = (Comment)result.getResponse().get(result.getResponse().size() - 1);
	      owner.commentLastId = comment.getId();
	      owner.commentLastTime = comment.getAddTime();
	      
	      return result;
	    }
	    // A null wrapper, a null response or an empty page all give null and leave the cursor
	    // where it was, so the next call asks for the same page again.
	    return null;
	  }

}
