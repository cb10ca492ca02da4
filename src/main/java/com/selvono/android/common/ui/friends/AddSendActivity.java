/*
 * Invitation screen opened with a friend name in the friends extra. onCreate reads that name,
 * builds image options, binds the logo and text views, and sets up the title bar with its send
 * button disabled. It then immediately starts loading share content under a loading dialog. The
 * share result goes to AddSendShareCallback, and the title bar's back and send actions go to their
 * own listener classes, each given this activity.
 */
package com.selvono.android.common.ui.friends;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

public class AddSendActivity extends BaseActivity{

	ImageView logoView;
	
	TextView textView;
	
	String friendName;
	Dialog dialog;
	
	DisplayImageOptions displayOptions;
	
	String inviteTitle;
	
	String inviteContent;
	
	String inviteUrl;
	
	ErrorLogger errorLogger = new ErrorLogger();
	
	ResultCallback<ShareContentWrapper> shareCallback = new AddSendShareCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_send;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		friendName = getIntent().getStringExtra("friends");
		displayOptions = UIHelper.getRoundedImageOptions(5);
		initViews();
		initTitleBar();
		// sendInvite runs after initViews and initTitleBar, so the views and the disabled send
		// button exist before the share content loads.
		sendInvite();
	}
	
	private void sendInvite() {
		// The dialog is kept in a field so that code outside this method can close it once loading
		// ends.
		dialog = UIHelper.createLoadingDialog(context);
		dialog.show();
		AppContext.getInstance().getShareHelper().loadShareContent((Activity) context, shareCallback);
	}

	/**
	 * A field initialiser, so like shareCallback it is created during construction, before
	 * onCreate runs.
	 */
	PlatformActionListener platformListener = new AddSendPlatformListener(this);
	
	private void initTitleBar(){
		titleBar.setTitleRes(R.string.send_invitation);
		titleBar.setRightTextRes(R.string.send);
		titleBar.setRightEnabled(false);
		titleBar.setOnBackClickListener(new AddSendCloseListener(this));
		titleBar.setOnRightClickListener(new AddSendShareClickListener(this));
	}

	private void initViews(){
		logoView = (ImageView) findViewById(R.id.iv_logo);
		textView = (TextView) findViewById(R.id.tv_text);
	}

}
