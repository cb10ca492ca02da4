/*
 * One instance is made per chosen picture with its zero-based index. A click shows a toast through
 * the manager's context, naming the picture by index plus one, e.g. index 0 names picture 1.
 */
package com.selvono.android.common.ui.base.inputfooter;

import android.view.View;

import com.selvono.android.common.utils.ToastUtils;

/**
 * Click on a chosen picture in the footer: tells the user how to take it out again.
 */
class PromptReceiver implements View.OnClickListener {

	final SelectedPicsManager manager;
	final int index;

	PromptReceiver(SelectedPicsManager manager, int index) {
		this.manager = manager;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		ToastUtils.show(manager.context, "点击右上角的删除按钮可移除第" + (index + 1) + "张图片");
	}
}
