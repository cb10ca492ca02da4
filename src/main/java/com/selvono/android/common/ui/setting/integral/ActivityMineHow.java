/*
 * Screen that explains the points rules in a WebView. It loads a page from the configured server
 * URL and sends an Appkey request header with it.
 */
package com.selvono.android.common.ui.setting.integral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.selvono.android.common.model.image.AppConfig;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分玩法说明
 */
public class ActivityMineHow extends BaseActivity {

	private WebView webView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadDescription();
	}

	public void loadDescription() {
		titleBar.setTitleText("怎么玩");
		webView=(WebView) findViewById(R.id.houwTo);
	    String serverUrl = AppConfig.getServerUrl();
	    Map<String,String> params = new HashMap<String,String>();
	    params.put("Appkey", "YOUR_APP_KEY");
	    // This loadUrl overload sends the map as extra HTTP request headers for this load only,
	    // not as query parameters.
	    webView.loadUrl(serverUrl+"/api/home/JiFenDescription",params);
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, ActivityMineHow.class);
		activity.startActivity(intent);
		UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_LEFT);
	}

	@Override
	public void onBackPressed() {
		// finish is called here rather than super.onBackPressed, so the push-right animation is
		// applied just after the screen closes.
		this.finish();
		UIHelper.playActivityAnim(this, UIHelper.AnimDisplayMode.PUSH_RIGHT);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_mine_how;
	}
}
