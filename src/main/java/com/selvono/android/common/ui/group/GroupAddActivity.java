/*
 * Creates a group from a name and a public or private choice. The title-bar create button stays
 * disabled until the name field holds text. Tapping the range row opens GroupRangeSelectActivity
 * with the current choice. The new value comes back as a map through the default EventBus to
 * onEventMainThread, which is why the activity registers in onCreate and unregisters in onDestroy.
 * Create shows the loading dialog and posts the name, isSecret, inviteType and current user id,
 * with GroupCreateCallback handling the reply.
 */
package com.selvono.android.common.ui.group;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.group.contacts.UserSelectHandler;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.Map;

/**
 * 创建群组界面
 */
public class GroupAddActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {
	TextView rangeText;
	RelativeLayout rangeLayout;
	EditText nameInput;

	int isSecret = 0; // 0:公开，1:私密
	/**
	 * Sent unchanged with every create request; no code in this class assigns it.
	 */
	int inviteType = 1;

	int currentUserId;
	int groupId;

	Dialog loadingDialog;
	EventBus eventBus;
	UserSelectHandler memberSelector;
	UserSelectHandler.SelectionDoneListener memberSelectListener = new GroupAddFinishListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// The creator id is read once here and reused for every create request.
		currentUserId = AppContext.getInstance().getCurrentUser().getUserId();
		eventBus = EventBus.getDefault();
		eventBus.register(this);
	}

	private void initViews() {
		rangeLayout = (RelativeLayout) findViewById(R.id.rl_group_range);
		rangeText = (TextView) findViewById(R.id.tv_group_range);
		nameInput = (EditText) findViewById(R.id.et_group_name);

		// progress
		loadingDialog = UIHelper.createLoadingDialog(this);

		// header
		TitleBarHelper.setTitleRes(R.string.title_add_group);
		TitleBarHelper.setRightTextRes(R.string.create);
		TitleBarHelper.setRightClickListener(this);

		rangeLayout.setOnClickListener(this);
		nameInput.addTextChangedListener(this);

		// 初始不可点击
		TitleBarHelper.setRightEnabled(false);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_group_add;
	}

	@Override
	public void onDestroy() {
		eventBus.unregister(this);
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Enabled for any non-empty text, spaces included, since nothing is trimmed here; the same
		// untrimmed text is sent at create.
		TitleBarHelper.setRightEnabled(s.length() > 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_group_range:
			Intent intent = new Intent(this, GroupRangeSelectActivity.class);
			// Passes the current choice so the selection screen can start from it.
			intent.putExtra("isSecret", isSecret);
			startActivity(intent);
			break;
		case R.id.tv_titlebar_right:
			loadingDialog.show();
			AppContext.getInstance().getPostRequest().createGroup(this, new GroupCreateCallback(this), nameInput.getText().toString(),
					isSecret, inviteType, currentUserId);
			break;
		}
	}

	/** 
	 * 接收类型选择 
	 */
	public void onEventMainThread(Map<String, Object> data) {
		// Only maps holding "isSecret" are used, and the value is unboxed from an Integer. A value
		// other than 0 or 1 is stored, but the label keeps its previous text.
		if (data != null && data.containsKey("isSecret")) {
			this.isSecret = (Integer)data.get("isSecret");
			if (this.isSecret == 0) {
				this.rangeText.setText(R.string.range_public);
			} else if (this.isSecret == 1) {
				this.rangeText.setText(R.string.range_private);
			}
		}

	}

}
