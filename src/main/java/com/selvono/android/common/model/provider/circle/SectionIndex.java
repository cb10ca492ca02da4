/*
 * Keeps strings in 27 sorted buckets: one for each letter a–z by first character,
 * case-insensitive, and a last bucket for everything else. A string's overall position is the
 * total size of the buckets before its own plus its index inside that bucket, so insert, remove
 * and positionForSection all translate between that flat index and (bucket, offset).
 */
package com.selvono.android.common.model.provider.circle;

import android.annotation.SuppressLint;

import com.selvono.android.common.model.callback.CityIndexer;

import java.util.LinkedList;

public class SectionIndex implements CityIndexer {
	final int sectionCount = 27;
	LinkedList<SortedStringList> sections;
	public SectionIndex() {
		sections = new LinkedList<SortedStringList>();
		for (int i = 0; i < sectionCount; i++) {
			SortedStringList sec = new SortedStringList();
			sections.add(sec);
		}
	}

	@SuppressLint("DefaultLocale")
	public int sectionOf(String s) {
		// An empty string throws StringIndexOutOfBoundsException at charAt(0). For example,
		// "Beijing" gives 'b' - 'a' = 1, and "1st" gives bucket 26.
		String st = new String(s).toLowerCase();
		char first = st.charAt(0);
		if ('a' <= first && first <= 'z') {
			return (st.charAt(0) - 'a');
		} else
			return sections.size() - 1;
	}

	@Override
	public int insert(String s) {
		int sec = sectionOf(s);
		// For example, with bucket a holding 3 strings, a new "b..." string placed first in bucket
		// b gets flat position 0 + 3 = 3.
		int pos = sections.get(sec).insertSorted(s);
		for (int i = 0; i < sec; i++) {
			pos += sections.get(i).size();
		}
		return pos;
	}

	@Override
	public boolean remove(int position) {
		int sum = 0;
		int sec = 0;
		int pre = 0;
		// Finds the first bucket whose running total reaches position + 1, with pre holding the
		// total before it. For example, sizes [2, 3] and position 3: after bucket 0 the sum is 2 <
		// 4 and pre becomes 2; after bucket 1 the sum is 5, so sec = 1 and the offset is 1.
		for (int i = 0; i < sectionCount; i++) {
			sum += sections.get(i).size();
			if (sum >= (position + 1)) {
				sec = i;
				break;
			}
			pre = sum;
		}

		int pos = position - pre;
		// A negative position gives a negative offset, so nothing is removed and false is
		// returned.
		if (pos >= 0) {
			sections.get(sec).removeAt(pos);
			return true;
		}

		return false;
	}
	
	/**
	 * get the first char of search word,get the position in SectionIndex
	 */
	@Override
	public int positionForSection(char search) {
		String prefix = new String();
		String prefixSearch = prefix + search;
		int sec = this.sectionOf(prefixSearch);
		// An empty bucket gives -1. Otherwise the result is the flat index of that bucket's first
		// string, found by summing the sizes of the buckets before it.
		if (sections.get(sec).size() != 0) {
			 int pos = 0;
			for (int i = 0; i < sec; i++) {
				pos += sections.get(i).size();
			}
			int sum = 0;
			for (int j = 0; j < sectionCount; j++) {
				sum += sections.get(j).size();
			}
			if (pos > 0 && pos == sum) {
				pos -= 1;
			}
			return pos;
		}
		return -1;
	}

}
