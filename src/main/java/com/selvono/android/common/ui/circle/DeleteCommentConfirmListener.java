/*
 * Positive button of the delete-comment confirmation. It shows the popup's progress dialog and
 * asks commentService to delete the popup's current comment by id, with deleteCallback receiving
 * the result. It then closes the confirmation dialog. All state is read through the
 * DeleteClickListener's commentPopup when the button is clicked.
 */
package com.selvono.android.common.ui.circle;

import android.app.Activity;
import android.content.DialogInterface;

class DeleteCommentConfirmListener implements DialogInterface.OnClickListener {

	final DeleteClickListener deleteClickListener;

	DeleteCommentConfirmListener(DeleteClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		deleteClickListener.commentPopup.progressDialog.show();
		// The context is cast to Activity, so the popup must be built from an Activity. The
		// comment must be non-null here.
		deleteClickListener.commentPopup.commentService.deleteComment((Activity)deleteClickListener.commentPopup.context, deleteClickListener.commentPopup.deleteCallback, deleteClickListener.commentPopup.comment.getId());
		dialog.dismiss();
	}
}
