/*
 * Shows the dynamic messages held by the chat manager in a list, with a title-bar button that asks
 * before clearing them all. The activity registers on the default EventBus in onCreate and
 * unregisters in onDestroy. While it is registered, a posted DynamicDetail deletes the chats tied
 * to that dynamic. Row taps, the clear confirmation and the list listener are separate classes
 * that read the package-private messages and adapter fields. Pressing back posts a refresh flag
 * map before the screen closes.
 */
package com.selvono.android.common.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.Chat;
import com.selvono.android.common.model.entity.ContentDynamicExtraEntity;
import com.selvono.android.common.model.entity.DynamicDetail;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.message.adapter.MessageAdapter;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshBase;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息 页面
 * 
 */
public class MessageListActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshListView listView;

	List<Chat> messages;
	MessageAdapter adapter;
	private DisplayImageOptions imageOptions;

	private TextView rightTitle;
	private EventBus eventBus = EventBus.getDefault();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This registration is paired with unregister in onDestroy, so the bus stops delivering
		// events to this screen once it is destroyed.
		eventBus.register(this);
		initViews();
		// loadMessages calls setAdapter on listView, so it must run after initViews.
		loadMessages();
	}

	private void initViews() {
		initTitleBar();

		listView = (PullToRefreshListView) findViewById(R.id.list_message);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setOnRefreshListener(new MessageListRefreshListener(this));
		listView.setOnItemClickListener(itemClickListener);

	}

	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when initViews attaches it.
	 */
	AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);

	private void loadMessages() {
		messages = new ArrayList<Chat>();
		messages = AppContext.getInstance().getChatManager().getDynamicMessages();
		imageOptions = UIHelper.getDefaultOptions();
		// The adapter holds the list returned by the chat manager, which is the same object that
		// ClearMessagesListener empties.
		adapter = new MessageAdapter(messages, this, imageOptions);
		listView.setAdapter(adapter);
	}

	private void initTitleBar() {
		titleBar.setTitleText("消息");
		titleBar.setRightText("清空");
		rightTitle = (TextView) findViewById(R.id.tv_titlebar_right);
		rightTitle.setTextColor(getResources().getColor(
				R.color.dynamic_type_btn_fontcolor));
		// Right title-bar clicks go to onClick below, which matches on tv_titlebar_right to open
		// the clear dialog.
		titleBar.setRightClickListener(this);
	}

	private void showClearDialog() {
		UIHelper.showConfirmDialog(context, "提示", "清空所有消息?", "确定",
				"取消", new ClearMessagesListener(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_message_list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_titlebar_right:
			showClearDialog();
			break;
		default:
			break;
		}

	}

	// 标识位
	@Override
	public void onBackPressed() {

		// A new map carrying isRefreshMsgList=true is posted on the default bus before super
		// closes the screen, so Map subscribers receive it first.
		Map<String, Boolean> flagMap = new HashMap<String, Boolean>();
		flagMap.put("isRefreshMsgList", true);
		new EventBus();
		EventBus.getDefault().post(flagMap);
		super.onBackPressed();
	}

	// 删除消息
	public void onEventMainThread(DynamicDetail dynamic) {
		// A message is deleted from the chat manager when its dynamic extra carries the posted
		// detail's id. Messages without a dynamic extra are skipped.
		if (messages != null && messages.size() > 0) {
			for (int i = 0; i < messages.size(); i++) {
				ContentDynamicExtraEntity cdee = messages.get(i)
						.getContentDynamicExtraEntity();
				if (cdee != null) {
					if (cdee.getDynamicId() == dynamic.getId()) {
						// 动态消息
						AppContext.getInstance().getChatManager().deleteChat(messages.get(i));
						i--;
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		eventBus.unregister(this);
	}

}
