/*
 * Shows one conversation, either with a single user or with a group, and keeps it in step with the
 * message store. initData reads the intent, loads stored chats in pages of 20, turns them into
 * ChatEntity rows for ChatAdapter, and registers MessageReceiver for live traffic. Outgoing
 * messages go through addChatEntity and buildChat to the message store. Incoming ones arrive as
 * broadcasts and are either appended to the list or turned into vibration and notifications. Most
 * state is static so that the receiver, DelayedSendTask and notifyNewMessage can reach it, and
 * onDestroy resets it.
 */
package com.selvono.android.common.ui.communicate;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.devsmart.android.StringUtils;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ChatEntity;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.inputfooter.FooterModule;
import com.selvono.android.common.ui.base.inputfooter.ImageFooterFactory;
import com.selvono.android.common.ui.base.inputfooter.InputFooterListener;
import com.selvono.android.common.ui.communicate.adapter.ChatAdapter;
import com.selvono.android.common.utils.CacheUtils;
import com.selvono.android.common.utils.DraftManager;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatCommunicationActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener {

	static NotificationManager notificationManager = null;
	private static View loadingView = null; // 顶部加载提示

	/**
	 * Scratch holders only: buildEntities inflates a new row into these for every entity.
	 */
	static View rightItemView = null;
	private static View leftItemView = null;
	public static ChatAdapter adapter = null;
	public static ListView listView = null; // 聊天内容ListView
	private static List<Chat> chatList = null;
	static List<ChatEntity> chatEntities = null;

	/**
	 * Looked up from the message store for userId and chatGroupId; used to fetch history, to key
	 * one-to-one drafts and to mark messages read.
	 */
	private static int chatSessionId = 0; // 会话Id

	public static int userId = 0; // 聊天对象Id
	private static String nickName = ""; // 聊天对象昵称
	private static String icon = ""; // 聊天对象头像
	/**
	 * Send time that MessageReceiver labels each incoming message against before replacing it with
	 * that message's time.
	 */
	static String lastSendTime = null; // 最后发送时间
	/**
	 * Number of 20-message pages currently shown, starting at 1; pageCount, the total available,
	 * is derived in buildEntities.
	 */
	static int page = 0; // 消息历史记录分页
	// 最后一次显示的列表项位置
	private static int[] listPosition = null;
	private static int pageCount = 0;
	/**
	 * Cleared once older pages are requested, so later reloads keep the view near the old top
	 * instead of jumping to the end.
	 */
	private static boolean scrollToBottom = true;
	private static Handler handler = null;
	private static String groupName = "";// 群的名称
	private static String groupIcon = "";// 群的图标
	static int chatGroupId = 0;// 群的id
	private String draft = "";
	FooterModule inputFooter;
	View layoutMain;
	ChatMessageLoader messageLoader;
	ChatGroupInfo chatGroupInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 保持屏幕常亮
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_chat_communication;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void initViews() {
		listView = (ListView) findViewById(R.id.chatCommunication_listview);

		layoutMain = findViewById(R.id.layout_main);
		// The loading row is added as a header before initData sets the adapter, which older
		// ListView versions require, and it starts hidden.
		loadingView = LayoutInflater.from(ChatCommunicationActivity.this)
				.inflate(R.layout.activity_communication_loading, null);
		// Built before initData because initData pushes any saved draft into the footer.
		inputFooter = new ImageFooterFactory(this).createVoiceFooter(layoutMain, inputListener, null);
		listView.addHeaderView(loadingView);
		loadingView.setVisibility(View.GONE);

		rightItemView = LayoutInflater.from(ChatCommunicationActivity.this)
				.inflate(R.layout.chat_right_item, null);
		leftItemView = LayoutInflater.from(ChatCommunicationActivity.this)
				.inflate(R.layout.chat_left_item, null);

		// setOverScrollMode exists from API 9; here it is applied only on levels above 9.
		if (Integer.valueOf(android.os.Build.VERSION.SDK) > 9) {
			listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		initListeners();
		initData();
		
		messageLoader = new ChatMessageLoader(this);
		messageLoader.load();
	}

	/**
	 * @Description 初始化数据
	 */
	private void initData() {
		page = 1;
		listPosition = new int[2];
		// A chatGroupId above zero marks a group conversation; otherwise userId names the other
		// person.
		chatGroupId = getIntent().getIntExtra("chatGroupId", 0);
		userId = getIntent().getIntExtra("userId", 0);
		nickName = getIntent().getStringExtra("nickName");
		icon = getIntent().getStringExtra("icon");
		groupName = getIntent().getStringExtra("groupName");
		groupIcon = getIntent().getStringExtra("groupIcon");
		chatSessionId = AppContext.getInstance().getMessageStore()
				.getChatSessionId(userId, chatGroupId);

		if (chatGroupId > 0) {
			if (!StringUtils.a(groupName))
				TitleBarHelper.setTitle(groupName);
			else
				TitleBarHelper.setTitle("群聊");
			TitleBarHelper.setRightIcon(R.drawable.icon_chatgroup_info);
			TitleBarHelper.setRightClickListener(this);
		} else
			TitleBarHelper.setTitle(nickName);

		handler = new LoadMoreHandler(this);
		chatList = new ArrayList<Chat>();
		chatEntities = new ArrayList<ChatEntity>();
		adapter = new ChatAdapter(chatEntities, this);
		listView.setAdapter(adapter);
		// Drafts are keyed by session id for one-to-one chats and by group id for groups, the same
		// keys onBackPressed saves under.
		draft = new DraftManager(getApplicationContext()).getDraft(
				(chatGroupId == 0 ? chatSessionId : chatGroupId) + "");
		if (draft != null) {
			inputFooter.insertText(draft);
		}
		loadMessages();
		// 注册消息接收广播监听
		messageReceiver = new MessageReceiver();
		// One action delivers new chats and the other makes the receiver reload the list from the
		// store; the receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter("RRSY_ACTION_NAME_IM");
		filter.addAction("RRSY_ACTION_NAME_IM_DISCONNECT");
		registerReceiver(messageReceiver, filter);
	}

	private void initListeners() {
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(this);
	}

	/**
	 * 启动界面
	 */
	public static void start3(Context context, int userId, String nickName,
			String icon, int chatGroupId, String groupName, String groupIcon) {
		Intent intent = new Intent(context, ChatCommunicationActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("nickName", nickName);
		intent.putExtra("icon", icon);
		intent.putExtra("chatGroupId", chatGroupId);
		intent.putExtra("groupName", groupName);
		intent.putExtra("groupIcon", groupIcon);
		context.startActivity(intent);
		// The cast requires the caller's context to be an Activity.
		UIHelper.playActivityAnim((Activity) context, UIHelper.AnimDisplayMode.PUSH_LEFT);
	}

	/**
	 * Stamps the receiver fields, sends through buildChat, copies the returned Chat id onto the
	 * entity and appends the row to the list.
	 */
	public void addChatEntity(View itemView, ChatEntity chatEntity) {
		chatEntity.setReceiverId(userId);
		chatEntity.setGroupId(chatGroupId);
		chatEntity.setReceiverName(nickName);
		Chat chat = buildChat(itemView, chatEntity);
		chatEntity.setId(chat.getId());
		chatEntity.setPlay(true);
		chatEntities.add(chatEntity);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public Chat buildChat(View itemView, ChatEntity chatEntity) {
		TextView imageView_overlay = (TextView) itemView.findViewById(R.id.imageView_overlay);
		if (chatGroupId > 0) {
			if (!StringUtils.a(groupName)) {
				chatEntity.setReceiverName(groupName);
				chatEntity.setGroupName(groupName);
			} else {
				// This branch takes the name from chatGroupInfo, which loadMessages fetches only
				// for group chats.
				chatEntity.setReceiverName(chatGroupInfo.getTempGroupName());
				chatEntity.setGroupName(chatGroupInfo.getTempGroupName());
			}
			chatEntity.setGroupId(chatGroupId);
			chatEntity.setReceiverIcon(groupIcon);

		} else {
			chatEntity.setReceiverName(nickName);
			chatEntity.setReceiverIcon(icon);
			chatEntity.setReceiverId(userId);
		}
		OverlayCallback callback = null;
		int contentType = chatEntity.getContentType();
		// 图片和语音要设置半透明蒙版
		if (contentType != 1) {
			// Types 2 and 3 are the ones the notification text calls image and voice; they get a
			// visible overlay and an OverlayCallback, while other types are sent with no callback.
			if (contentType == 2 || contentType == 3) {
				imageView_overlay.setVisibility(View.VISIBLE);
				callback = new OverlayCallback(
	                    this,
	                    imageView_overlay);
			} 
		}
		// sendChat gets the overlay callback and a ChatLoadCallback bound to this row's overlay
		// and entity; the Chat it returns supplies the id that addChatEntity stores.
		Chat chat = AppContext
				.getInstance()
				.getMessageStore()
				.sendChat(this,
						new ChatLoadCallback(this, imageView_overlay,
								chatEntity), callback,false,
						chatEntity.getChat());
		return chat;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Any finger lift on the list collapses the input footer; returning false leaves scrolling
		// and clicks to the ListView.
		case MotionEvent.ACTION_UP:
			inputFooter.reset();
			break;
		}
		return false;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	inputFooter.handleActivityResult(requestCode, resultCode, data);
    	// A result where both the request code and the result code are 1 closes the conversation
    	// after the footer has handled it.
    	if (requestCode==1&&resultCode==1 ) {
    		finish();
		}

    }

	public void loadMessages() {
		chatList = AppContext.getInstance().getMessageStore()
				.getChatList(chatSessionId);

		if (chatList == null)
			chatList = new ArrayList<Chat>();
		chatEntities.clear();
		buildEntities();
		// Picks the row to show after a reload. On page 1 temp is size + 1, so 35 chats give 36,
		// past the last row, and the list lands at the bottom. On page 2 with 40 chats it is 40 -
		// 19 = 21, the old top row, since the header holds position 0. A negative value skips both
		// the notify and the reposition.
		int temp = chatList.size() - ((page - 2) * 20 + 19);
		if (temp > -1) {
			adapter.notifyDataSetChanged();
			listView.setSelection(temp);
			loadingView.setVisibility(View.GONE);
		}
		// Fetched after the entities are built; buildChat falls back to it for the group name.
		if (chatGroupId > 0) {
			chatGroupInfo = AppContext.getInstance().getChatGroupStore()
					.getChatGroup(chatGroupId);
		}
	}

	private int firstVisibleItem = 0;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Loads more only when the list rests at its very top and more pages exist.
			if (firstVisibleItem == 0 && pageCount > page) {
				scrollToBottom = false;
				loadingView.setVisibility(View.VISIBLE);
				new Thread(new DelayedSendTask()).start();
				// Turned off so that rows added by the reload do not pull the view back to the
				// bottom.
				listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored here because onScrollStateChanged gets no position of its own.
		this.firstVisibleItem = firstVisibleItem;
	}

	/**
	 * 加载更多消息需要延迟显示使用
	 */
	static class DelayedSendTask implements Runnable {
		@Override
		public void run() {
			try {
				// Runs off the UI thread, so the one-second pause keeps the loading header visible
				// without blocking; sendEmptyMessage hands the follow-up back to the handler's
				// thread.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(0x3F2);
		}
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, final Intent intent) {
			if (intent.getAction().equals("RRSY_ACTION_NAME_IM")) {
				View itemView = LayoutInflater.from(context).inflate(
						R.layout.chat_left_item, null);
				Chat chat = (Chat) intent
						.getSerializableExtra("RRSY_EXTRA_CHAT");
				// The broadcast belongs to this screen when it is a direct message (type 0) from
				// userId or a group message (type 1) for chatGroupId.
				if ((chat.getMsgType() == 0 && userId == chat
						.getSenderId())
						|| (chat.getMsgType() == 1 && chatGroupId == chat
								.getGroupId())) {
					ChatEntity entity = new ChatEntity(chat);
					entity.setView(itemView);
					// With no earlier time the message gets a full day-and-time label; otherwise
					// its label is relative to lastSendTime.
					if (lastSendTime != null) {
						entity.setSendTimeShow(UIHelper.getTimeDescription(
								chat.getSendTimeStr(), lastSendTime));
					} else {
						entity.setSendTimeShow(UIHelper.getDayAndTimeLabelNow(chat
								.getSendTimeStr()));
					}
					lastSendTime = chat.getSendTimeStr();
					entity.setStatus(2);
					if (ChatCommunicationActivity.chatList != null)
						ChatCommunicationActivity.chatEntities.add(entity);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					// Marked read at once because the message is already on screen.
					AppContext.getInstance().getMessageStore()
							.markSessionRead(chat.getSessionId());
					notifyNewMessage(context);
				}
				// 不是当前会话窗口的需要启动NotificationManager
				else {
					// Messages whose sender equals their receiver trigger nothing here; others
					// vibrate, and for direct messages only a notification with id 1 is posted,
					// which replaces any earlier one.
					if (chat.getReceiverId() != chat.getSenderId()) {
						notifyNewMessage(context);
						notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
						int imageView = R.drawable.app_icon;
						CharSequence tickerText = chat.getSenderName()
								+ context.getResources().getString(R.string.activity_communication_broadcast);
						long when = System.currentTimeMillis();
						Notification notification = new Notification(imageView, tickerText, when);
						String contentText = null;
						// Image and voice messages are summarised as fixed text, and anything else
						// shows its content.
						if(chat.getContentType() == 2){
							contentText = "图片文件";
						}else if(chat.getContentType() == 3){
							contentText = "语音文件";
						}else {
							contentText = chat.getContent();
						}
						if (chat.getMsgType() == 0) {
							Intent launchIntent = new Intent(context,ChatCommunicationActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("userId", chat.getSenderId());
							bundle.putString("nickName", chat.getSenderName());
							bundle.putString("icon", chat.getSenderIcon());
							bundle.putInt("groupChatId", chat.getGroupId());
							launchIntent.putExtras(bundle);
							launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							PendingIntent contentIntent = PendingIntent
									.getActivity(context, 0, launchIntent,
											Intent.FLAG_ACTIVITY_NEW_TASK);

							notification
									.setLatestEventInfo(
											context,
											chat.getSenderName()
													+ context
															.getResources()
															.getString(
																	R.string.activity_communication_broadcast),
													contentText, contentIntent);
							notificationManager.notify(1, notification);
							// Returning here skips the cancelAll below, which would otherwise
							// remove the notification just posted.
							return;
						}
					}
				}
			} else if (intent.getAction().equals(
					"RRSY_ACTION_NAME_IM_DISCONNECT")) {
				// Reloads the full list from the store and rebuilds the entities for the current
				// page.
				chatList = AppContext.getInstance().getMessageStore()
						.getChatList(chatSessionId);
				if (chatList == null)
					chatList = new ArrayList<Chat>();

				buildEntities();
				if (adapter != null)
					adapter.notifyDataSetChanged();
				// Positions use chatList.size() after buildEntities has trimmed it. At the bottom,
				// 45 chats give position 45. After older pages load, page 2 with 45 chats gives 21
				// and page 3 with 45 chats gives 45 % 20 + 1 = 6, in each case the first row of
				// the previous top because the header takes position 0.
				if (scrollToBottom) {
					listView.setSelectionFromTop(chatList.size(),
							listPosition[1]);
				} else {
					if (page * 20 <= chatList.size()) {
						listView.setSelectionFromTop(
								21, listPosition[1]);
					} else {
						listView.setSelectionFromTop(
								chatList.size() % 20 + 1,
								listPosition[1]);
					}
				}
				loadingView.setVisibility(View.GONE);
			}
			// Reached for matched messages, unmatched group messages, self-addressed ones and
			// reloads, and it clears all of the app's notifications.
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancelAll();
		}
	}

	/**
	 * 来新消息时振动提醒
	 * 
	 * @param context
	 */
	private static void notifyNewMessage(Context context) {

		// The group id takes priority over the session id. Vibration happens when the draft store
		// entry "<id>hint" is absent or equals "yes".
		if (chatGroupId != 0
				&& (new DraftManager(context).getDraft(chatGroupId + "hint") == null || new DraftManager(
						context).getDraft(chatGroupId + "hint").equals("yes"))) {
			Vibrator vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Waits 50 ms, vibrates 300 ms, waits 50 ms, then vibrates 200 ms; a repeat index of
			// -1 plays the pattern once.
			long[] pattern = { 50, 300, 50, 200 }; // OFF/ON/OFF/ON...

			vibrator.vibrate(pattern, -1);
			// The vibration time is recorded under the group id here and under userId in the
			// one-to-one branch.
			CacheUtils.notifyTimes.put(chatGroupId + "",
					System.currentTimeMillis());
		} else if (chatSessionId != 0
				&& (new DraftManager(context).getDraft(chatSessionId + "hint") == null || new DraftManager(
						context).getDraft(chatSessionId + "hint").equals("yes"))) {
			Vibrator vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			long[] pattern = { 50, 300, 50, 200 }; // OFF/ON/OFF/ON...

			vibrator.vibrate(pattern, -1);
			CacheUtils.notifyTimes.put(userId + "",
					System.currentTimeMillis());
		}
	}

	private void buildEntities() {
		if (chatList != null) {
			// Counts pages of 20: 45 chats give 3 pages, 40 give 2, and anything under 20,
			// including none, gives 1.
			if (chatList.size() % 20 > 0
					&& chatList.size() / 20 >= 1) {
				pageCount = chatList.size() / 20 + 1;
			} else if (chatList.size() % 20 == 0
					&& chatList.size() / 20 >= 1) {
				pageCount = chatList.size() / 20;
			} else {
				pageCount = 1;
			}
			// Keeps only the first page * 20 chats, for example 20 of 45 on page 1; index 0 ends
			// up as the bottom row, so lastSendTime takes its time.
			if (page * 20 < chatList.size()) {
				chatList = chatList.subList(0, page * 20);
			}
			int size = chatList.size();
			if (size > 0)
				lastSendTime = chatList.get(0).getSendTimeStr();

			chatEntities.clear();
			// Walking backwards puts the last list entry at the top of the screen. That top row
			// gets a full day-and-time label, and rows from index 1 upward get a label relative to
			// the row above them.
			for (int i = size - 1; i >= 0; i--) {

				Chat chat = chatList.get(i);

				ChatEntity entity = new ChatEntity(chat);
				if (i == chatList.size() - 1) {
					entity.setSendTimeShow(UIHelper.getDayAndTimeLabelNow(chatList.get(i)
							.getSendTimeStr()));
				} else if (i - 1 >= 0) {
					entity.setSendTimeShow(UIHelper.getTimeDescription(chatList.get(i)
							.getSendTimeStr(), chatList.get(i + 1)
							.getSendTimeStr())); // 显示时间
				}

				// dbType 1 rows use the right-hand layout with the logged-in user's id and icon,
				// and dbType 2 rows use the left-hand layout; every row inflates its own view.
				if (chatList.get(i).getDbType() == 1) {
					entity.setSenderId(AppContext.getInstance()
							.getUserManager().getLogin().getUserID());
					rightItemView = LayoutInflater.from(
							ChatCommunicationActivity.this).inflate(
							R.layout.chat_right_item, null);

					entity.setView(rightItemView);
					entity.setSenderIcon(AppContext.getInstance()
							.getUserManager().getCurrentUser().getIcon());
				} else if (chatList.get(i).getDbType() == 2) {
					leftItemView = LayoutInflater.from(
							ChatCommunicationActivity.this).inflate(
							R.layout.chat_left_item, null);
					entity.setView(leftItemView);
				}
				chatEntities.add(entity);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Stops voice playback before leaving, then saves the draft under the key that initData
		// read it from.
		if (null != adapter) {
			adapter.stopVoice();
		}

		if (chatGroupId == 0)
			new DraftManager(getApplicationContext()).saveDraft(chatSessionId + "",
					inputFooter.getInputText());
		else
			new DraftManager(getApplicationContext()).saveDraft(chatGroupId + "",
					inputFooter.getInputText());
		// Posts isRefreshMsgList on the default EventBus so that subscribers can refresh the
		// message list.
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		map.put("isRefreshMsgList", true);
		new EventBus();
		EventBus.getDefault().post(map);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// Static fields outlive the instance, so paging, scroll and adapter state are reset here
		// for the next conversation.
		userId  = 0;
		page = 1;
		pageCount = 0;
		scrollToBottom = true;
		listPosition = new int[2];
		adapter = null;
	    unregisterReceiver(messageReceiver);
	    super.onDestroy();
	}

	public String getLastSendTime() {
		return lastSendTime;
	}

	public void setLastSendTime(String lastSendTime) {
		// Writes the static field that MessageReceiver and buildEntities also use.
		ChatCommunicationActivity.lastSendTime = lastSendTime;
	}
	
	/**
	 * Only stops voice playback in the adapter; the list is not reloaded.
	 */
	public void refreshAdapter() {
		if (null != adapter) {
			adapter.stopVoice();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lin_header_right1:		//点击进入群详情界面
				// The right title-bar listener is set only for groups, and the id is checked again
				// here.
				if (chatGroupId > 0) {
					ChatGroupInfoActivity.start(this, chatGroupId);
				}
				break;
		}
	}
	
	/**
	 * Created when the instance is constructed, so it exists before initViews hands it to the
	 * footer factory.
	 */
	InputFooterListener inputListener = new InputListener(this);
	private MessageReceiver messageReceiver;

    
}
