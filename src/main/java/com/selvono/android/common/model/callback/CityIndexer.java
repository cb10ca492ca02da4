/*
 * Declares a sectioned index of names: insert and positionForSection give positions in the
 * flattened list, and remove takes such a position.
 */
package com.selvono.android.common.model.callback;

/**
 * Keeps names sorted in letter sections and gives their positions in the whole list.
 */
public interface CityIndexer {

	/**
	 * Inserts the name in its section and returns its position in the whole list.
	 */
	int insert(String name);

	boolean remove(int position);

	/**
	 * The position of the first entry whose name starts with the letter, or -1.
	 */
	int positionForSection(char letter);
}
