/*
 * Offers four ways to add members to a circle, one clickable row each, all routed through onClick.
 * The contact and phone rows open InviteContactActivity or AddMemberByPhone with the circle id.
 * The WeChat row fetches invite content from the server into GroupInviteCallback. The friends row
 * builds a UserSelectHandler and opens UserSelectActivity with finish and close listeners. The
 * circle id is read in both initViews and initData, while inviteService is assigned only in
 * initData, after the views exist.
 */
package com.selvono.android.common.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.DynamicPostRequest;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleGroupInviteContent;
import com.selvono.android.common.model.entity.CircleGroupInviteContentWrapper;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.group.contacts.UserSelectHandler;
import com.selvono.android.rrsy.R;

/**
 * 添加成员
 * 
 */
public class AddMemberSelectActivity extends BaseActivity implements
		View.OnClickListener {
	View contactRow;
	View friendsRow;

	View phoneRow;
	View wxRow;
	TextView friendsText;
	int circleId;

	/**
	 * The WeChat branch sets its step name on this logger before it sends the request.
	 */
	ErrorLogger errorLogger = new ErrorLogger();
	CircleGroupInviteContent inviteContent;

	private DynamicPostRequest inviteService;

	/**
	 * Built with this activity when the activity is constructed, so it exists before any row can
	 * be tapped; it receives the invite content for the WeChat row.
	 */
	ResultCallback<CircleGroupInviteContentWrapper> wxCallback = new GroupInviteCallback(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	private void initData() {
		circleId = getIntent().getIntExtra("circleId", 0);
		inviteService = AppContext.getInstance().getPostRequest();
	}

	private void initViews() {
		circleId = getIntent().getIntExtra("circleId", 0);
		friendsText = (TextView) findViewById(R.id.tv_add_by_friends);
		phoneRow = findViewById(R.id.rela_add_by_phone);
		contactRow = findViewById(R.id.rela_add_by_contact);
		friendsRow = findViewById(R.id.rela_add_by_friends);
		wxRow = findViewById(R.id.rela_add_by_wx);
		// The friends label is formatted with the app name as its argument.
		friendsText.setText(getString(R.string.add_member_friends,
				getString(R.string.app_name)));
		TitleBarHelper.setTitleRes(R.string.title_add_member);
		phoneRow.setOnClickListener(this);
		contactRow.setOnClickListener(this);
		friendsRow.setOnClickListener(this);
		wxRow.setOnClickListener(this);

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_add_member_select;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rela_add_by_contact:
			Intent intent = new Intent(this, InviteContactActivity.class);
			intent.putExtra("circleId", circleId);
			startActivity(intent);
			return;
		case R.id.rela_add_by_wx:
			this.errorLogger.setStep("选择微信好友");
			// Relies on inviteService, which initData assigns.
			inviteService.getInviteContent(this, wxCallback, circleId);
			break;
		case R.id.rela_add_by_friends:
			// A new handler is built on each tap and stored in memberSelector, replacing the
			// previous one. It carries the circle id and memberSelectListener.
			memberSelector = new UserSelectHandler(this, circleId, memberSelectListener);
			UserSelectActivity.launch(this, memberSelector, new AddMemberCloseListener(this));
			break;
		case R.id.rela_add_by_phone:
			Intent intent1 = new Intent(this, AddMemberByPhone.class);
			intent1.putExtra("circleId", circleId);
			startActivity(intent1);
			return;
		default:
			return;
		}
	}

	// 邀请好友回调
	private UserSelectHandler memberSelector;

	/**
	 * Created at construction, so it is set by the time a friends-row tap builds the handler.
	 */
	UserSelectHandler.SelectionDoneListener memberSelectListener = new AddMemberFinishListener(this);

}
