/*
 * Negative button listener of the update dialog. It keeps the update type the dialog was built
 * with; only type 2 leads to exitApp, and other types do nothing beyond the dialog closing as
 * usual.
 */
package com.selvono.android.common.ui;

import android.content.DialogInterface;

import com.selvono.android.common.ui.base.BaseActivity;

/**
 * 点击取消或者稍后更新的监听类
 */
class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateChecker checker;
	private final int updateType;

	UpdateCancelListener(UpdateChecker checker, int type) {
		this.checker = checker;
		this.updateType = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 强制更新时取消则退出
		if (updateType == 2) {
			BaseActivity.exitApp();
		}
	}
}
