/*
 * Opens DynamicCommentListActivity for one search result when its row is clicked, passing the
 * entity's id as the "dynamicId" extra and starting the screen from the adapter's Context.
 */
package com.selvono.android.common.ui.base.map;

import android.content.Intent;
import android.view.View;

import com.selvono.android.common.model.entity.SearchEntity;
import com.selvono.android.common.ui.circle.DynamicCommentListActivity;

class CommentOpenListener implements View.OnClickListener {

	final SearchResultAdapter adapter;

	private final SearchEntity entity;


	CommentOpenListener(SearchResultAdapter searchResultAdapter,
			SearchEntity entity) {
		adapter = searchResultAdapter;
		this.entity = entity;

	}

	@Override
	public void onClick(View v) {
		Intent  intent =      new    Intent(adapter.context,DynamicCommentListActivity.class);      
		intent.putExtra("dynamicId",entity.getId());

		adapter.context.startActivity(intent); 
	}

}
