/*
 * Shows an unregistered contact's name and phone number, passed in by launch, with a button that
 * sends an invite. Tapping it asks the app's ShareHelper to load share content, whose result goes
 * to the SmsInviteCallback held in shareCallback. isSimReady checks the SIM state and toasts a
 * reason when it is not ready.
 */
package com.selvono.android.common.ui.friends;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.callback.ShareHelper;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

public class UserDetailForUnRegActivity extends BaseActivity implements View.OnClickListener {	
	
	private TextView nameView;
	private TextView phoneView;
	String phoneNumber;
	private String contactName;
	
	private Button inviteButton;
	
	private ShareHelper shareHelper;
	
	ResultCallback<ShareContentWrapper> shareCallback = new SmsInviteCallback(this);
	
	public static void launch(Context context, String phoneNumber,
			String contactName) {
		// The extras "phone" and "contactName" are read back by loadData, so the keys must match.
		Intent intent = new Intent(context, UserDetailForUnRegActivity.class);

		intent.putExtra("phone", phoneNumber);
		intent.putExtra("contactName", contactName);

		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are bound before loadData, which writes into them.
		initViews();
		loadData();
	}
	
	private void initViews() {

		nameView = (TextView) findViewById(R.id.contactName);
		phoneView = (TextView) findViewById(R.id.phone);
		
		inviteButton = (Button) findViewById(R.id.btn_sendInvite);
		
		inviteButton.setOnClickListener(this);
	}

	private void loadData() {
		
		shareHelper = AppContext.getInstance().getShareHelper();

		phoneNumber = getIntent().getStringExtra("phone");
		contactName = getIntent().getStringExtra("contactName");
		
		titleBar.setTitle(R.string.title_sendInvite);
		
		// Concatenating with an empty string shows "null" when the extra is missing.
		nameView.setText("" + contactName);
		phoneView.setText("手机号："+phoneNumber);
	}
	
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_sendInvite:
			sendInvite();
			break;

		default:
			break;
		}
	}

	private void sendInvite() {
		
		// Uses the context field cast to Activity; the result arrives later through shareCallback.
		shareHelper.loadShareContent((Activity) context, shareCallback);
	}

	final boolean isSimReady() {
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuffer errorInfo = new StringBuffer();
		boolean ready = false;
		// Only SIM_STATE_READY gives true; the listed failure states add a message, and any other
		// state returns false without one.
		switch (phoneMgr.getSimState()) {
		case TelephonyManager.SIM_STATE_READY:
			ready = true;
			break;
		case TelephonyManager.SIM_STATE_ABSENT:
			errorInfo.append("无SIM卡");
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			errorInfo.append("需要NetworkPIN解锁");
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			errorInfo.append("需要PIN解锁");
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			errorInfo.append("需要PUK解锁");
			break;
		case TelephonyManager.SIM_STATE_UNKNOWN:
			errorInfo.append("SIM卡未知");
			break;

		default:
			break;
		}

		// The toast appears only when a failure state added text, e.g. an absent SIM shows
		// "无SIM卡".
		if (errorInfo != null && !StringUtils3.isEmpty(errorInfo.toString())) {
			ToastUtils.show(context, errorInfo.toString());
		}
		return ready;
	}
	

	@Override
	public int getLayoutId() {
		return R.layout.activity_userdetail_unreg;
	}



}
