/*
 * Screen offering three ways to add friends. The contact row opens the contact invite screen, and
 * the Sina row opens ChooseFriendsListActivity. The WeChat row loads share content through the
 * app's ShareHelper and hands the outcome to AddFriendsShareCallback. The helper is fetched in
 * onCreate right after the click listeners are wired.
 */
package com.selvono.android.common.ui.friends;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.callback.ShareHelper;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.ShareContent;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.group.InviteContactActivity;
import com.selvono.android.rrsy.R;

public class AddFriendsActivity extends BaseActivity implements View.OnClickListener{
	
	View contactLayout;
	View wxLayout;
	View sinaLayout;
	
	private ShareHelper shareManager;
	/**
	 * Only the WeChat branch sets a step on this logger, just before the share load starts.
	 */
	ErrorLogger errorLogger = new ErrorLogger();
	
	ShareContent shareContent = null;
	
	/**
	 * Built once per activity instance with this activity and reused for every WeChat share load.
	 */
	ResultCallback<ShareContentWrapper> shareCallback = new AddFriendsShareCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadShareManager();
	}
	
	private void initViews() {
		titleBar.setTitleRes(R.string.title_add_friends);
		contactLayout = findViewById(R.id.layout_contact);
		wxLayout = findViewById(R.id.layout_wx);
		sinaLayout = findViewById(R.id.layout_sina);
		sinaLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
	}
	
	private void loadShareManager(){
		shareManager = AppContext.getInstance().getShareHelper();
	}
	
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_add_friends;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_contact:
			startActivity(new Intent(this,InviteContactActivity.class));
			break;
		case R.id.layout_wx:
			errorLogger.setStep("添加微信好友");
			shareToWechat();
			break;
		case R.id.layout_sina:
			startActivity(new Intent(this, ChooseFriendsListActivity.class));
			break;
		default:
			
			break;
		}
	}
	
	private void shareToWechat(){
		// Passes the activity's context, cast to Activity, together with the shared callback; the
		// result arrives later through shareCallback.
		shareManager.loadShareContent((Activity) context, shareCallback);
	}
}
