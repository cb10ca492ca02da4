/*
 * Routes a tapped notification. It shows its own layout, then opens login if no user is logged in.
 * Otherwise it opens the message list or a chat screen depending on an extra. It finishes itself
 * as soon as the started screen returns any result.
 */
package com.selvono.android.common.ui.communicate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.message.MessageListActivity;
import com.selvono.android.rrsy.R;

public class NotificationActivity extends Activity{

	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_notification);
		
		if(AppContext.getInstance().getUserManager().isLoggedIn()){
			// The launching intent must carry extras. A flag of 1 opens the message list, and any
			// other value, including a missing one, opens a chat.
			int isDynamicMsg = this.getIntent().getExtras().getInt("isDynamicPromt", 0);
			if(isDynamicMsg == 1){
				Intent intent = new Intent(this,MessageListActivity.class);
				startActivityForResult(intent, 1);
			}
			else
				startChatActivity();
		}
		else{
			startLoginActivity();
		}
	}
		
	
	private void startLoginActivity(){
		
		intent = new Intent(this, LoginActivity.class);
		startActivityForResult(intent, 1);
	}
	

	private void startChatActivity(){

		intent = new Intent(this, ChatCommunicationActivity.class);
		// Copies every extra received through to the chat screen, so it gets the same conversation
		// data the notification carried.
		intent.putExtras(this.getIntent().getExtras());
		startActivityForResult(intent, 1);
	}
		

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code or result closes this screen, so leaving the target screen also leaves
		// this one.
		this.finish();
	}
}
