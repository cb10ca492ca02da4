/*
 * Lets the user choose whether a new group is public or private, and reports the choice over the
 * event bus. The starting choice comes from the isSecret intent extra. Each tap on a row updates
 * isSecret together with the check marks and prompt text. The title bar's right button posts a map
 * holding isSecret and then closes the screen.
 */
package com.selvono.android.common.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.Map;

public class GroupRangeSelectActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout publicLayout;
	RelativeLayout privateLayout;
	ImageView privateCheck;
	ImageView publicCheck;
	TextView promptText;
	int isSecret;
	int	defaultSecret=1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first, since applyPrivacy writes to the check and prompt views it
		// looks up.
		initViews();
		// 判断是否显示私密社交圈选项
		applyPrivacy();
	}

	private void applyPrivacy(){
		// A missing extra reads as 0, so the screen opens on the public choice; any nonzero value
		// selects private.
		isSecret = getIntent().getIntExtra("isSecret", 0);
		if(isSecret == 0){
			privateCheck.setVisibility(View.GONE);
			publicCheck.setVisibility(View.VISIBLE);
			promptText.setText(R.string.promt_public);
		}else{
			privateCheck.setVisibility(View.VISIBLE);
			publicCheck.setVisibility(View.GONE);
			promptText.setText(R.string.promt_private);
		}
	}
	
	private void initViews() {
		publicLayout = (RelativeLayout) findViewById(R.id.rl_public);
		privateLayout = (RelativeLayout) findViewById(R.id.rl_private);
		privateCheck =(ImageView) findViewById(R.id.iv_select_private);
		publicCheck = (ImageView) findViewById(R.id.iv_select_public);
		promptText = (TextView) findViewById(R.id.tv_promt);
		TitleBarHelper.setTitleText(R.string.title_add_group);
		TitleBarHelper.setRightText(R.string.finish);
		TitleBarHelper.setRightTextClickListener(this);
		publicLayout.setOnClickListener(this);
		privateLayout.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_group_range_select;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 公开
		case R.id.rl_public:
			isSecret = 0;
			privateCheck.setVisibility(View.GONE);
			publicCheck.setVisibility(View.VISIBLE);
			promptText.setText(R.string.promt_public);
			break;
		// 私密
		case R.id.rl_private:
			isSecret = 1;
			privateCheck.setVisibility(View.VISIBLE);
			publicCheck.setVisibility(View.GONE);
			promptText.setText(R.string.promt_private);
			break;
		// The posted map has the single key isSecret: 0 after a public tap and 1 after a private
		// tap. If no row was tapped, it keeps the intent value unchanged.
		case R.id.tv_titlebar_right:
			Map<String, Object> eventMap = new HashMap<String, Object>();
			eventMap.put("isSecret", isSecret);
			EventBus.getDefault().post(eventMap);
			finish();
			break;
		default:
			break;
		}
	}
}
