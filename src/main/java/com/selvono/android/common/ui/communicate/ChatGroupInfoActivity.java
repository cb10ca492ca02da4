/*
 * Shows one chat group's details: its name, a member grid with add and remove tiles, a QR card
 * entry and an exit button. onCreate runs initViews, which reads groupId from the intent, then
 * loadData, which binds the locally stored group and asks ChatGroupService for fresh info through
 * groupInfoCallback, then starts QR generation. The members list is shared with the grid adapter:
 * bindMembers rebuilds it and appends placeholder entries, and onItemClick decodes a tapped
 * position by its distance from the end of that list. editMode is entered from the remove tile and
 * left by tapping those tiles again or by touching the background.
 */
package com.selvono.android.common.ui.communicate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.ChatGroupService;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ChatGroupInfo;
import com.selvono.android.common.model.entity.ChatGroupInfoWrapper;
import com.selvono.android.common.model.entity.ChatGroupUser;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.communicate.adapter.ChatGroupUserAdapter;
import com.selvono.android.common.ui.homepage.HomePageActivity;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupInfoActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {

	private GridView memberGrid;

	private LinearLayout bgLayout;

	private LinearLayout groupNameLayout;
	private LinearLayout group2DLayout;
	TextView groupNameView;
	private Button exitButton;
	int groupId;
	ChatGroupInfo chatGroupInfo;
	List<ChatGroupUser> members;
	ChatGroupUserAdapter adapter;
	private ChatGroupUser addUser;
	private ChatGroupUser removeUser;
	int memberCount = 0;
	private boolean isOwner = false;
	Dialog loadingDialog;
	Bitmap qrBitmap;

	private boolean editMode = false;

	/**
	 * Receives the remote group info requested in loadData and again in onActivityResult.
	 */
	ResultCallback<ChatGroupInfoWrapper> groupInfoCallback = new ChatGroupInfoCallback(
			this);

	UIHelper.DialogCallback dialogCallback = new GroupNameCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadData();
		loadQrCode();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		memberGrid = (GridView) findViewById(R.id.chatInfo_person);
		bgLayout = (LinearLayout) findViewById(R.id.gv_bg);
		groupNameLayout = (LinearLayout) findViewById(R.id.ly_groupName);
		group2DLayout = (LinearLayout) findViewById(R.id.ly_group2D);
		groupNameView = (TextView) findViewById(R.id.chatGroupName);
		exitButton = (Button) findViewById(R.id.btn_exit);
		titleBar.setTitle("群聊天信息");
		titleBar.setOnBackClickListener(this);

		memberGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		memberGrid.setOnItemClickListener(this);
		bgLayout.setOnTouchListener(this);

		groupNameLayout.setOnClickListener(this);
		group2DLayout.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		bgLayout.setOnClickListener(this);

		// A missing extra gives 0, which is then used as the group id for the DAO lookup, the
		// remote load and the QR code.
		groupId = getIntent().getIntExtra("chatGroupId", 0);
	}

	private void loadData() {
		members = new ArrayList<ChatGroupUser>();
		// May be null when the group is not stored locally; bindMembers then shows only the add
		// tile.
		chatGroupInfo = AppContext.getInstance().getChatGroupDao().getChatGroup(groupId);
		// addUser and removeUser are empty entries that only mark the trailing tiles; the same two
		// objects are appended on every rebind.
		addUser = new ChatGroupUser();
		removeUser = new ChatGroupUser();

		// Must run before the adapter is built, because it sets isOwner, which the adapter
		// receives.
		bindMembers();
		ChatGroupService groupService = AppContext.getInstance().getChatGroupService();
		groupService.loadChatGroupInfo(this, groupInfoCallback, groupId);
		adapter = new ChatGroupUserAdapter(context, members, false, isOwner);
		memberGrid.setAdapter(adapter);

		loadingDialog = UIHelper.createLoadingDialog(this);
	}

	/**
	 * Clears and refills members from chatGroupInfo, then appends the tiles. An owner with 3
	 * members gets 5 entries, with the add tile at 3 and the remove tile at 4. A non-owner gets 4
	 * entries, with the add tile at 3. isOwner is only reassigned when chatGroupInfo is non-null.
	 */
	final void bindMembers() {
		members.clear();
		if (chatGroupInfo != null) {
			// A missing or empty name shows a fixed unnamed label instead.
			if (StringUtils3.isEmpty(chatGroupInfo.getGroupName()))
				groupNameView.setText("未命名");
			else
				groupNameView.setText(chatGroupInfo.getGroupName() + "");
			isOwner = chatGroupInfo.getOwnerUId() == AppContext.getInstance()
					.getAccountManager().getLogin().getUserID();
			if (chatGroupInfo.getGroupMembers() != null) {
				members.addAll(chatGroupInfo.getGroupMembers());
			}
		}
		// Counted before the tiles are appended, so the title shows real members only.
		memberCount = members.size();
		if (memberCount > 0) {

			titleBar.setTitle("聊天信息(" + memberCount + ")");
		}
		// The remove tile is added only for the owner of a group with at least one member.
		if (isOwner && memberCount >= 1) {
			members.add(addUser);
			members.add(removeUser);
		} else
			members.add(addUser);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_chatgroup_chatinfo;
	}

	private void loadQrCode() {
		ShareHelper.generateQrCode(this, groupId, new QrLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left:
			finish();
			break;
		case R.id.ly_groupName:
			String groupName = groupNameView.getText().toString();
			UIHelper.showGroupNameDialog(context, "群聊名称", groupName, dialogCallback);
			break;
		case R.id.ly_group2D:
			// The QR code from onCreate may not be ready yet; in that case it is generated again,
			// with a loading dialog, and QrClickCallback handles the result.
			if (qrBitmap == null) {
				loadingDialog.show();
				ShareHelper.generateQrCode(this, groupId,
						new QrClickCallback(this));
			} else {
				TowDimensionCardActivity.start(this, qrBitmap, chatGroupInfo,
						null, 0);
			}
			break;
		case R.id.btn_exit:
			// exitDialog is built before the confirm dialog appears; ExitGroupCallback receives
			// this activity.
			exitDialog = UIHelper.createMessageDialog(this, getResources().getString(
					R.string.exiting_please_wait));
			UIHelper.showConfirmDialog(context, "提示", "退出后，将不再接收此群聊信息", "确定", "取消",
					new ExitGroupCallback(this));
			break;
		case R.id.gv_bg:
			// A tap on the background only leaves edit mode; it does nothing otherwise.
			if (editMode) {
				editMode = false;
				adapter.setEditMode(editMode);
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	Dialog exitDialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!editMode) {
			// An owner's list has at least 3 entries whenever the remove tile exists. An owner
			// with no members has just the add tile, so that case falls to the else branch.
			if (isOwner && members.size() > 1) {
				if (position == members.size() - 2) {// 添加人
					GroupMemberSelectActivity.startForResult(this, 10, 1,
							groupId, chatGroupInfo);
				} else if (position == members.size() - 1) {// 删除人
					editMode = true;
					adapter.setEditMode(editMode);
					adapter.notifyDataSetChanged();
				} else {
					HomePageActivity.launch(context, members.get(position)
							.getUserId(), members.get(position).getNickName());
				}
			} else {
				if (position == members.size() - 1) {
					GroupMemberSelectActivity.startForResult(this, 10, 1,
							groupId, chatGroupInfo);
				} else {
					HomePageActivity.launch(context, members.get(position)
							.getUserId(), members.get(position).getNickName());
				}
			}
		} else {
			// In edit mode, tapping either trailing tile only exits edit mode. Any other position
			// removes that member unless it is the logged-in user.
			if (position == members.size() - 2 || position == members.size() - 1) {
				editMode = false;
				adapter.setEditMode(editMode);
				adapter.notifyDataSetChanged();
			} else {
				final int userId = members.get(position).getUserId();
				if (userId != AppContext.getInstance().getAccountManager()
						.getLogin().getUserID()) {
					removeDialog = DialogFactory.createLoadingDialog(context, "正在移除参与人...");
					removeDialog.show();
					ChatGroupService groupService = AppContext.getInstance()
							.getChatGroupService();
					// The tapped position goes to RemoveMemberCallback along with the request.
					groupService.removeGroupMember(this, new RemoveMemberCallback(this,
							position), String.valueOf(userId), groupId);
				} else {
					UIHelper.showAlertDialog(context, "提示", "不允许移除自己");
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (editMode) {
			editMode = false;
			adapter.setEditMode(editMode);
			adapter.notifyDataSetChanged();
		}
		// Returning false lets the same touch still reach the background's click listener.
		return false;
	}

	public static void start(Activity activity, int groupId) {
		Intent intent = new Intent(activity, ChatGroupInfoActivity.class);
		intent.putExtra("chatGroupId", groupId);
		// Opened with request code 1, so the caller can tell when this screen returns.
		activity.startActivityForResult(intent, 1);
	}

	Dialog removeDialog;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request 10 comes from GroupMemberSelectActivity.startForResult in onItemClick. A
			// successful add reloads the group from the server.
			case 10:
				ChatGroupService groupService = AppContext.getInstance()
						.getChatGroupService();
				groupService.loadChatGroupInfo(this, groupInfoCallback, groupId);
				break;
			default:
				break;
			}
		}
	}
}
