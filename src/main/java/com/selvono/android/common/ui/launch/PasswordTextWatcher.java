/*
 * Text watcher for the new-password field. While the field holds any characters it shows the clear
 * button, enlarges the text and enables the complete button, and it reverses all three when the
 * field is emptied.
 */
package com.selvono.android.common.ui.launch;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PasswordTextWatcher implements TextWatcher { 

	//TextWatcher是密码文本框内容改变时的监听器
	final SetPswActivity activity;

	PasswordTextWatcher(SetPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(s.length()>0){
			activity.clearNewButton.setVisibility(View.VISIBLE);//一键清除按钮
			activity.completeButton.setEnabled(true);
			activity.newPswInput.setTextScaleX(1.2f);//新密码文本比例为1.2
			// newPswVisible is also written by ConfirmPasswordTextWatcher, so it reflects
			// whichever watched field changed last.
			activity.newPswVisible =true;
		}else {
			activity.clearNewButton.setVisibility(View.GONE);
			activity.newPswInput.setTextScaleX(1.0f);
			activity.completeButton.setEnabled(false);
			activity.newPswVisible =false;
		}
	}
}
