/*
 * Builds and keeps the contact list screen inside a host activity: the list view, a footer with
 * the contact count, a network error banner, and a title-bar button that opens AddFriendsActivity.
 * Setup happens only for a logged-in user. In that case the friend manager loads sorted friends
 * into FriendsLoadCallback, the controller joins NetBroadcastReceiver.listeners, and a broadcast
 * receiver is registered. Add and remove events passed to onEvent change the manager first, then
 * mirror the change into the adapter at the index the manager returns. The owner must call
 * onDestroy to undo the listener and receiver registration.
 */
package com.selvono.android.common.ui.friends;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.image.NetworkUtils;
import com.selvono.android.common.model.provider.circle.FriendListManager;
import com.selvono.android.common.ui.MainActivity;
import com.selvono.android.common.ui.base.NetBroadcastReceiver;
import com.selvono.android.common.ui.friends.adapter.FriendListAdapter;
import com.selvono.android.common.ui.widget.EmptyViewHelper;
import com.selvono.android.rrsy.R;

import java.util.List;
import java.util.Map;

/**
 * 联系人列表初始化和操作
 * 
 */
public class FriendsListController implements NetBroadcastReceiver.NetworkChangeListener{

    // View
	MainActivity mainActivity;
	Activity activity;
	
    private RelativeLayout networkErrorView;

    private ListView friendListView;
    
    private TextView friendCountView;
    
    private TextView rightTitleView;

    FriendListAdapter mFriendAdapter;

    // Callback
    ResultCallback<List<Friend>> loadCallback = new FriendsLoadCallback(this);

    // Listener
    AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);

    // Data
    FriendListManager mFriendProvider;

    // Loading
    boolean loading;

    private EmptyViewHelper loadingDialog;

    private BroadcastReceiver netReceiver = new ChatFriendReceiver(this);

    public FriendsListController(Activity activity, Fragment fragment) {
        this.activity = activity;

        // For a logged-out user nothing is built or registered, so the view fields stay null;
        // onDestroy relies on that.
        if (AppContext.getInstance().getUserManager().isLoggedIn()) {
            initViews();
            loadFriends();
            refreshList();

            IntentFilter filter = new IntentFilter();
            // The receiver is registered for this single action name only.
            filter.addAction("RRSY_ACTION_NAME_FRIEND_SYS_PROMPT");
            activity.registerReceiver(netReceiver, filter);
        }
    }

    private void initViews() {
        // 断网提示
        networkErrorView = (RelativeLayout) activity.findViewById(R.id.rl_network_error);
        // 好友数
        FrameLayout footerView = (FrameLayout) LayoutInflater.from(activity).inflate(
                R.layout.friend_footer, null, false);
        friendCountView = (TextView) footerView.findViewById(R.id.friendNumber);

        // 列表
        mFriendProvider = new FriendListManager(activity.getApplicationContext(),
                3);
        // Adapter and manager are built together here; onEvent keeps their rows in step by
        // inserting and removing at the index the manager returns.
        mFriendAdapter = new FriendListAdapter(activity, R.layout.friend_item, mFriendProvider);

        friendListView = (ListView) activity.findViewById(R.id.friend_list_view);
        
        
        rightTitleView = (TextView)this.activity.findViewById(R.id.tv_titlebar_right);
        
        int color =  this.activity.getResources().getColor(R.color.dynamic_type_btn_fontcolor);
        this.rightTitleView.setTextColor(color);
        this.rightTitleView.setOnClickListener(new AddFriendClickListener());
        
        friendListView.setVerticalScrollBarEnabled(true);
        // The footer is added before setAdapter, as older ListView versions require, and it is not
        // selectable, so item clicks reach only friend rows.
        friendListView.addFooterView(footerView, null, false);
        friendListView.setAdapter(mFriendAdapter);
        friendListView.setOnItemClickListener(itemClickListener);
        loadingDialog = new EmptyViewHelper(activity, friendListView);
    }
    
    class AddFriendClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			FriendsListController.this.activity.startActivity(new Intent(
					FriendsListController.this.activity, AddFriendsActivity.class));
			
		}
    }

    /**
     * 查询联系人
     */
    private void loadFriends() {
        // 加载好友
        mFriendProvider.loadSortedFriends(activity, loadCallback);

        // The controller stays in this shared static list until onDestroy removes it; while it is
        // listed, onNetworkChanged may be called on it.
        NetBroadcastReceiver.listeners.add(this);

        // The banner is set once from the current network state, so it is correct before any
        // change is reported.
        updateNetworkErrorView();

    }

    /**
     * Each step checks for null first, so this does nothing for a logged-out user and skips the
     * badge while mainActivity is unset.
     */
    public void refreshList() {
        //获取好友和聊天信息
        if (mFriendAdapter != null) {
            mFriendAdapter.notifyDataSetChanged();
        }

        //获取消息提示
        if (mainActivity != null) {
            mainActivity.refreshBadge("RRSY_ACTION_NAME_IM");
        }
    }

    /**
     * 更新好友人数
     */
    final void updateFriendCount() {
        // Redraws the list, then shows the footer with the count followed by a fixed suffix, e.g.
        // a count of 12 gives "12位联系人".
        mFriendAdapter.notifyDataSetChanged();

        friendCountView.setVisibility(View.VISIBLE);
        friendCountView.setText(mFriendProvider.getFriendCount() + "位联系人");
    }

    /**
     * 事件
     * 
     * @param data
     */
    @SuppressWarnings("unchecked")
    public void onEvent(Map<String, Object> data) {

        // Keys are tested in this order: addFriend, then delFriend, then isRefreshFriendList, so a
        // map holding several keys is handled by the first match; a null map or one with none of
        // these keys is ignored.
        if (data != null && data.containsKey("addFriend")) {
            Friend friend = (Friend) data.get("addFriend");

            int index = mFriendProvider.addFriend(friend);
            // An index of -1 leaves the adapter unchanged, but the footer count is still refreshed
            // below.
            if (index != -1)
                mFriendAdapter.insert(friend, index);

            updateFriendCount();

        } else if (data != null && data.containsKey("delFriend")) {

            // The value must be a boxed Integer user id, or the cast fails.
            int userID = (Integer) data.get("delFriend");
            int index = mFriendProvider.removeFriend(userID);
            if (index != -1) {
                // The row is looked up in the adapter at the manager's index, so this relies on
                // both holding the friends in the same order.
                Friend friend = mFriendAdapter.getItem(index);
                mFriendAdapter.remove(friend);
            }

            updateFriendCount();

        } else if (data != null && data.containsKey("isRefreshFriendList")) {

            boolean isRefreshFriendList = (Boolean) data.get("isRefreshFriendList");

            // A false value changes nothing.
            if (isRefreshFriendList == true) {

                mFriendAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 网络改变时
     */
    @Override
    public void onNetworkChanged() {
        updateNetworkErrorView();
    }

    /**
     * 更新错误显示
     */
    void updateNetworkErrorView() {
        // networkErrorView stays null until initViews runs, so nothing changes for a logged-out
        // user.
        if (networkErrorView != null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                networkErrorView.setVisibility(View.GONE);
            } else {
                networkErrorView.setVisibility(View.VISIBLE);
            }
        }

    }

    /** Called from the owner's onDestroy: ends what the constructor joined and registered. */
    public void onDestroy() {
        // Removal from the shared list runs whether or not the user was logged in; removing an
        // absent entry changes nothing.
        NetBroadcastReceiver.listeners.remove(this);
        // friendListView is set only for a logged-in user, as the receiver is registered.
        if (friendListView != null) {
            activity.unregisterReceiver(netReceiver);
        }
    }
}
