/*
 * Loads the circles for a city, optionally below a parent circle, inside a RequestTask whose
 * request() returns the list. It checks caches held on the provider before calling the provider's
 * dataSource. Parent id 0 uses the top-level map keyed by city, and any other parent id uses a
 * city-to-parent-to-list map. Only non-empty replies are stored, so an empty or failed fetch is
 * retried on the next call, and the task then returns null.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.AddCicleListWrapper;
import com.selvono.android.common.model.entity.AddCircleEntity;
import com.selvono.android.common.model.provider.RequestTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CircleListTask extends RequestTask {

	/**
	 * Holds the shared caches and the dataSource, and the task reads and writes these fields
	 * directly.
	 */
	final CircleProvider provider;

	private final int parentId;
	private final int city;

	CircleListTask(CircleProvider provider, Activity context,
			ResultCallback callback, int parentId, int city) {
		super(context, callback);
		this.provider = provider;
		this.parentId = parentId;
		this.city = city;
	}

	@Override
	public Object request() {
		return getCircles();
	}
	
	// Top-level circles are cached per city, sub-circles per city and parent id.
	public List<AddCircleEntity> getCircles()
	{
		List<AddCircleEntity> lists = null;
		
		if(parentId==0)
		{
			if (provider.circleCache == null) {
				provider.circleCache = new HashMap<Integer, List<AddCircleEntity>>();
			}

			// A cached entry counts only if it is non-null and non-empty; otherwise the list is
			// fetched again.
			if (provider.circleCache.containsKey(city) &&provider.circleCache.get(city)!=null&& provider.circleCache.get(city).size()>0) {
				lists = provider.circleCache.get(city);
			} else {
				AddCicleListWrapper wrapper = provider.dataSource.getCircleList(parentId, city);
				if (wrapper != null && wrapper.getResponse() != null&& wrapper.getResponse().size() > 0) {
					lists = wrapper.getResponse();
					provider.circleCache.put(city, lists);
				}
			}
			
		}else
		{
			if (provider.nestedCircleCache == null) {
				provider.nestedCircleCache = new HashMap<Integer, Map<Integer, List<AddCircleEntity>>>();
			}
			
			Map<Integer, List<AddCircleEntity>> nestedLists = null;
			if (provider.nestedCircleCache.containsKey(city) && provider.nestedCircleCache.get(city)!=null&& provider.nestedCircleCache.get(city).size()>0) {
				nestedLists = provider.nestedCircleCache.get(city);
				if (nestedLists.containsKey(parentId)) {
					lists = nestedLists.get(parentId);
				}
			}
			// Also reached when the city has a map but no entry for this parent, for example when
			// city 3 is cached for parent 5 and then asked for parent 7.
			if (lists == null ||lists.size() == 0) {
				AddCicleListWrapper wrapper = provider.dataSource.getCircleList(parentId, city);
				
				if (wrapper != null && wrapper.getResponse() != null&& wrapper.getResponse().size() > 0) {
					lists = wrapper.getResponse();

					if (nestedLists == null) {
						nestedLists = new HashMap<Integer, List<AddCircleEntity>>();
					}

					nestedLists.put(parentId, lists);
					// Storing the map is needed when it was just created above; for an existing
					// map it puts the same object back.
					provider.nestedCircleCache.put(city, nestedLists);
				}
			}
		}
		
		// Returns null when neither the cache nor the server gave a non-empty list.
		return lists;
	}

}
