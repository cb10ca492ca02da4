/*
 * Lists the user's chat groups. It reads them from the local DAO and loads them from the server
 * through groupsCallback only when that cache is empty. The groups list is shared with the
 * adapter. The activity is registered with EventBus between onCreate and onDestroy.
 * onEventMainThread receives maps keyed by action name, applies each change to both the DAO and
 * groups, then updates the footer count and notifies the adapter. refreshList builds the adapter
 * only when there is at least one group.
 */
package com.selvono.android.common.ui.communicate;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ChatGroupService;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupListWrapper;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.communicate.adapter.ChatGroupListAdapter;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.List;
import java.util.Map;

public class ChatGroupListActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView listView;

	private TextView emptyView;
	private TextView groupCountView;
	private View footView;

	private ChatGroupService chatGroupService;
	List<ChatGroupInfo> groups;
	private ChatGroupListAdapter adapter;
	Dialog loadingDialog;
	/**
	 * Handles the remote list load started in loadData when nothing is cached.
	 */
	ResultCallback<ChatGroupListWrapper> groupsCallback = new ChatGroupListCallback(
			this);
	private EventBus eventBus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		initViews();
		loadData();
	}

	private void initViews() {
		initTitleBar();
		emptyView = (TextView) findViewById(R.id.tv_prompt);
		listView = (ListView) findViewById(R.id.lv_chat_groups);
		footView = LayoutInflater.from(context).inflate(
				R.layout.groupchat_list_footview, null);
		groupCountView = (TextView) footView
				.findViewById(R.id.tv_chat_group_num);
		// The footer shows the group count and must be added before setAdapter is first called.
		listView.addFooterView(footView);
	}

	private void initTitleBar() {
		titleBar.setTitle(getString(R.string.chat_group));
		titleBar.setRightSecondIcon(R.drawable.icon_titlebar_search);
		titleBar.setRightIcon(R.drawable.icon_titlebar_add_group);
		titleBar.setOnRightClickListener(this);
		titleBar.setOnRightSecondClickListener(this);
		titleBar.setOnBackClickListener(this);
	}

	private void loadData() {
		loadingDialog = UIHelper.createLoadingDialog(this);
		loadingDialog.show();
		chatGroupService = AppContext.getInstance()
				.getChatGroupService();
		groups = AppContext.getInstance().getChatGroupDao().getChatGroups();
		// A null or empty cache starts a remote load, and the loading dialog stays on screen
		// meanwhile. A filled cache dismisses the dialog and binds at once.
		if (groups == null || groups.size() == 0) {
			chatGroupService.loadChatGroups(this, groupsCallback);
		} else {
			loadingDialog.dismiss();
			refreshList();
		}
	}

	/**
	 * Needs groups to be non-null. When the list is empty, it shows the empty prompt and builds no
	 * adapter. Otherwise it builds a new adapter over the same groups list, so later in-place
	 * edits show up after notifyDataSetChanged.
	 */
	final void refreshList() {
		if (groups.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			groupCountView.setVisibility(View.GONE);
		} else {
			groupCountView.setVisibility(View.VISIBLE);
			groupCountView.setText(groups.size() + "个群聊");
			emptyView.setVisibility(View.GONE);

			adapter = new ChatGroupListAdapter(context, groups);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ChatGroupItemClickListener(this));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_groupchat_list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			finish();
			break;
		case R.id.lin_header_right1:
				// Started with no extras, the selector opens in create-group mode (operType 0).
				GroupMemberSelectActivity.start(this);
			break;
		default:
			break;
		}
	}

	/**
	 * Only the first key found is handled, so each event carries one action. Groups are matched by
	 * id, and only the first match is changed; an unknown id leaves everything as it is. For
	 * example, with ids [5, 8], a delete event for 8 removes index 1 and the footer reads 1 group.
	 */
	public void onEventMainThread(Map<String, Object> event) {
		if (event != null && event.containsKey("delChatGroupInfo")) {
			ChatGroupInfo chatGroupInfo = (ChatGroupInfo) event
					.get("delChatGroupInfo");
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getGroupId() == chatGroupInfo.getGroupId()) {
					AppContext.getInstance().getChatGroupDao().deleteChatGroup(
							chatGroupInfo.getGroupId());
					groups.remove(i);
					if (groups.size() > 0) {
						groupCountView.setVisibility(View.VISIBLE);
						groupCountView.setText(groups.size() + "个群聊");
					} else {
						groupCountView.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
					break;
				}
			}
		} else if (event != null && event.containsKey("updateChatGroupName")) {
			ChatGroupInfo cif = (ChatGroupInfo) event.get("updateChatGroupName");
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getGroupId() == cif.getGroupId()) {
					AppContext.getInstance().getChatGroupDao().updateChatGroup(cif);
					// The event's object replaces the list entry, so the row shows the renamed
					// group.
					groups.set(i, cif);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		} else if (event != null && event.containsKey("addGroupMember")) {
			ChatGroupInfo chatGroupInfo = (ChatGroupInfo) event
					.get("addGroupMember");
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getGroupId() == chatGroupInfo.getGroupId()) {
					AppContext.getInstance().getChatGroupDao()
							.updateChatGroup(chatGroupInfo);
					groups.set(i, chatGroupInfo);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		} else if (event != null && event.containsKey("deleGroupMember")) {
			ChatGroupInfo chatGroupInfo = (ChatGroupInfo) event
					.get("deleGroupMember");
			for (int i = 0; i < groups.size(); i++) {
				if (groups.get(i).getGroupId() == chatGroupInfo.getGroupId()) {
					AppContext.getInstance().getChatGroupDao()
							.updateChatGroup(chatGroupInfo);
					groups.set(i, chatGroupInfo);
					adapter.notifyDataSetChanged();
					break;
				}
			}
		} else if (event != null && event.containsKey("addChatGroupInfo")) {
			ChatGroupInfo chatGroupInfo = (ChatGroupInfo) event
					.get("addChatGroupInfo");
			// When the list was empty before this event, no adapter exists yet, so refreshList
			// creates one before the notify below.
			groups.add(chatGroupInfo);
			if (adapter == null) {
				refreshList();
			}
			if (groups.size() > 0) {
				groupCountView.setVisibility(View.VISIBLE);
				groupCountView.setText(groups.size() + "个群聊");
			} else {
				groupCountView.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here keeps the bus from delivering events to a destroyed activity.
		eventBus.unregister(this);
	}

}
