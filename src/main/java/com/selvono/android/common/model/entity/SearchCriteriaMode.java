/*
 * Gives each mode a fixed int, 1 or 2; no method here maps an int back to a mode, so that
 * direction needs values().
 */
package com.selvono.android.common.model.entity;

/**
 * Search modes that SearchManager keeps by value.
 */
public enum SearchCriteriaMode {
	CONDITION_DISTRICT(1), CONDITION_DISTRICT_TXT(2);

	private final int value;

	private SearchCriteriaMode(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
