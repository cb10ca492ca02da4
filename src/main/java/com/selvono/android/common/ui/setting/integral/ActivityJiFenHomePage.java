/*
 * Home screen of the points section. It shows the score, nickname and sign-in state, and links to
 * the prize center, the user's own prizes and sign-in. loadData asks the collection loader for the
 * JiFenDetail and passes two detail callbacks built with this activity. This class only reads
 * detail and signedDays; they are package-visible fields that those callbacks can reach.
 * onActivityResult takes spent points off the displayed score, and any non-null Map on the default
 * EventBus reloads the detail.
 */
package com.selvono.android.common.ui.setting.integral;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.JiFenDetail;
import com.selvono.android.common.model.entity.JiFenDetailWrapper;
import com.selvono.android.common.model.entity.SignResult;
import com.selvono.android.common.model.entity.SignScoreWrapper;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.ui.base.BaseLoadActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 积分主页面
 */
public class ActivityJiFenHomePage extends BaseLoadActivity implements
		View.OnClickListener {
	private TextView scoreView;
	private TextView nameView;
	private TextView makeMoneyButton;
	private TextView signButton;
	private TextView signText;
	private TextView mineButton;
	DisplayImageOptions imageOptions;
	JiFenDetail detail;
	int signedDays;
	UserPrize[] prizes;
	ArrayList<UserPrize> prizeList = new ArrayList<UserPrize>();
	JiFenPrizeAdapter prizeAdapter;
	// 奖品Grid
	MyGridView gridView;
	// 请求管理器
	CollectionLoader requestManager;
	private EventBus eventBus = EventBus.getDefault();
	/**
	 * The two detail callbacks go to loadJiFenDetail together, the refresh one first.
	 */
	ResultCallback<JiFenDetailWrapper> loadDetailCallback = new HomePageCallback(
			this);
	ResultCallback<JiFenDetailWrapper> refreshDetailCallback = new HomePageLoadCallback(
			this);
	ResultCallback<SignResult> signCallback = new SignCallback(this);
	ResultCallback<SignScoreWrapper> signScoreCallback = new SignScoreCallback(
			this);
	ResultCallback<UserPrize> prizesCallback = new PrizeCallback(this);
	ResultCallback<UserPrize> prizesRefreshCallback = new PrizeRefreshCallback2(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.eventBus.register(this);
		requestManager = AppContext.getInstance().getCollectionLoader();
		imageOptions = UIHelper.getDefaultOptions();
		initTitle();
		initViews();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.eventBus.unregister(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		UIHelper.playActivityAnim(this, UIHelper.AnimDisplayMode.PUSH_RIGHT);
	}

	@Override
	public void initData() {
		// initData reloads in the same way that onCreate does.
		loadData();
	}

	@SuppressLint("ResourceAsColor")
	public void loadData() {
		titleBar.setTitleText("积分商城");
		requestManager.loadJiFenDetail(this, refreshDetailCallback, loadDetailCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 30002 is handled. The returned intent carries the points spent under
		// "JIFEN", which defaults to 0. For example, a score of 500 with JIFEN 120 becomes 380 and
		// is shown at once.
		if (resultCode == 30002) {
			int score = data.getIntExtra("JIFEN", 0);
			detail.setScore(detail.getScore() - score);
			scoreView.setText(detail.getScore() + "");
		}
	}

	final void showUserInfo() {
		scoreView.setText(detail.getScore() + "");
		nameView.setText(detail.getNickName());
		// A count of 0 keeps the button able to sign in. Any other count disables it and puts the
		// number of consecutive days into signText.
		if (signedDays == 0) {
			signText.setText("今天还未签到");
			signButton.setText("立刻签到");
		} else {
			signButton.setEnabled(false);
			signButton.setText("已签到");
			signText.setText("你已经连续签到" + signedDays + "天");
		}
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		scoreView = (TextView) findViewById(R.id.GoldMine);
		nameView = (TextView) findViewById(R.id.UserName);
		makeMoneyButton = (TextView) findViewById(R.id.makemoney);
		signButton = (TextView) findViewById(R.id.txt_sign);
		signText = (TextView) findViewById(R.id.sign);
		mineButton = (TextView) findViewById(R.id.getmine);
		makeMoneyButton.setOnClickListener(this);
		mineButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		gridView = (MyGridView) findViewById(R.id.gridview);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_jifen;
	}

	public void onEventMainThread(Map<String, Object> info) {
		if (info != null) {
			loadData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.makemoney:
			if (detail != null) {
				ActivityPrizeCenter.startPrizeCenter(this,detail.getScore()+"", detail,signedDays);
			}
			break;
		case R.id.getmine:
			// Passes the current detail and day count, which ActivityHouseMoney reads back from
			// its intent under the keys set by its start.
			ActivityHouseMoney.start(this, detail, signedDays);
			break;
		case R.id.txt_sign:
			// With a non-zero count the click does nothing, in addition to showUserInfo having
			// disabled the button.
			if (signedDays == 0) {
				this.requestManager.getSignScore(this, signScoreCallback);
			}
			break;
		default:
			break;
		}
	}

}
