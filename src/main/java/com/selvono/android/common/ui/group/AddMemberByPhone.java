/*
 * Takes a phone number, checks that it looks like a mobile number, and sends an invitation for the
 * circle named in the launching intent. A tap on the add button cleans and checks the input, and
 * only a passing number reaches addMember.
 */
package com.selvono.android.common.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

/**
 * 通过手机添加成员
 */
public class AddMemberByPhone extends BaseActivity implements View.OnClickListener {
	private EditText phoneInput;
	private Button addButton;
	private Button clearButton;
	/**
	 * Taken from the "circleId" extra; it is 0 when the extra is absent, and that 0 is sent
	 * unchanged.
	 */
	private int circleId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		readCircleId();
	}
	
	private void readCircleId(){
		circleId = getIntent().getIntExtra("circleId", 0);
	}
	
	private void initViews(){
		TitleBarHelper.setTitleRes(R.string.title_add_member_byphone);
		phoneInput = (EditText) findViewById(R.id.editText_phoneNumber);
		addButton = (Button) findViewById(R.id.btn_addmember);
		clearButton = (Button) findViewById(R.id.addmember_phone_clear);
		clearButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_add_member_by_phone;
	} 
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_addmember:
			// Outer whitespace is trimmed and inner spaces are removed, so "123 4567 8901" becomes
			// "12345678901".
			String phone = phoneInput.getText().toString().trim().replace(" ", "");
			
			if (null == phone || "".equals(phone)) {
				UIHelper.showAlertDialog(context, "提示", "请输入手机号");
				return;
			}
			
			// This becomes true only for 11 characters starting with 1, and the other characters
			// are not checked. So "12345678901" passes, while "2345678901" (10 characters) shows
			// the error dialog.
			boolean mIsMobile = false;
			// 手机号：以1开头的11位数字
			if (phone.startsWith("1") && phone.length() == 11) {
				mIsMobile = true;
			}
			if (mIsMobile) {
				addMember(phone);
			} else {
				UIHelper.showAlertDialog(context, getResources().getString(R.string.activity_phoenNumber_error), getResources().getString(R.string.activity_phoneNumber_nullity));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Passes this activity, an InviteSendCallback built on it, and the circle id to the shared
	 * post request; the callback handles the reply.
	 */
	private void addMember(String phone) {
		AppContext.getInstance().getPostRequest().inviteByPhone(this, new InviteSendCallback(this), circleId, phone );
	}

}
