/*
 * Routes app entry. As task root it opens the splash screen and stays open. Otherwise it picks the
 * main screen if the account is logged in, the saved-number login if a phone number is stored, or
 * the full login screen, and then finishes. onNewIntent always goes to the main screen. The static
 * helpers relaunch this activity with CLEAR_TOP and a LoginStyle extra.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.ui.MainActivity;

/**
 * 启动Activity
 *
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This branch does not call finish, so the activity stays under the splash screen.
        if (isTaskRoot()) {
            // 转到闪屏页面
            SplashActivity.start(this);
        } else {
            // 如果已登录转到主页面
            if (AppContext
                    .getInstance()
                    .getAccountService()
                    .isLoggedIn()) {
                // 转到主页面
                MainActivity.startMain(this, 1);
            } else if (getSharedPreferences("User", MODE_PRIVATE).getString("phone", "").length() > 0) {
                // 有保存的号码时转到保存号码的登录页面
                startActivity(new Intent(this, LoginSaveNumberActivity.class));
            } else {
                // 转到登录页面
                LoginActivity.start(this, false);
            }

            // 结束当前页面
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent leads to the main screen, whatever extras it carries, and then this
        // activity closes.
        MainActivity.startMain(this, 1);
        finish();
    }

    /**
     * 启动启动页面
     *
     * @param activity 启动页面的Activity
     * @param style 登录风格
     */
    public static void launchWithLoginStyle(Activity activity, int style) {
        Intent intent = new Intent(activity, LaunchActivity.class);
        intent.putExtra("LoginStyle", style);
        // setFlags replaces any existing flags before NO_ANIMATION is added. CLEAR_TOP removes the
        // activities above an existing LaunchActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * 启动启动页面
     *
     * @param activity 启动页面的Activity
     * @param needClose 为true时登录风格为1，否则为0
     */
    public static void launchWithCloseFlag(Activity activity, boolean needClose) {
        // true maps to style 1 and false to style 0; LoginActivity.onBackPressed and
        // LoginSaveNumberActivity.onBackPressed both pass false.
        if (needClose) {
            launchWithLoginStyle(activity, 1);
        } else {
            launchWithLoginStyle(activity, 0);
        }
    }

    /**
     * Left empty so the back key does nothing on this routing screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
