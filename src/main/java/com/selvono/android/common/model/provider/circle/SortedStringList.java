/*
 * Keeps strings in ascending compareTo order in a LinkedList. insertSorted finds the slot with a
 * binary search and inserts there.
 */
package com.selvono.android.common.model.provider.circle;

import java.util.LinkedList;

public class SortedStringList{

	private LinkedList<String> items = new LinkedList<String>();

	/**
	 * For example, inserting "c" into [b, d] first moves start to 1 because "b" < "c", then moves
	 * end to 0 because "d" > "c", and returns 1. An equal match returns the slot just after it.
	 */
	public int findInsertIndex(String lastName) {
		// 如果新列表中没有任何对象, 直接在0的索引处插入并返回
		if (items.size() == 0) {
			return 0;
		} 
		// 如果新列表中有对象
		int start = 0, end = (items.size() - 1), index = 0;
		while (start <= end) {
			index = (int)((start + end) / 2);
			int compareValue = (items.get(index)).compareTo(lastName);
			if (compareValue > 0) {
				end = index - 1;
				if (start > end) {
					return index;
				}
			} else if (compareValue < 0) {
				start = index + 1;
				if (start > end) {
					return start;
				}
			} else {
				return index + 1;
			}
		}
		return 0;
	}

	public int insertSorted(String object) {
		int index = findInsertIndex(object);
		items.add(index, object);
		return index;
	}

	public void removeAt(int position) {
		items.remove(position);
	}

	public int size() {
		return items.size();
	}
}
