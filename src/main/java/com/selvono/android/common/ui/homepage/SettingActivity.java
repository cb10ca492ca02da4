/*
 * Settings screen that opens sub-screens from clickable rows and shows the user's avatar. The
 * profile and change-password rows act only when the account manager reports a login. Otherwise
 * the clicked row's id goes into pendingViewId and the login screen starts with loginListener.
 * onResume shows the logout row and its divider only while logged in. The activity registers on
 * the default EventBus in onCreate and unregisters in onDestroy. Posted UserDetail objects refresh
 * the avatar, and maps carrying an IsNightMode key recolor the page background and all rows,
 * dividers, arrows and texts.
 */
package com.selvono.android.common.ui.homepage;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.entity.UserDetail;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.launch.LoginActivity;
import com.selvono.android.common.ui.launch.SetPswActivity;
import com.selvono.android.common.ui.widget.switchbutton.SwitchButton;
import com.selvono.android.common.utils.BitmapHelper;
import com.selvono.android.rrsy.R;

import java.util.Map;

/**
 * The activity is its own click listener; initViews registers it on six rows, but not on the
 * connection row.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Re-read from the account manager before each use, so a login or logout made on another
	 * screen is picked up.
	 */
	boolean loggedIn = false;

	/**
	 * Handed to the login screen by goToLogin. It is built with a reference to this activity.
	 */
	LoginActivity.LoginCallback loginListener = new SettingLoginListener(this);
	/**
	 * The arrow, text and divider fields below are looked up in initViews and touched only by the
	 * night-mode handler. There are ten arrows, ten texts and eight dividers.
	 */
	private ImageView arrow9;
	private ImageView arrow8;
	private ImageView arrow7;
	private ImageView arrow6;
	private ImageView arrow5;
	private ImageView arrow4;
	private ImageView arrow3;
	private ImageView arrow2;
	private ImageView arrow1;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	private TextView text6;
	private TextView text7;
	private TextView text8;
	private TextView text9;
	private TextView text10;
	private ImageView divider1;
	private ImageView divider2;
	private ImageView divider3;
	private ImageView divider4;
	private ImageView divider5;
	private ImageView divider6;
	private ImageView divider7;
	private ImageView divider9;
	private ImageView arrow10;
	View myDataLayout;
	View versionLayout;
	View exitLayout;
	View auxiliaryLayout;
	ImageView headView;
	TextView versionText;

	private View browseLayout;
	private View settingLayout;
	private View connectLayout;
	private Resources resources;
	SwitchButton connectSwitch;
	UserDetail userDetail;
	EventBus eventBus;
	/**
	 * Becomes true once any event carrying IsNightMode arrives, whichever mode it carries.
	 */
	boolean nightMode = false;
	UserSetting userSetting;
	/**
	 * Holds the id of the profile or change-password row clicked while logged out. It is set
	 * before the login screen opens and is not cleared in this class.
	 */
	int pendingViewId;
	View changePasswordLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		eventBus = EventBus.getDefault();
		eventBus.register(this);

		// initViews must run first, because loadUserInfo and initData write into headView,
		// versionText and connectSwitch.
		initViews();

		loadUserInfo();

		initData();
	}

	private void initData() {
		resources = getResources();
		userSetting = UserSettingStore.getInstance().loadSetting();
		// The switch shows the inverse of the stored isIsHttpTest flag, so checked means the flag
		// is false.
		connectSwitch.setChecked(!userSetting.isIsHttpTest());
		// Attached after the initial setChecked, so loading the stored value cannot reach this
		// listener.
		connectSwitch
				.setOnCheckedChangeListener(new SettingCheckListener(this));
	}

	private void initViews() {

		headView = (ImageView) findViewById(R.id.head_view);
		versionText = (TextView) findViewById(R.id.Version);

		exitLayout = findViewById(R.id.exitly);
		settingLayout = findViewById(R.id.settingly);
		browseLayout = findViewById(R.id.browsesetting);
		myDataLayout = findViewById(R.id.mydataly);
		connectLayout = findViewById(R.id.coonectly);
		changePasswordLayout = findViewById(R.id.Changepassword);
		versionLayout = findViewById(R.id.versionly);

		divider1 = (ImageView) findViewById(R.id.divier1);
		divider2 = (ImageView) findViewById(R.id.divier2);
		divider3 = (ImageView) findViewById(R.id.divier3);
		divider4 = (ImageView) findViewById(R.id.divier4);
		divider5 = (ImageView) findViewById(R.id.divier5);
		divider6 = (ImageView) findViewById(R.id.divier6);
		divider7 = (ImageView) findViewById(R.id.divier7);
		divider9 = (ImageView) findViewById(R.id.divier9);

		arrow1 = (ImageView) findViewById(R.id.Arrow1);
		arrow2 = (ImageView) findViewById(R.id.Arrow2);
		arrow3 = (ImageView) findViewById(R.id.Arrow3);
		arrow4 = (ImageView) findViewById(R.id.Arrow4);
		arrow5 = (ImageView) findViewById(R.id.Arrow5);
		arrow6 = (ImageView) findViewById(R.id.Arrow6);
		arrow7 = (ImageView) findViewById(R.id.Arrow7);
		arrow8 = (ImageView) findViewById(R.id.Arrow8);
		arrow9 = (ImageView) findViewById(R.id.Arrow9);
		arrow10 = (ImageView) findViewById(R.id.Arrow10);

		text1 = (TextView) findViewById(R.id.txt1);
		text2 = (TextView) findViewById(R.id.txt2);
		text3 = (TextView) findViewById(R.id.txt3);
		text4 = (TextView) findViewById(R.id.txt4);
		text5 = (TextView) findViewById(R.id.txt5);
		text6 = (TextView) findViewById(R.id.txt6);
		text7 = (TextView) findViewById(R.id.txt7);
		text8 = (TextView) findViewById(R.id.txt8);
		text9 = (TextView) findViewById(R.id.txt9);
		text10 = (TextView) findViewById(R.id.txt10);

		auxiliaryLayout = findViewById(R.id.layout_auxiliary);
		connectSwitch = (SwitchButton) findViewById(R.id.sw_connect_inner);

		exitLayout.setOnClickListener(this);
		myDataLayout.setOnClickListener(this);
		changePasswordLayout.setOnClickListener(this);
		browseLayout.setOnClickListener(this);
		auxiliaryLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);

		connectLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Login state is re-read on every click, since it may have changed since the last check.
		loggedIn = AppContext.getInstance().getAccountManager().isLoggedIn();

		Intent intent;
		switch (v.getId()) {
		// When logged out, the row is remembered and login opens; the row's own action is not run
		// here.
		case R.id.mydataly:
			if (loggedIn) {
				openMineSettings();
			} else {
				pendingViewId = R.id.mydataly;
				goToLogin();
			}
			break;
		case R.id.Changepassword:
			if (loggedIn) {
				intent = new Intent(this, SetPswActivity.class );
				startActivityForResult(intent, 111);
			} else {
				pendingViewId = R.id.Changepassword;
				goToLogin();
			}

			break;
		// The browsing, auxiliary and version screens open without a login check.
		case R.id.browsesetting:
			intent = new Intent(this, BrowingSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_auxiliary:
			intent = new Intent(this, SettingAuxiliaryActivity.class);
			startActivity(intent);
			break;
		case R.id.versionly:
			startActivity(new Intent(this, VersionActivity.class));
			break;
		// Logout happens only when logged in. While logged out, onResume hides this row anyway.
		case R.id.exitly:
			if (loggedIn)
				AppContext.getInstance().getAccountManager().logout(this);
			break;
		}
	}

	/**
	 * Opens the login screen with true and loginListener.
	 */
	protected void goToLogin() {
		LoginActivity.startWithListener(this, true, loginListener);
	}

	/**
	 * The avatar loads only when logged in. A logged-out start keeps the layout's image until a
	 * UserDetail event arrives.
	 */
	private void loadUserInfo() {
		loggedIn = AppContext.getInstance().getAccountManager().isLoggedIn();

		if (loggedIn) {
			userDetail = AppContext.getInstance().getAccountManager().getCurrentUser();
			BitmapHelper.displayImage(userDetail.getIcon(), headView);
		}

		// Both the title and the version label are fixed strings, not read from resources or
		// package data.
		TitleBarHelper.setTitleText("设置");
		versionText.setText("v1");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to this screen. That way the logout row and divider7 follow a login
		// or logout done elsewhere, such as on the login screen opened from goToLogin.
		loggedIn = AppContext.getInstance().getAccountManager().isLoggedIn();

		if (loggedIn) {
			exitLayout.setVisibility(View.VISIBLE);
			divider7.setVisibility(View.VISIBLE);
		} else {
			exitLayout.setVisibility(View.GONE);
			divider7.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from onClick when the profile row is tapped while logged in.
	 */
	final void openMineSettings() {
		startActivity(new Intent(this, SettingMineActivity.class));
	}

	@Override
	public int getLayoutId() {
		return R.layout.setting;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the bus stops delivering events to this
		// destroyed activity.
		eventBus.unregister(this);
	}

	public void onEventMainThread(UserDetail detail) {
		// Refreshes the avatar from any UserDetail posted on the bus.
		BitmapHelper.displayImage(detail.getIcon(), headView);
	}

	public void onEventMainThread(Map<String, Object> map) {
		// Other maps share this bus; SettingAuxiliaryActivity posts one keyed isShowPic. Any map
		// without IsNightMode is therefore ignored.
		if (!map.containsKey("IsNightMode")) {
			return;
		}

		nightMode = true;

		// The value is cast to Boolean and unboxed, so the poster must store a non-null Boolean
		// under this key.
		boolean isNightMode = (Boolean) map.get("IsNightMode");
		if (isNightMode) {
			settingLayout.setBackgroundResource(R.color.bg_commen_list_night);
			setNightModeOn();
		} else {
			settingLayout.setBackgroundResource(R.color.app_bg);
			setNightModeOff();
		}

		// The seven rows, eight dividers, ten arrows and ten texts each swap between a night
		// resource and a day resource.
		setItemNightMode(myDataLayout, isNightMode);
		setItemNightMode(versionLayout, isNightMode);
		setItemNightMode(exitLayout, isNightMode);
		setItemNightMode(auxiliaryLayout, isNightMode);
		setItemNightMode(browseLayout, isNightMode);
		setItemNightMode(connectLayout, isNightMode);
		setItemNightMode(changePasswordLayout, isNightMode);

		setDividerNightMode(divider1, isNightMode);
		setDividerNightMode(divider2, isNightMode);
		setDividerNightMode(divider3, isNightMode);
		setDividerNightMode(divider4, isNightMode);
		setDividerNightMode(divider5, isNightMode);
		setDividerNightMode(divider6, isNightMode);
		setDividerNightMode(divider7, isNightMode);
		setDividerNightMode(divider9, isNightMode);

		setArrowNightMode(arrow1, isNightMode);
		setArrowNightMode(arrow2, isNightMode);
		setArrowNightMode(arrow3, isNightMode);
		setArrowNightMode(arrow4, isNightMode);
		setArrowNightMode(arrow5, isNightMode);
		setArrowNightMode(arrow6, isNightMode);
		setArrowNightMode(arrow7, isNightMode);
		setArrowNightMode(arrow8, isNightMode);
		setArrowNightMode(arrow9, isNightMode);
		setArrowNightMode(arrow10, isNightMode);

		setTextNightMode(text1, isNightMode);
		setTextNightMode(text2, isNightMode);
		setTextNightMode(text3, isNightMode);
		setTextNightMode(text4, isNightMode);
		setTextNightMode(text5, isNightMode);
		setTextNightMode(text6, isNightMode);
		setTextNightMode(text7, isNightMode);
		setTextNightMode(text8, isNightMode);
		setTextNightMode(text9, isNightMode);
		setTextNightMode(text10, isNightMode);
	}

	/**
	 * Reads colors through resources, which initData assigns, so this must not run before
	 * initData.
	 */
	private void setTextNightMode(TextView view, boolean isNightMode) {
		if (isNightMode)
			view.setTextColor(resources.getColor(R.color.circle_header_title_night));
		else
			view.setTextColor(resources.getColor(R.color.black));
	}

	/**
	 * Arrows swap between two drawables by mode.
	 */
	private void setArrowNightMode(ImageView view, boolean isNightMode) {
		if (isNightMode) {
			view.setImageResource(R.drawable.icon_arrow_right_1);
		} else {
			view.setImageResource(R.drawable.icon_frs_ba_arrows);
		}
	}

	/**
	 * Rows swap between a night selector background and a day selector background.
	 */
	private void setItemNightMode(View view, boolean isNightMode) {
		if (isNightMode) {
			view.setBackgroundResource(R.drawable.night_bg_item_selector);
		} else {
			view.setBackgroundResource(R.drawable.bg_item_selector);
		}
	}

	/**
	 * Dividers swap between two images by mode.
	 */
	private void setDividerNightMode(ImageView view, boolean isNightMode) {
		if (isNightMode) {
			view.setImageResource(R.drawable.line_allsproutpop_dropdown);
		} else {
			view.setImageResource(R.drawable.setting_item_diver);
		}
	}
}
