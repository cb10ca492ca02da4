/*
 * Auxiliary settings screen with a clear-cache row and two switches for preloading and picture
 * loading. Tapping the row opens a confirmation dialog whose listener is built with this activity.
 * clearCache shows a progress dialog and runs ClearCacheTask on a new thread. On back, the stored
 * picture-loading flag is posted on the default EventBus under isShowPic before the screen closes.
 */
package com.selvono.android.common.ui.homepage;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.entity.UserSetting;
import com.selvono.android.common.model.provider.UserSettingStore;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.switchbutton.SwitchButton;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.Map;

public class SettingAuxiliaryActivity extends BaseActivity implements
		View.OnClickListener {
	RelativeLayout clearCacheLayout;
	SwitchButton preloadSwitch;
	SwitchButton picLoadSwitch;
	Dialog progressDialog;

	UserSettingStore settingProvider;
	UserSetting userSetting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		loadSettings();
	}

	private void loadSettings() {
		// settingProvider is set in initViews, which onCreate runs first. Both switches show the
		// inverse of their stored flags, so checked means false.
		userSetting = settingProvider.loadSetting();
		preloadSwitch.setChecked(!userSetting.isIsPreLoad());
		picLoadSwitch.setChecked(!userSetting.isIsLoadPic());
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_setting_auxiliary;
	}

	private void initViews() {
		settingProvider = UserSettingStore.getInstance();

		clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cach);
		preloadSwitch = (SwitchButton) findViewById(R.id.sw_preload);
		picLoadSwitch = (SwitchButton) findViewById(R.id.sw_loadpic);

		TitleBarHelper.setTitleResource(R.string.title_activity_setting_auxiliary);

		clearCacheLayout.setOnClickListener(this);
		preloadSwitch
				.setOnCheckedChangeListener(new PreLoadCheckListener(this));
		picLoadSwitch
				.setOnCheckedChangeListener(new LoadPicCheckListener(this));
	}

	final void clearCache() {
		progressDialog = UIHelper.showProgressDialog(this, "正在清理中请稍等...", false);
		progressDialog.show();
		// The cache is cleared off the UI thread while the progress dialog stays up.
		new Thread(new ClearCacheTask(this)).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.layout_clear_cach:
			UIHelper.showConfirmDialogDefault(this, getString(R.string.hint),
					getString(R.string.clear_cach_hint), getString(R.string.ok),
					new ClearCacheDialogListener(this));
			break;
		}
	}

	Handler handler = new SettingAuxiliaryHandler(this);

	@Override
	public void onBackPressed() {
		Map<String, Object> map = new HashMap<String, Object>();
		// Posts the value from the userSetting object loaded in onCreate, so SettingActivity skips
		// this map because it has no IsNightMode key.
		map.put("isShowPic", userSetting.isIsLoadPic());
		EventBus.getDefault().post(map);

		super.onBackPressed();
	}
}
