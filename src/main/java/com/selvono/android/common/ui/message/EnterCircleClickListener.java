/*
 * Click listener for a row's enter-circle view. It opens the circle for the entity it was built
 * with, reaching SystemMsgActivity through the accept callback that created it.
 */
package com.selvono.android.common.ui.message;

import android.view.View;

import com.selvono.android.common.model.entity.ContentCircleGroupExtraEntity;

class EnterCircleClickListener implements View.OnClickListener {

	final ApplyAcceptCallback callback;
	private final ContentCircleGroupExtraEntity entity;

	EnterCircleClickListener(ApplyAcceptCallback callback, ContentCircleGroupExtraEntity entity) {
		this.callback = callback;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		callback.activity.enterCircle(entity);
	}
}
