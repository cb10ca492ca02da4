/*
 * Shows one circle's details and the actions open to the viewer, choosing the admin or normal
 * layout from the entity passed in. getLayoutId reads the circle id, the optional entity and the
 * post-request service from the intent. onCreate then registers on the default EventBus, finds the
 * views and calls loadGroup, which binds the passed entity or fetches the group by id.
 * bindGroupInfo renders counts and invite mode for managers, or owner, join and quit state for
 * others, then requests the QR code. An edited entity comes back through EventBus and is bound
 * again.
 */
package com.selvono.android.common.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.devsmart.android.StringUtils;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.DynamicPostRequest;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.group.contacts.UserSelectHandler;
import com.selvono.android.common.ui.widget.ShareHelper;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.Map;

public class GroupInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private EventBus eventBus;
	// state
	boolean updatingInfo = false;

	ActivityResultCallback resultCallback = new GroupInfoCloseListener(this);

	// Group info
	ImageView iconView;
	TextView nameText;
	TextView descText;
	TextView memberCountText;
	TextView applyCountText;
	TextView quitText;
	TextView joinText;
	TextView ownerText;
	View infoLayout;
	View qrCodeLayout;
	View addMemberLayout;
	View memberLayout;
	View applingLayout;
	View onlyLayout;
	View allLayout;
	View onlyIcon;
	View allIcon;

	// param
	int circleId;
	/**
	 * Set by the two invite-mode rows just before saveGroupInfo: 1 for the only row and 0 for the
	 * all row. bindGroupInfo maps the same values to onlyIcon and allIcon.
	 */
	int inviteMode;

	MyGroupEntity groupEntity;
	Bitmap qrBitmap;
	UserSelectHandler memberSelector;

	DynamicPostRequest groupService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.eventBus = EventBus.getDefault();
		this.eventBus.register(this);
		initViews();
		loadGroup();
	}

	private void loadGroup() {
		// Uses circleId as assigned in getLayoutId. The listener field is already set, because
		// field initialisers run before onCreate.
		memberSelector = new UserSelectHandler(this, circleId, this.memberSelectListener);
		// initial load
		if (groupEntity != null) {
			bindGroupInfo();
		} else {
			// The reply goes to GroupInfoLoadCallback; until it arrives, no group data is bound
			// here.
			groupService.getGroupInfo(this, new GroupInfoLoadCallback(this), circleId);
		}
	}

	final void bindGroupInfo() {
		nameText.setText(groupEntity.getCircleName());

		if (!StringUtils.a(groupEntity.getDescription())) {
			descText.setVisibility(View.VISIBLE);
			descText.setText("简介：" + groupEntity.getDescription());
		} else {
			descText.setVisibility(View.GONE);
		}
		imageLoader.displayImage(groupEntity.getIcon(), iconView, UIHelper.getGroupIconOptions());
		if (this.groupEntity.isIsManager()) {
			this.memberCountText.setText(groupEntity.getMemberCount() + "");

			this.applyCountText.setText(groupEntity.getUnAuditMemberCount() + "");
			// 0 shows the all icon and 1 shows the only icon; any other value leaves both as the
			// layout defines them.
			if (this.groupEntity.getInviteType() == 0) {
				onlyIcon.setVisibility(View.GONE);
				allIcon.setVisibility(View.VISIBLE);
			} else if (groupEntity.getInviteType() == 1) {
				onlyIcon.setVisibility(View.VISIBLE);
				allIcon.setVisibility(View.GONE);
			}
		} else {
			ownerText.setText("群主：" + this.groupEntity.getNickName());

			// Join state drives three views. 0 shows join. 1 shows quit, plus add member only when
			// inviteType is 0. 2 hides all three. For example, isJoin 1 with inviteType 1 shows
			// quit and hides add member; other values leave the views unchanged.
			if (groupEntity.getIsJoin() == 0) {
				joinText.setVisibility(View.VISIBLE);
				quitText.setVisibility(View.GONE);
				addMemberLayout.setVisibility(View.GONE);
			} else if (groupEntity.getIsJoin() == 1) {
				joinText.setVisibility(View.GONE);
				quitText.setVisibility(View.VISIBLE);
				if (this.groupEntity.getInviteType() == 0) {
					addMemberLayout.setVisibility(View.VISIBLE);
				} else {
					addMemberLayout.setVisibility(View.GONE);
				}
			} else if (groupEntity.getIsJoin() == 2) {
				joinText.setVisibility(View.GONE);
				quitText.setVisibility(View.GONE);
				addMemberLayout.setVisibility(View.GONE);
			}

		}

		// Requested on every bind, including rebinds after an edit, using the circleId field
		// rather than the entity's id.
		ShareHelper.generateQrCode(this, this.circleId,
				new GroupAvatarCallback(this));
	}

	private void initViews() {
		iconView = (ImageView) findViewById(R.id.iv_group_icon);
		nameText = (TextView) findViewById(R.id.tv_group_name);
		descText = (TextView) findViewById(R.id.tv_group_des);
		memberCountText = (TextView) findViewById(R.id.tv_member_count);
		applyCountText = (TextView) findViewById(R.id.tv_appling_count);
		quitText = (TextView) findViewById(R.id.tv_quit);
		joinText = (TextView) findViewById(R.id.tv_join);
		ownerText = (TextView) findViewById(R.id.tv_group_owner);

		infoLayout = findViewById(R.id.layout_info_main);
		qrCodeLayout = findViewById(R.id.layout_2dcode);
		addMemberLayout = findViewById(R.id.layout_add_member);
		memberLayout = findViewById(R.id.layout_group_member);
		applingLayout = findViewById(R.id.layout_appling_member);

		onlyLayout = findViewById(R.id.layout_only);
		allLayout = findViewById(R.id.layout_all);
		onlyIcon = findViewById(R.id.iv_only);
		allIcon = findViewById(R.id.iv_all);

		// findViewById returns null for a view the inflated layout lacks, so each listener is
		// attached only when its view exists; this lets one method serve both layouts.
		if (infoLayout != null) {
			infoLayout.setOnClickListener(this);
		}
		if (qrCodeLayout != null) {
			qrCodeLayout.setOnClickListener(qrClickListener);
		}
		if (addMemberLayout != null) {
			addMemberLayout.setOnClickListener(this);
		}
		if (memberLayout != null) {
			memberLayout.setOnClickListener(this);
		}
		if (applingLayout != null) {
			applingLayout.setOnClickListener(this);
		}
		if (onlyLayout != null) {
			onlyLayout.setOnClickListener(this);
		}
		if (allLayout != null) {
			allLayout.setOnClickListener(this);
		}
		if (quitText != null) {
			quitText.setOnClickListener(this);
		}
		if (joinText != null) {
			joinText.setOnClickListener(this);
		}

		TitleBarHelper.setTitleRes(R.string.group_info);
	}

	@Override
	public int getLayoutId() {
		// Besides choosing the layout, this assigns circleId, groupEntity and groupService, which
		// loadGroup and the click handlers read, so it must have run before them.
		circleId = getIntent().getIntExtra("circleId", 0);
		groupEntity = (MyGroupEntity) getIntent().getSerializableExtra("groupEntity");
		groupService = AppContext.getInstance().getPostRequest();

		// Only a passed entity can select the admin layout. Without one, the normal layout is used
		// even if the fetched group later reports a manager.
		if (groupEntity != null && groupEntity.isIsManager()) {
			return R.layout.activity_circle_group_info_admin;
		} else {
			return R.layout.activity_circle_group_normal;
		}
	}

	// helper method to start activity
	public static void launch(Activity activity, int circleId, MyGroupEntity groupEntity) {
		Intent intent = new Intent(activity, GroupInfoActivity.class);
		intent.putExtra("circleId", circleId);
		intent.putExtra("groupEntity", groupEntity);
		activity.startActivity(intent);
	}

	// 二维码点击
	View.OnClickListener qrClickListener = new GroupInfoQrClickListener(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_info_main:
			// 进编辑界面
			GroupEditActivity.launch(this, groupEntity);
			break;
		// The member and applying rows both open GroupMembersActivity, with status 1 and 2
		// respectively; it forwards the status to loadGroupMembers.
		case R.id.layout_group_member:
			// 群组成员列表
			GroupMembersActivity.launch(this, groupEntity.getCircleId(), 1);
			break;
		case R.id.layout_appling_member:
			// 申请成员列表
			GroupMembersActivity.launch(this, groupEntity.getCircleId(), 2);
			break;
		case R.id.layout_add_member:
			// 添加成员选择页面
			Intent intent = new Intent(this, AddMemberSelectActivity.class);
			intent.putExtra("circleId", circleId);
			startActivity(intent);
			break;
		// The invite-mode rows set inviteMode first, because saveGroupInfo reads it from the
		// field.
		case R.id.layout_only:
			// 设置只有群主可以邀请其他人
			inviteMode = 1;
			saveGroupInfo();
			break;
		case R.id.layout_all:
			// 设置所有人可以邀请其他人
			inviteMode = 0;
			saveGroupInfo();
			break;
		// Quit and join send only the circle id, each with its own callback for the reply.
		case R.id.tv_quit:
			groupService.quitGroup(this, new GroupQuitCallback(this), circleId);
			break;
		case R.id.tv_join:
			groupService.joinGroup(this, new GroupJoinCallback(this), circleId);
			break;

		default:
			break;
		}
	}

	public void saveGroupInfo() {
		// While updatingInfo is true a tap is dropped, so settings updates are not sent in
		// parallel. The flag is set before the request goes out.
		if (updatingInfo) {
			return;
		}
		updatingInfo = true;

		// Every other setting is copied from the current entity, with a null name, description or
		// icon sent as "". Only the invite mode comes from the tapped row.
		AppContext.getInstance().getUserService().updateGroup(this, new GroupSettingCallback(this), circleId, 
				groupEntity.getCircleName() == null ? "" : groupEntity.getCircleName(),
				groupEntity.isIsSecret(), groupEntity.getDescription() == null ? "" : groupEntity.getDescription(), 
				this.inviteMode, groupEntity.getIcon() == null ? "" : groupEntity.getIcon());
	}

	UserSelectHandler.SelectionDoneListener memberSelectListener = new GroupInfoFinishListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops onEventMainThread from receiving maps once the activity is gone.
		this.eventBus.unregister(this);
	}

	/**
	 * 接收编辑后的群组资料
	 */
	public void onEventMainThread(Map<String, Object> data) {
		// Only maps carrying "EditMyGroupInfo" are handled; an edited entity for this circle replaces
		// the current one and the views are bound again.
		if (data.containsKey("EditMyGroupInfo")) {
			MyGroupEntity edited = (MyGroupEntity) data.get("EditMyGroupInfo");
			if (edited.getCircleId() == circleId) {
				groupEntity = edited;
				bindGroupInfo();
			}
		}

	}

}
