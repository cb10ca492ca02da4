/*
 * Lists friend system prompts stored by FriendSysPromptManager, swapping the list for a text
 * prompt when there are none. The activity loads them in onCreate and registers NewFriendsReceiver
 * for the friend system-prompt broadcast while it lives. Leaving with back posts
 * isRefreshFriendList so FriendsListController redraws its rows.
 */
package com.selvono.android.common.ui.friends;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.friends.adapter.NewFriendsAdapter;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFriendsActivity extends BaseActivity {
	
	ListView friendListView;
	NewFriendsAdapter adapter;
	TextView promptView;
	
	List<Chat> chats;
	FriendSysPromptManager messageStore;

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// initViews must run first, since refreshList needs messageStore, the adapter and the
		// views it creates.
		initViews();
		refreshList();
		
		IntentFilter filter = new IntentFilter();
		
        filter.addAction("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT");
        
        // promptReceiver is a field initializer, so it already exists when registered here, and
        // onDestroy unregisters it.
        registerReceiver(promptReceiver, filter);
	}
	
	
	final void refreshList(){
		List<Chat> myChats = messageStore.getSysPrompts();
		
		if (myChats != null && myChats.size() > 0) {
			this.promptView.setVisibility(View.GONE);
			this.friendListView.setVisibility(View.VISIBLE);
			
			// chats is the adapter's own list, so it is refilled in place rather than replaced.
			chats.clear();
			chats.addAll(myChats);
			
			adapter.notifyDataSetChanged();
		} else {
			this.promptView.setVisibility(View.VISIBLE);
			this.friendListView.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		friendListView = (ListView) findViewById(R.id.list_friend_mes);
		promptView = (TextView) findViewById(R.id.prompt);
		
		titleBar.setTitle(R.string.title_activity_new_friends);
		
		chats = new ArrayList<Chat>();
		
		adapter = new NewFriendsAdapter(this, chats);
		
		friendListView.setAdapter(adapter);
		
		messageStore = new FriendSysPromptManager(getApplicationContext());
	}
	
	
	private BroadcastReceiver promptReceiver = new NewFriendsReceiver(this);

	@Override
	public int getLayoutId() {
		return R.layout.activity_new_friends;
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(promptReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("isRefreshFriendList", true);
		new EventBus();
		EventBus.getDefault().post(data);
		super.onBackPressed();
	}

}
