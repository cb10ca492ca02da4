/*
 * Confirm-dialog listener that clears every message in the chat manager, then empties the
 * activity's list and refreshes its adapter before dismissing the dialog. The which argument is
 * not checked.
 */
package com.selvono.android.common.ui.message;

import android.content.DialogInterface;

import com.selvono.android.common.model.AppContext;

class ClearMessagesListener implements DialogInterface.OnClickListener {

	final MessageListActivity activity;

	ClearMessagesListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppContext.getInstance().getChatManager().clearMessages();
		activity.messages.clear();
		activity.adapter.notifyDataSetChanged();
		dialog.dismiss();

	}
}
