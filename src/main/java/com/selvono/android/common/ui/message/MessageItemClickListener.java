/*
 * Opens DynamicCommentListActivity for a tapped message, passing that message's dynamic id and its
 * index in the activity's messages list.
 */
package com.selvono.android.common.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.ui.circle.DynamicCommentListActivity;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

	final MessageListActivity activity;

	MessageItemClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Positions are shifted down by one before indexing: a tap at pos 3 reads messages.get(2)
		// and passes 2 as the position extra.
		if (activity.messages.size() > pos - 1) {
			Intent i = new Intent(activity.context,
					DynamicCommentListActivity.class);
			i.putExtra("dynamicId",
					activity.messages.get(pos - 1)
							.getContentDynamicExtraEntity().getDynamicId());
			i.putExtra("position", pos - 1);
			activity.startActivity(i);

		}
	}
}
