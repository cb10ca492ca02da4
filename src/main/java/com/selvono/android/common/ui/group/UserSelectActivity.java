/*
 * Lets the user tick friends to add to a group and hands the chosen ids to a caller-supplied
 * callback. launch stores the callbacks in static fields before starting the screen. onCreate
 * registers on the event bus and asks FriendListManager for friends, and the list is built only
 * once an existsUserList event brings the ids already in the group. The add button passes the
 * selection to selectCallback and closes, and every finish() reports to finishCallback.
 */
package com.selvono.android.common.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.pc.ioc.event.EventBus;
import com.devsmart.android.StringUtils;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.provider.circle.FriendListManager;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.group.adapter.FriendSelectAdapter;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserSelectActivity extends BaseActivity implements View.OnClickListener {

	private ListView listView;
	List<Friend> friends;
	FriendSelectAdapter adapter;
	FriendListManager friendProvider;
	ListLoader statusView;

	EventBus eventBus;
	/**
	 * These are static, so each launch overwrites the previous caller's callbacks, and they
	 * outlive the activity instance.
	 */
	static UserSelectCallback selectCallback;
	static ActivityResultCallback finishCallback;

	ResultCallback<List<Friend>> friendsCallback = new UserSelectFriendsCallback(this);

	public void onEventMainThread(Map<String, Object> event) {
		// The adapter is built from friends and the posted id list; the empty text shows when that
		// adapter reports no rows.
		if (event != null && event.containsKey("existsUserList")) {
			List existsUserIds = (List) event
					.get("existsUserList");
			
			adapter = new FriendSelectAdapter(this, friends, existsUserIds);
			listView.setAdapter(adapter);
			
			if (adapter.getCount() > 0) {
				statusView.showContent();
			} else {
				statusView.showEmptyView();
				statusView.setEmptyText("暂无可添加好友！");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first, because loadFriends calls showLoading on statusView, which
		// initViews creates.
		initViews();
		loadFriends();
	}

	@Override
	protected void onDestroy() {
		if (eventBus != null) {
			eventBus.unregister(this);
		}
		super.onDestroy();
	}

	private void loadFriends() {
		friends = new ArrayList<Friend>();
		friendProvider = new FriendListManager(this, 0);
		statusView.showLoading();
		friendProvider.loadFriends(this, friendsCallback);
	}

	private void initViews() {
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		listView = (ListView) findViewById(R.id.list_friends);

		TitleBarHelper.setTitleText(R.string.title_add_member);
		TitleBarHelper.setRightText(R.string.add);
		TitleBarHelper.setRightTextClickListener(this);

		statusView = new ListLoader(this, listView);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_user_select;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_titlebar_right:
			// Until an existsUserList event has built the adapter, or while no selectCallback is
			// set, the add button does nothing.
			if (adapter != null && selectCallback != null) {
				// The selection goes to onConfirm only when StringUtils.a returns false for it.
				// Otherwise a toast asks the user to pick someone to add.
				if (!StringUtils.a(adapter.getSelectedIds())) {
					selectCallback.onConfirm(adapter.getSelectedIds());
					finish();
				} else {
					ToastUtils.show(this, "请选择需要添加的用户！");
				}
			}
			break;
		default:
			break;
		}
	}

	public static void launch(Activity context, UserSelectCallback callback, ActivityResultCallback finishCallback) {
		selectCallback = callback;
		UserSelectActivity.finishCallback = finishCallback;
		Intent intent = new Intent(context, UserSelectActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void finish() {
		// Runs on every finish, after a confirm or any other close, and always passes null.
		if (finishCallback != null) {
			finishCallback.onResult(null);
		}
		super.finish();
	}

	public interface UserSelectCallback {
		void onConfirm(String userIds);

		void onCancel();
	}

}
