/*
 * Fetches the next page of users who supported a dynamic, using a last-id cursor stored on the
 * owning CircleProvider. After each non-empty page it moves the cursor to the id of the page's
 * last user. CircleProvider.loadSupportUsers resets the cursor to 0 before calling through, and
 * loadMoreSupportUsers continues from it.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.DynamicSupportUser;
import com.selvono.android.common.model.entity.SupportUserWrapper;
import com.selvono.android.common.model.provider.RequestTask;
import com.selvono.android.common.utils.UIHelper;

class SupportUserPageTask  extends RequestTask{

	final CircleProvider owner;
	private final int dynamicId;
	SupportUserPageTask(CircleProvider paramCircleProvider,Activity activity, ResultCallback paramResultCallback, int paramInt)
    {
    super(activity,paramResultCallback);
    owner = paramCircleProvider;
    dynamicId=paramInt;
    }
	
	@Override
	public Object request() {
		return loadNextSupportUsers();
	}
	
	public SupportUserWrapper loadNextSupportUsers()
	  {
	      // The page size comes from UIHelper.getDefaultPageSize, unlike CommentPageTask, which
	      // always uses 10.
	      int numPerPage = UIHelper.getDefaultPageSize();
	      SupportUserWrapper supportUserData = null;
	   
	        supportUserData = owner.dataSource.getSupportList(dynamicId, numPerPage, owner.supportLastId);
	      // remember the last user as the cursor for the next page
	      if ((supportUserData != null) && (supportUserData.getResponse() != null) && (supportUserData.getResponse().size() > 0))
	      {

	        DynamicSupportUser user = (DynamicSupportUser)supportUserData.getResponse().get(supportUserData.getResponse().size() - 1);
	        // Only the id is kept as the cursor; there is no time part as there is for replies.
	        owner.supportLastId = user.getId();
	        return supportUserData;
	      }
	    
	    // A null wrapper, a null response or an empty page all give null and leave supportLastId
	    // unchanged, so the next call asks for the same page again.
	    return null;
	  }

}
