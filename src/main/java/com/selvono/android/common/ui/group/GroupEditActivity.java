/*
 * Edits an existing group's icon, name and description. The group arrives as a serialized
 * MyGroupEntity under the key that launch uses, and loadGroup copies its non-empty fields into the
 * views. Tapping the icon opens the picker, whose results come back through onActivityResult; when
 * iconUri is set, it replaces the icon on save. Save needs a non-empty name. It then writes the
 * new values into the entity, shows the saving dialog and sends updateGroup with
 * GroupEditCallback.
 */
package com.selvono.android.common.ui.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.MyGroupEntity;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.homepage.ImagePickerBase;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

/**
 * 编辑群组界面
 *
 */
public class GroupEditActivity extends BaseActivity implements View.OnClickListener {

	// 群组头像
	ImageView iconView;
	// 群组名称
	private EditText nameInput;
	// 简介
	private EditText descriptionInput;
	/**
	 * Kept only to recolour the right title-bar text.
	 */
	private TextView saveButton;
	// 群组实体
	MyGroupEntity groupEntity;

	Dialog savingDialog;
	Uri iconUri;
	/**
	 * Driven from two places: showPicker on an icon tap, and onActivityResult, which forwards
	 * every result to it.
	 */
	ImagePickerBase avatarPicker = new GroupEditPhotoCallback(this, this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadGroup();
	}

	private void initViews() {
		initTitleBar();
		iconView = (ImageView) findViewById(R.id.im_group_icon);
		nameInput = (EditText) findViewById(R.id.et_group_name);
		descriptionInput = (EditText) findViewById(R.id.et_group_description);

		iconView.setOnClickListener(this);
	}

	private void initTitleBar() {
		TitleBarHelper.setTitleText(getString(R.string.edit_group));
		TitleBarHelper.setRightTextRes(R.string.save);
		saveButton = (TextView) findViewById(R.id.tv_titlebar_right);
		saveButton.setTextColor(getResources().getColor(
				R.color.dynamic_type_btn_fontcolor));
		TitleBarHelper.setRightClickListener(this);
		TitleBarHelper.setLeftClickListener(this);
	}

	private void loadGroup() {
		// With no entity in the intent, the inputs stay empty.
		groupEntity = (MyGroupEntity) getIntent().getSerializableExtra("MyGroupEntity");

		if (groupEntity != null) {
			if (!StringUtils3.isEmpty(groupEntity.getIcon())) //群组头像
				imageLoader.displayImage(groupEntity.getIcon(), iconView, UIHelper.getGroupIconOptions());
			if (!StringUtils3.isEmpty(groupEntity.getCircleName())) //群组名称
				nameInput.setText("" + groupEntity.getCircleName());
			if (!StringUtils3.isEmpty(groupEntity.getDescription())) //群组简介
				descriptionInput.setText("" + groupEntity.getDescription());
		}

		// Created once here and shown when a save starts.
		savingDialog = UIHelper.createMessageDialog(context, "正在保存，请稍等...");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_edit_group;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.im_group_icon://选择头像
			avatarPicker.showPicker();
			break;
		case R.id.header_left:
			finish();
			break;
		case R.id.tv_titlebar_right://保存群组资料
			// Both inputs are trimmed before the emptiness checks below.
			String name = this.nameInput.getText().toString().trim();
			String description = this.descriptionInput.getText().toString().trim();

			if (!StringUtils3.isEmpty(name)) {

				savingDialog.show();
				String iconSrc;
				// A picked icon's URI string is both stored on the entity and sent. Without one,
				// the entity's current icon is sent, with null turned into "".
				if (iconUri != null) {
					iconSrc = iconUri.toString();
					groupEntity.setIcon(iconSrc);
				}
				else {
					iconSrc = groupEntity.getIcon() == null ? "" : groupEntity.getIcon();
				}

				if (StringUtils3.isEmpty(description)) {
					description = "";
				}

				// The entity is updated before the request, and isSecret and inviteType are passed
				// through from it unchanged, so only name, description and icon change.
				groupEntity.setDescription(description);
				groupEntity.setCircleName(name);
				AppContext.getInstance().getUserService().updateGroup(this, new GroupEditCallback(this), groupEntity.getCircleId(),
						name, groupEntity.isIsSecret(), description,
						groupEntity.getInviteType(), iconSrc);

			} else {
				ToastUtils.show(context, "群组名称不能为空");
			}
			break;
		}
	}

	/**
	 * Puts the entity under "MyGroupEntity", the key loadGroup reads.
	 */
	public static void launch(Activity activity, MyGroupEntity groupEntity) {
		Intent intent = new Intent(activity, GroupEditActivity.class);
		intent.putExtra("MyGroupEntity", groupEntity);
		activity.startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the picker, whatever the request code.
		avatarPicker.onActivityResult(requestCode, resultCode, data);
	}

}
