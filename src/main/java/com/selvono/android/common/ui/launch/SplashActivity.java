/*
 * Shows a splash image and, 2.5 seconds later, hands over to SplashTimerCallback through a weak
 * handler; it also starts ErrorLoggerService. The image comes from a stored file path when there
 * is one, or else from a bundled drawable.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.service.ErrorLoggerService;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

public class SplashActivity extends Activity {
    ImageView background;
    UIHelper.WeakHandler<UIHelper.MessageCallback> handler;
    public UIHelper.MessageCallback handlerCallback = new SplashTimerCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();

        // for记录错误日志
        Intent serviceIntent = new Intent(this, ErrorLoggerService.class);
        startService(serviceIntent);
    }

    private void initViews() {
        String imagePath = AppContext.getInstance().getSplashImageManager().getSplashImagePath(getApplicationContext());
        background = (ImageView) findViewById(R.id.bg_content);

        // An empty or null path falls back to the bundled background.
        if (TextUtils.isEmpty(imagePath)) {
            background.setImageResource(R.drawable.welcome_bg);
        }
        else {
            ImageLoader.getInstance().displayImage("file://" + imagePath, background, new ImageLoadListener(this));
        }
        handler = new UIHelper.WeakHandler<UIHelper.MessageCallback>(handlerCallback);
        // Clears any pending message 0 so only one delayed timeout is queued.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 2500);
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending timeout so the timer callback does not run after the user leaves
        // through LaunchActivity.
        if (handler != null) {
            handler.removeMessages(0);
        }
        LaunchActivity.launchWithCloseFlag(this, false);
        finish();

    }
}
