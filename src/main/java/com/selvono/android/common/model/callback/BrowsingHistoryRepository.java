package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.model.entity.DynamicDetail;

import java.util.List;

/**
 * Entries are added and updated from DynamicDetail objects and removed by int id.
 */
public interface BrowsingHistoryRepository {
	List<BrowsingHistory> getBrowsingHistory();

	void save(List<BrowsingHistory> browsingHistory);

	void update(DynamicDetail dynamicDetail);

	void add(DynamicDetail dynamicDetail);

	void remove(int id);
}
