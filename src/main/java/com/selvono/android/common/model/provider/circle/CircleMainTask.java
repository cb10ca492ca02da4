/*
 * Fetches the circle main page for one city through the provider's data source and tags each
 * circle before returning the wrapper as the request result: followed circles get source type 1
 * and recommended circles get 2. The tagging changes the Circle objects inside the returned
 * wrapper in place. When the response is null, no circle is tagged.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Circle;
import com.selvono.android.common.model.entity.CircleMainWrapper;
import com.selvono.android.common.model.provider.RequestTask;

import java.util.Iterator;

class CircleMainTask extends RequestTask
{
	final CircleProvider owner;
	private final int cityId;
	CircleMainTask(CircleProvider paramCircleProvider, Activity paramActivity, ResultCallback paramResultCallback, int paramInt)
	  {
		  super(paramActivity,paramResultCallback);
		owner = paramCircleProvider;
	    cityId = paramInt;
	  }

	  @Override
	  public Object request()
	  {
	    return loadMain();
	  }

	  public CircleMainWrapper loadMain()
	  {
	    CircleMainWrapper mainData =owner.dataSource.getCircleMain(cityId);

	    // circles get a source type: 1 = followed, 2 = recommended
	    if ((mainData.getResponse() != null) && (mainData.getResponse().getAttentionCircle() != null) && (mainData.getResponse().getAttentionCircle().size() > 0))
	    {
	      // Followed circles are tagged when the followed list is non-empty. The recommended list
	      // is tagged in its own branch below.
	      Iterator iterator = mainData.getResponse().getAttentionCircle().iterator();
	      Circle entity;
	      while (iterator.hasNext())
	      {
	         entity = (Circle)iterator.next();
	        entity.setCircleSourceType(1);
	      }
	    }
	    // Unlike the followed branch, this one has no size check; an empty recommended list just
	    // makes the loop below run zero times.
	    if ((mainData.getResponse() != null) && (mainData.getResponse().getRecommandCircle() != null))
	    {
	      Iterator iterator = mainData.getResponse().getRecommandCircle().iterator();
	      Circle entity;

	      while (iterator.hasNext())
	      {
	         entity = (Circle)iterator.next();
	        entity.setCircleSourceType(2);
	      }
	    }
	    // The same wrapper the data source returned, now with tagged entities.
	    return mainData;
	  }
}
