/*
 * Screen showing the user's own prizes, with score, nickname and avatar above them. The
 * JiFenDetail and the sign-in day count come from the launching intent, as written by start.
 * loadData builds a HouseMoneyAdapter over prizeList and asks the collection loader for the user's
 * prizes, passing both prize callbacks, each built with this activity. While registered, from
 * onCreate to onDestroy, any non-null Map posted on the default EventBus runs loadData again.
 */
package com.selvono.android.common.ui.setting.integral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.CollectionLoader;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.JiFenDetail;
import com.selvono.android.common.model.entity.UserPrize;
import com.selvono.android.common.ui.base.BaseLoadActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 我的宝贝
 */
public class ActivityHouseMoney extends BaseLoadActivity implements
		View.OnClickListener {

	private TextView scoreView;
	private TextView nameView;
	private ImageView iconView;
	private TextView makeMoneyButton;
	private JiFenDetail detail;
	private MyGridView gridView;
	private int signDays;
	private CollectionLoader requestManager;
	DisplayImageOptions imageOptions;
	ArrayList<UserPrize> prizeList = new ArrayList<UserPrize>();
	UserPrize[] prizes;
	HouseMoneyAdapter prizeAdapter;
	private EventBus eventBus = EventBus.getDefault();

	ResultCallback<UserPrize> prizesCallback = new PrizeListCallback(this);
	/**
	 * Both prize callbacks are passed together to loadUserPrizes in loadData, the list callback
	 * first.
	 */
	ResultCallback<UserPrize> exchangeCallback = new PrizeRefreshCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.eventBus.register(this);
		requestManager = AppContext.getInstance().getCollectionLoader();
		imageOptions = UIHelper.getManAvatarOptions();
		initTitle();
		initViews();
		// initViews must come first, because loadData sets the adapter on gridView and
		// showUserInfo writes to the views that initViews finds.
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
	}

	@SuppressLint("ResourceAsColor")
	public void loadData() {
		detail = (JiFenDetail) getIntent().getSerializableExtra("JiFenDetail");
		// The key "inSinDay" matches the one start writes; if the extra is missing, the value
		// falls back to -1.
		signDays = getIntent().getIntExtra("inSinDay", -1);
		titleBar.setTitleText("我的宝贝");
		// Every call builds a new adapter over the same prizeList, so a reload triggered by an
		// event swaps in a new adapter on the grid.
		prizeAdapter = new HouseMoneyAdapter(this,prizeList, detail);
		gridView.setAdapter(prizeAdapter);
		requestManager.loadUserPrizes(this, prizesCallback, exchangeCallback);
		showUserInfo();
	}

	void showUserInfo() {
		scoreView.setText(detail.getScore() + "");
		nameView.setText(detail.getNickName());
		ImageLoader
				.getInstance()
				.displayImage(UIHelper.getSmallImageUrl(detail.getIcon(), true), iconView,
						imageOptions);
	}
	

	@SuppressLint("ResourceAsColor") private void initViews() {
		scoreView = (TextView) findViewById(R.id.GoldMine);
		nameView = (TextView) findViewById(R.id.UserName);
		iconView = (ImageView) findViewById(R.id.UserPhoto);
		makeMoneyButton = (TextView) findViewById(R.id.makemoney);
		makeMoneyButton.setOnClickListener(this);
		gridView=(MyGridView) findViewById(R.id.gridview);
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.activity_money_mine;
	}

	/**
	 * EventBus calls this on the main thread for any posted Map. The map's contents are ignored; a
	 * non-null map alone re-reads the intent and asks for the prizes again.
	 */
	public void onEventMainThread(Map<String, Object> info) {
		if (info != null) {
			loadData();
		}
	}
	
	/**
	 * Writes the detail and day count under the keys that loadData reads, then plays the push-left
	 * animation right after startActivity.
	 */
	public static void start(Activity activity, JiFenDetail detail, int inSignDay) {
		Intent intent = new Intent(activity, ActivityHouseMoney.class);
		intent.putExtra("JiFenDetail", detail);
		intent.putExtra("inSinDay", inSignDay);
		activity.startActivity(intent);
		UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_LEFT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.makemoney:
			// The score is passed as a string, so a score of 120 arrives as "120", together with
			// the detail and the day count taken from the intent.
			if (detail != null) {
				ActivityPrizeCenter.startPrizeCenter(this,detail.getScore()+"", detail, signDays);
			}
			break;
		default:
			break;
		}
	}
}
