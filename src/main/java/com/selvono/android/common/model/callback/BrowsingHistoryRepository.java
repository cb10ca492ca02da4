package com.selvono.android.common.model.callback;

import com.selvono.android.common.model.entity.BrowsingHistory;
import com.selvono.android.common.model.entity.DynamicDetail;

import java.util.List;

/**
 * Entries are added from DynamicDetail objects and removed by int id or as a list.
 */
public interface BrowsingHistoryRepository {
	List<BrowsingHistory> loadHistories();

	void deleteAll(List<BrowsingHistory> histories);

	/**
	 * Records a read dynamic with its circle name and the time, replacing an older entry.
	 */
	void add(DynamicDetail dynamicDetail);

	/**
	 * Stores a collected dynamic, without circle name or time.
	 */
	void save(DynamicDetail dynamicDetail);

	void deleteHistory(int id);
}
