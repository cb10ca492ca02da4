/*
 * Lets the user pick Sina Weibo friends to share an invitation with. onCreate wires the list,
 * title bar and adapter, then requests the first page of ten friends from SinaWeibo. It also shows
 * a progress dialog and loads share content from ShareHelper. Results return through
 * ChooseFriendsLoadListener and ChooseFriendsShareCallback. Checked rows are tracked by position
 * in checkedStates, and updateSelectAll enables the confirm button when at least one row is
 * checked.
 */
package com.selvono.android.common.ui.friends;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.ShareContentWrapper;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.widget.pulltorefresh.PullToRefreshListView;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChooseFriendsListActivity extends BaseActivity {

	PullToRefreshListView friendsList;

	FriendsAdapter adapter;

	private DisplayImageOptions displayOptions;

	Dialog progressDialog;

	String shareTitle;
	
	String shareText;
	
	String shareUrl;

	boolean loading;
	
	boolean selectAll;
	
	private SinaWeibo sinaWeibo;

	boolean sinaValid;

	/**
	 * The loadFriends parameter of the same name shadows this field inside that method.
	 */
	int pageNum = 0;

	ArrayList<FriendItem> friends = new ArrayList<FriendItem>();
	
	/**
	 * Keyed by list position. getView adds a false entry the first time a position is shown, so
	 * the map's size counts the positions displayed so far, not all friends.
	 */
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	ErrorLogger errorLogger = new ErrorLogger();

	ListLoader listHelper;

	boolean hasMore;

	@SuppressLint("HandlerLeak")
	Handler handler = new ChooseFriendsHandler(this);
	
	PlatformActionListener platformListener = new ChooseFriendsPlatformListener(this);
	
	ResultCallback<ShareContentWrapper> shareCallback = new ChooseFriendsShareCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.activity_choose_friends_list;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Skipped while loadFriends has not yet created a SinaWeibo instance.
		if (sinaWeibo != null){
			sinaValid = sinaWeibo.isValid();
			if (sinaValid && friends.size() > 0) {
				System.out.println("onResume--adapter:"+adapter);
				// Setting the adapter again makes the list rebuild its rows from friends and
				// checkedStates.
				friendsList.setAdapter(adapter);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initTitleBar();
		displayOptions = UIHelper.getRoundedImageOptions(5);
		loadInitial();
	}
	
	private void initViews(){
		friendsList = (PullToRefreshListView) findViewById(R.id.choose_friends_list_listView1);
		listHelper = new ListLoader(this, friendsList.getRefreshableView());
		friendsList.setOnRefreshListener(new ChooseFriendsPullDownListener(this));
		friendsList.setOnRefreshListener(new ChooseFriendsPullUpListener(this));
		adapter = new FriendsAdapter();
		friendsList.setAdapter(adapter);
	}
	private void initTitleBar() {
		titleBar.setTitleRes(R.string.friend_sina);
		titleBar.setRightTextRes(R.string.ok);
		titleBar.setOnBackClickListener(new ChooseFriendsCloseListener(this));
		titleBar.setOnRightClickListener(new ChooseFriendsShareClickListener(this));
		titleBar.setRightEnabled(false);
	}

	private void loadInitial() {
		// Page size 10, page 0, and isRefresh false; page 0 shows no load-more footer.
		loadFriends(10, 0, false);
		progressDialog = UIHelper.createLoadingDialog(context);		
		progressDialog.show();
		AppContext.getInstance().getShareHelper().loadShareContent((Activity) context, shareCallback);
	}

	final void loadFriends(int perNum, int pageNum, final boolean isRefresh) {
		// Only later pages show the load-more footer.
		if(pageNum > 0){
			listHelper.showLoadingMore();
		}
		
		// A new SinaWeibo is created on each call, and its listener receives this call's isRefresh
		// and pageNum, so each request's response arrives with that request's flags.
		sinaWeibo = new SinaWeibo(this);
		sinaWeibo.setPlatformActionListener(new ChooseFriendsLoadListener(this, isRefresh, pageNum));
		sinaWeibo.listFriend(perNum, pageNum, null);
		
	}

	class FriendsAdapter extends BaseAdapter {

		final ChooseFriendsListActivity activity = ChooseFriendsListActivity.this;

		@Override
		public int getCount() {
			return friends.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are built in getView directly from friends by position; getItem and getItemId
			// return fixed values.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			FriendViewHolder holder;
			if (convertView == null) {
				holder = new FriendViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.rela_choose_user_item, null);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.user_icon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkBox1);
				convertView.setTag(holder);
			} else {
				holder = (FriendViewHolder) convertView.getTag();
			}
			
			// The first display of a position stores false, and later displays restore the stored
			// value. Because setChecked runs on every bind, a recycled row view never keeps
			// another position's check.
			if (!checkedStates.containsKey(position)) {
				checkedStates.put(position, false);
				holder.checkBox.setChecked(false);
			} else {
				holder.checkBox.setChecked(checkedStates.get(position));
			}
			FriendItem f = friends.get(position);
			ImageLoader.getInstance().displayImage(f.avatarUrl, holder.iconView, displayOptions);
			holder.nameView.setText(f.name);
			// Listeners are replaced on every bind, so a recycled view always reports its current
			// position.
			convertView
					.setOnClickListener(new ToggleCheckListener(this, holder, position));
			holder.checkBox
					.setOnClickListener(new CheckStateListener(this, position, holder));
			return convertView;
		}

	}

	class FriendViewHolder {
		ImageView iconView;
		TextView nameView;
		CheckBox checkBox;
	}

	class FriendItem {
		String name;
		String avatarUrl;

		public FriendItem(String name, String avatarUrl) {
			super();
			this.name = name;
			this.avatarUrl = avatarUrl;
		}
	}
	
	/**
	 * Scans keys 0 through size-1 and stops at the first true value. The button is enabled if any
	 * row is checked; for example, {0:false, 1:true, 2:false} enables it at i=1.
	 */
	final void updateSelectAll() {
		if (checkedStates != null) {
			boolean isAllSelected = false;
			for (int i = 0; i < checkedStates.size(); i++) {
				if (checkedStates.get(i)) {
					isAllSelected = true;
					break;
				}
			}
			titleBar.setRightEnabled(isAllSelected);
		}
	}
}
