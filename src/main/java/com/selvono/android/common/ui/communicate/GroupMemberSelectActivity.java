/*
 * Lets the user pick friends, either to create a new group (operType 0) or to add to an existing
 * group (operType 1 with a groupId). loadData reads the intent and puts the ids of existing
 * members into selectedFriends, which the adapter receives. It then loads sorted friends through
 * friendsCallback. MemberItemClickListener handles row taps. The strip of chosen avatars is
 * rebuilt through access$2100, and a row's check mark is refreshed through access$2200. The
 * title-bar confirm joins selectedIds with getSelectedIds and sends either a create or an add
 * request through ChatGroupService.
 */
package com.selvono.android.common.ui.communicate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ChatGroupService;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.entity.ChatGroupUser;
import com.selvono.android.common.model.entity.Friend;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.model.provider.circle.FriendListManager;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.base.ListLoader;
import com.selvono.android.common.ui.communicate.adapter.FriendListAdapter;
import com.selvono.android.common.ui.widget.EmptyViewHelper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 群成员选择界面
 * 
 */
public class GroupMemberSelectActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {

	private TextView titleRightView;
	private EditText searchEdit;

	// 群成员选择类型 1添加 0 创建
	private int operType;
	private int groupId;
	private ChatGroupInfo chatGroupInfo;
	// 选择图片容器
	private LinearLayout picContainer;
	private DisplayImageOptions imageOptions;
	// 横向滚动条
	HorizontalScrollView picScrollView;
	// 横向滚动条宽度
	private int scrollWidth;
	// 成员图像宽度
	private int imageSize;

	// 邀请成员列表
	private ListView listView;

	ListLoader listLoader;
	private EmptyViewHelper emptyViewHelper;
	FriendListAdapter friendAdapter;
	// 搜索结果
	private ArrayList<Friend> searchResults = new ArrayList<Friend>();
	// 已在群内的成员
	LinkedHashMap<Integer, Friend> selectedFriends = new LinkedHashMap<Integer, Friend>();
	// 已选好友
	LinkedHashMap<Integer, Friend> disabledFriends = new LinkedHashMap<Integer, Friend>();
	List<Friend> friends = new ArrayList<Friend>();

	// 选择使用
	private ImageView useSelectView;

	private FriendListManager friendManager;
	/**
	 * Receives the sorted friend list requested at the end of loadData.
	 */
	ResultCallback<List<Friend>> friendsCallback = new GroupMemberFriendsCallback(this);

	Dialog loadingDialog;
	/**
	 * Ids ticked so far; getSelectedIds joins these, and refreshSelection shows their count in the
	 * title.
	 */
	List<Integer> selectedIds;
	private List<Integer> pendingIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When no one is logged in, neither views nor data are set up.
		if (AppContext.getInstance().getAccountManager().isLoggedIn()) {
			initViews();
			loadData();
		}
	}

	private void initViews() {
		// The strip takes 75% of the screen width minus a 10dp edge, and each avatar takes a sixth
		// of that less 20dp. On a 1080px screen at density 3: (1080-30)*0.75 = 787, and (787-60)/6
		// = 121px per avatar.
		int edge = UIHelper.dip2px(this, 10);
		scrollWidth = (int) ((UIHelper.getScreenWidth(this) - edge) * 0.75);
		imageSize = (scrollWidth - UIHelper.dip2px(this, 20)) / 6;
		ToastUtils.log("====hori_ScrowViewWidth=" + scrollWidth);
		ToastUtils.log("====hori_ImageSize=" + imageSize);

		initTitleBar();

		listView = (ListView) findViewById(R.id.friend_list_view);
		listLoader = new ListLoader(this, listView);
		loadingDialog = UIHelper.createMessageDialog(context, "正在发起群聊");
		picContainer = (LinearLayout) findViewById(R.id.line_grouppic);
		useSelectView = (ImageView) findViewById(R.id.iv_useselect);
		searchEdit = (EditText) findViewById(R.id.et_groupchat);
		imageOptions = UIHelper.getManAvatarOptions();
		searchEdit.addTextChangedListener(this);

		// This blank 65dp header reserves room at the top of the list. It also shifts adapter
		// items down by one position, which refreshSelection corrects with pos - 1.
		View header = new View(this);
		AbsListView.LayoutParams headerLp = new AbsListView.LayoutParams(-1,
				UIHelper.dip2px(this, 65));
		header.setLayoutParams(headerLp);
		listView.addHeaderView(header);
		listView.setVerticalScrollBarEnabled(true);

		listView.setOnItemClickListener(itemClickListener);

		picScrollView = (HorizontalScrollView) findViewById(R.id.hs_pic);
	}

	private void initTitleBar() {
		titleBar.setTitle(getString(R.string.sponsor_chat_group));
		titleBar.setRightText(getString((R.string.ok)));

		titleRightView = (TextView) findViewById(R.id.tv_titlebar_right);
		titleRightView.setTextColor(getResources().getColor(
				R.color.dynamic_type_btn_fontcolor));
		titleBar.setOnRightTextClickListener(this);
		titleBar.setOnBackClickListener(this);
	}

	private void loadData() {
		selectedIds = new ArrayList<Integer>();
		pendingIds = new ArrayList<Integer>();
		// Without extras, operType is 0 (create) and groupId is 0, so no existing members are
		// marked.
		operType = getIntent().getIntExtra("operType", 0);
		groupId = getIntent().getIntExtra("groupId", 0);
		if (groupId != 0) {
			chatGroupInfo = (ChatGroupInfo) getIntent().getSerializableExtra(
					"chatGroupInfo");
			if (chatGroupInfo != null) {
				// Iterating expects the passed group to have a non-null member list.
				for (ChatGroupUser groupUser : chatGroupInfo
						.getGroupMembers()) {
					int id = groupUser.getUserId();
					// Only the key is used to mark an existing member, so the value stays null.
					selectedFriends.put(id,null);
				}
			}
		}
		friendManager = new FriendListManager(getApplicationContext(), 0);
		friendAdapter = new FriendListAdapter(GroupMemberSelectActivity.this,
				R.layout.groupfriend_item, friendManager, selectedFriends,
				disabledFriends);
		listView.setAdapter(friendAdapter);
		emptyViewHelper = new EmptyViewHelper(this, listView);
		friendManager.loadSortedFriends(this, friendsCallback);
	}

	/**
	 * Package-visible static entry that lets helper classes in this package reach the private
	 * updateSelectedPics.
	 */
	static void access$2100(GroupMemberSelectActivity activity, List list) {
		activity.updateSelectedPics(list);
	}

	/**
	 * 动态添加图片
	 * 
	 */
	private void updateSelectedPics(List<Friend> list) {
		// More than six avatars fix the strip to scrollWidth so it scrolls. Six or fewer let it
		// wrap its content.
		RelativeLayout.LayoutParams scrollImageLP = null;
		if (list.size() > 6)
			scrollImageLP = new RelativeLayout.LayoutParams(scrollWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		else
			scrollImageLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		picScrollView.setLayoutParams(scrollImageLP);

		// All thumbnails are removed and re-added. Only the last one asks the strip to scroll to
		// its end. An empty list hides the strip and shows the placeholder icon.
		if (list != null && list.size() > 0) {
			picContainer.setVisibility(View.VISIBLE);
			useSelectView.setVisibility(View.GONE);
			picContainer.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				addPic(list.get(i).getIcon(), (i == (list.size() - 1)));
			}
		} else {
			picContainer.setVisibility(View.GONE);
			useSelectView.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("NewApi")
	private void addPic(String icon, boolean isScrollBottom) {
		View imageMember = getLayoutInflater().inflate(
				R.layout.groups_select_imageview, null);
		ImageView headImage = (ImageView) imageMember
				.findViewById(R.id.dynamic_group_imageview_imageView);
		RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(imageSize, imageSize);
		headImage.setLayoutParams(imageLp);
		ImageLoader.getInstance().displayImage(UIHelper.getSmallImageUrl(icon, true),
				headImage, imageOptions);
		picContainer.addView(imageMember);
		if (isScrollBottom)
			picScrollView.post(new ScrollToBottomRunnable(this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_group_member_select;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			finish();
			break;
		case R.id.tv_titlebar_right:
			final String ids = getSelectedIds();
			if (!StringUtils3.isEmpty(ids)) {
				// An add needs operType 1 and a positive groupId. A create needs operType 0. The
				// loading dialog is shown once the request is made.
				if(operType == 1 && groupId > 0){
					ChatGroupService groupService = AppContext.getInstance()
							.getChatGroupService();
					groupService.addGroupMembers(this, new AddGroupMemberCallback(this),
							ids, groupId);
				}else if (operType == 0)
				{
					ChatGroupService groupService = AppContext.getInstance()
							.getChatGroupService();
					groupService.createChatGroup(this, groupCallback, ids);
				}
				loadingDialog.show();
			} else {
				ToastUtils.show(this, "请选择需要添加的用户！");
			}
			break;
		default:
			break;
		}
	}

	ResultCallback<ChatGroupInfoWrapper> groupCallback = new GroupCreateCallback(
			this);

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity,
				GroupMemberSelectActivity.class));
	}

	/**
	 * The group is sent as a Serializable extra under the key that loadData reads back.
	 */
	public static void startForResult(Activity activity, int requestCode,
			int operType, int groupId, ChatGroupInfo chatGroupInfo) {
		Intent intent = new Intent(activity, GroupMemberSelectActivity.class);
		intent.putExtra("operType", operType);
		intent.putExtra("groupId", groupId);
		Bundle budle = new Bundle();
		budle.putSerializable("chatGroupInfo", chatGroupInfo);
		intent.putExtras(budle);
		activity.startActivityForResult(intent, requestCode);
	}

	private AdapterView.OnItemClickListener itemClickListener = new MemberItemClickListener(
			this);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit replaces the adapter contents with friendManager's search result for the
		// trimmed text.
		String searchString = s.toString().trim();
		searchResults.clear();
		friendAdapter.clear();
		friendAdapter.addAll(friendManager.searchFriends(searchString));
		friendAdapter.notifyDataSetChanged();
	}

	/**
	 * Joins selectedIds with commas and removes the trailing comma: [12, 7] becomes "12,7,", then
	 * "12,7". An empty selection returns an empty string, which makes onClick show a toast.
	 */
	public String getSelectedIds() {
		StringBuilder sb = new StringBuilder();
		int id;
		for (Integer integer : selectedIds) {
			id = integer;
			sb.append(id + ",");
		}
		String sbString = sb.toString();
		if (!StringUtils3.isEmpty(sbString)) {
			int pos = sb.length();
			sbString = sb.replace(pos - 1, pos, "").toString();
		}
		return sbString;
	}

	/**
	 * Package-visible static entry that lets helper classes in this package reach the private
	 * refreshSelection.
	 */
	static void access$2200(GroupMemberSelectActivity activity, int pos) {
		activity.refreshSelection(pos);
	}

	/**
	 * A negative pos refreshes every row. Otherwise pos is a ListView position that counts the
	 * header. For example, pos 4 with first visible 2 gives child 2 and adapter item 3. That row
	 * must be on screen for getChildAt to return it. The check mark follows membership in
	 * disabledFriends, and the title shows how many ids are selected.
	 */
	private void refreshSelection(int pos) {
		if (pos < 0) {
			friendAdapter.notifyDataSetChanged();
		} else {
			int itemPos = pos - listView.getFirstVisiblePosition();
			View view = listView.getChildAt(itemPos);
			ImageView imgView = (ImageView) view.findViewById(R.id.select);
			FriendListAdapter.ViewHolder holder = (FriendListAdapter.ViewHolder) view.getTag();
			Friend friend = friendAdapter.getItem(pos - 1);
			if (disabledFriends.containsKey(friend.getUserID())) {
				imgView.setBackgroundResource(R.drawable.xuanzhekuan_select);
			} else {
				imgView.setBackgroundResource(R.drawable.xuanzhekuan_unselect);
			}
		} // end else
		int size = selectedIds.size();
		if (size > 0)
			titleBar.setRightText(getString(R.string.ok) + "(" + size + ")");
		else
			titleBar.setRightText(getString(R.string.ok));

	}
}
