/*
 * Task that searches the user's circle groups page by page. Each request sends the search key,
 * pageSize, the provider's groupListPage cursor and the default page size to
 * dataSource.searchCircleGroups. A static map records the task built most recently for each
 * MyGroupProvider, and only that task may move the cursor to the last group's circle id.
 */
package com.selvono.android.common.model.provider.circle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.entity.MyGroupListWrapper;
import com.selvono.android.common.model.provider.RequestTask;
import com.selvono.android.common.utils.UIHelper;

/**
 * Pages through the user's groups using owner.groupListPage as a cursor. The cursor is set to the
 * circle id of the last group in each non-empty response of the most recently created task for the owner.
 */
class SearchCircleGroupsTask extends RequestTask {
	/**
	 * WeakHashMap keys and WeakReference values let providers and finished tasks be collected. The
	 * map is not synchronized itself, so every access locks it.
	 */
	private static final Map<MyGroupProvider, WeakReference<SearchCircleGroupsTask>> LATEST =
			new WeakHashMap<MyGroupProvider, WeakReference<SearchCircleGroupsTask>>();
	private final String searchKey;
	private final Integer pageSize;
	final MyGroupProvider owner;

	SearchCircleGroupsTask(MyGroupProvider owner, Activity context, ResultCallback reusltCallback, String searchKey,Integer pageSize) {
		super(context, reusltCallback);
		this.owner = owner;
		this.searchKey = searchKey;
		this.pageSize = pageSize;
		synchronized (LATEST) {
			LATEST.put(owner, new WeakReference<SearchCircleGroupsTask>(this));
		}
	}

	@Override
	public Object request() {		
		return loadMyGroups();
	}

	public MyGroupListWrapper loadMyGroups(){
		// pageSize is unboxed here, so a null pageSize throws before any request is sent.
		MyGroupListWrapper wrapper =	owner.dataSource.searchCircleGroups(searchKey, pageSize.intValue(), owner.groupListPage, UIHelper.getDefaultPageSize());
		// A null or empty response leaves the cursor unchanged.
		if (wrapper != null && wrapper.getResponse() != null && wrapper.getResponse().size() > 0) {
			MyGroupEntity entity = wrapper.getResponse().get(wrapper.getResponse().size() -1);
			synchronized (LATEST) {
				WeakReference<SearchCircleGroupsTask> latest = LATEST.get(owner);
				// Example: tasks A then B are built for one provider. If A's page ends with circle
				// id 42, LATEST holds B, so groupListPage keeps its old value, and A's wrapper is
				// still returned.
				if (latest != null && latest.get() == this) {
					owner.groupListPage = entity.getCircleId();
				}
			}
		}
		return wrapper;
	}
}
