/*
 * Screen for sending a friend request to the user whose id arrives in the userId extra, usually
 * supplied through start. The message box is prefilled with a fixed prefix followed by the current
 * user's nickname, and the clear icon empties it. The title bar's right button shows a loading
 * dialog and submits the id and message through the friend chat store, passing the result to
 * FriendApplyCallback.
 */
package com.selvono.android.common.ui.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

public class FriendApplyActivity extends BaseActivity implements View.OnClickListener{

	ImageView clearButton;
	EditText messageEdit;
	TextView rightButton;
	
	int userId;
	
	String nickName;
	
	Dialog dialog;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
	
	private void initViews(){
		// A missing extra yields user id 0, which is still sent if the request is submitted.
		userId = getIntent().getIntExtra("userId", 0);
		// The dialog is created once here and reused for every send; sendRequest only shows it.
		dialog = UIHelper.createLoadingDialog(this);
		initTitleBar();
		clearButton = (ImageView) findViewById(R.id.im_del);
		messageEdit = (EditText) findViewById(R.id.et_mes);
		clearButton.setOnClickListener(this);
		nickName = AppContext.getInstance().getUserManager().getCurrentUser().getNickName();
		messageEdit.setText("我是"+nickName);
	}
	
	private void initTitleBar(){
		titleBar.setTitle(getString(R.string.friend_apply));
		titleBar.setRightText(getString(R.string.send));
		rightButton = (TextView)findViewById(R.id.tv_titlebar_right);
		rightButton.setTextColor(getResources().getColor(R.color.dynamic_type_btn_fontcolor));
		// Both title bar actions go to onClick, which tells them apart by view id: header_left for
		// back and tv_titlebar_right for send.
		titleBar.setOnRightClickListener(this);
		titleBar.setOnBackClickListener(this);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_friend_apply;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.im_del:
				messageEdit.setText("");
				break;
			case R.id.header_left:
				this.onBackPressed();
				break;
			case R.id.tv_titlebar_right:
				sendRequest();
				break;
			default:
				break;
		}
	}
	
	private void sendRequest(){
		dialog.show();
		// The message is read from the edit box at the moment of sending, so any edits made after
		// the prefill are included.
		AppContext.getInstance().getFriendChatStore().applyFriend(this, new FriendApplyCallback(this), userId, messageEdit.getText().toString());
	}

	public static void start(Activity context, int userId){
		Intent intent = new Intent(context, FriendApplyActivity.class);
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}
}
