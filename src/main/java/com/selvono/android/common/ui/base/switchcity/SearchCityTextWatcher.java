/*
 * Runs a city search after each edit of the search box, hiding the screenshot backdrop while there
 * are results to show. When the trimmed text is empty, it restores the backdrop and clears and
 * hides the results.
 */
package com.selvono.android.common.ui.base.switchcity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selvono.android.common.model.entity.City;

import java.util.ArrayList;

class SearchCityTextWatcher implements TextWatcher {

	final SearchCityActivity activity;

	SearchCityTextWatcher(SearchCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is read from activity.editText rather than from the Editable argument, then
		// trimmed so input of only spaces counts as empty.
		String keyword = this.activity.editText.getText().toString().trim();
		// TextUtils.isEmpty is true for both null and "", so an empty or all-space keyword takes
		// the else branch.
		if (!TextUtils.isEmpty(keyword)) {
			this.activity.searchCities(keyword);
			activity.blockView.setVisibility(View.GONE);
		} else {
			activity.blockView.setVisibility(View.VISIBLE);
			// A new empty list replaces the results, so stale matches do not reappear when the
			// list is shown again.
			activity.adapter.setCollection(new ArrayList<City>());
			activity.resultList.setVisibility(View.GONE);
		}
	}
}
