/*
 * Shows the chat list for one action name and keeps it in step with chat group changes posted on
 * the event bus. The fragment registers with the bus in onCreate and unregisters in onDestroy.
 * onActivityCreated builds the list view and adapter, then loads chats straight away only if a
 * user is logged in; otherwise load must be called later. refresh reloads the whole list from the
 * chat manager and asks the main activity to update its badge, so setMainActivity must have been
 * called first.
 */
package com.selvono.android.common.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.communicate.adapter.ChatListAdapter;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentMessageActivity extends Fragment{
	/**
	 * These are static fields, so they are shared by every instance of this fragment, and the last
	 * instance to run initViews sets them.
	 */
	static ListView listView;
	private static List<Chat> chatList = null;
	 static Activity activity;
	 static ChatListAdapter chatAdapter;
	 static MainActivity mainActivity;
	 /**
	  * Set by load; it reports whether chats have been loaded at least once.
	  */
	 private boolean loaded;
	 
	 /**
	  * Becomes true in initViews, which is what isReady reports. refresh uses chatList and
	  * chatAdapter, and those exist only once this is true.
	  */
	 private boolean visible;
	 
	 private EventBus eventBus;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.activity_fragment_message,
				container, false);
		return layout;
	}
	
	public boolean isLoaded() {
		return loaded;
	}

	public boolean isReady() {
		return visible;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		if(AppContext.getInstance().getUserManager().isLoggedIn()){
			load();
		}
	}
	
	 public void setMainActivity(MainActivity m){
		 this.mainActivity = m;
	 }
	 
	public void load(){
		loaded = true;
		refresh();
	}
	
	private void initViews(){
		activity = this.getActivity();
		View layout = this.getView();
		listView = (ListView)layout.findViewById(R.id.chatList_listView);
		chatList = new ArrayList<Chat>();
		chatAdapter = new ChatListAdapter(getActivity(), chatList,false);
		listView.setAdapter(chatAdapter);
		visible = true;
	}
	
	
	/**
	 * 刷新聊天列表
	 */
	public void refresh(){
		// The same action name is passed to getChats and to refreshBadge, so the list and the
		// badge refer to the same chats.
		List<Chat>  list = AppContext.getInstance().getChatManager().getChats("RRSY_ACTION_NAME_IM");
		chatList.clear();
		chatList.addAll(list);
		chatAdapter.notifyDataSetChanged();
		
		mainActivity.refreshBadge("RRSY_ACTION_NAME_IM");
	}
	
	/**
	 * Handles two keys, checked in order. delChatGroupInfo deletes the first chat with a matching
	 * group id from the store and the list. updateChatGroupName renames the first matching chat.
	 * Each loop breaks after its first match, so at most one chat is changed per event.
	 */
	public void onEventMainThread(Map<String, Object> params){
		if(params != null && params.containsKey("delChatGroupInfo")){
			ChatGroupInfo groupInfo = (ChatGroupInfo) params.get("delChatGroupInfo");
			for (int i=0 ; i < chatList.size() ; i++) {
				if (chatList.get(i).getGroupId() == groupInfo.getGroupId()) {
					AppContext.getInstance().getChatManager().deleteChat(chatList.get(i));
					chatList.remove(i);
					chatAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
		
		else if(params != null && params.containsKey("updateChatGroupName")){
			ChatGroupInfo groupInfo = (ChatGroupInfo) params.get("updateChatGroupName");
			for (int i=0 ; i < chatList.size() ; i++) {
				if (chatList.get(i).getGroupId() == groupInfo.getGroupId()) {
					Chat chat = chatList.get(i);
					
					// An empty new name keeps the old name and skips the store update, but the
					// adapter is still notified.
					if (!StringUtils3.isEmpty(groupInfo.getGroupName())) {
						chat.setGroupName(groupInfo.getGroupName());
						AppContext.getInstance().getChatManager().updateChat(chat);
					}
					
					chatList.set(i, chat);
					chatAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		eventBus.unregister(this);
	}
}
