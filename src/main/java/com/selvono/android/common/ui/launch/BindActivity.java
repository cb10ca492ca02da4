/*
 * Lets a user type a name and a password and submit them to the account service's password login.
 * The submit button is enabled only while the password field holds non-blank text. onCreate runs
 * the base setup, then initViews fetches the account service, binds the widgets, records the page
 * and registers the activity as the password field's watcher. onClick checks both fields and hands
 * them to loginWithPassword with the shared BindAccountCallback. start opens the screen for a
 * result and plays the push-left-enter animation.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

/**
 * 绑定账号Activity
 * 
 */
public class BindActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener {

    /** 用户名输入框 */
    private EditText userNameInput;

    /** 用户密码输入框 */
    private EditText passwordInput;

    /** 注册按钮 */
    private Button registerButton;

    /** 绑定回调 */
    private ResultCallback<EntityWrapper> registerCallback = new BindAccountCallback(this);

    /**
     * Set in initViews, so onClick depends on onCreate having run first.
     */
    private AccountService accountService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化信息
        initViews();
    }

    /**
     * 初始化各种控件
     */
    private void initViews() {
        // 初始化账号服务
        accountService = AppContext.getInstance().getAccountService();

        // 绑定控件
        userNameInput = (EditText) findViewById(R.id.editText_regisitername);
        // Only the password field is watched, so a blank name never disables the button and is
        // caught in onClick instead.
        passwordInput = (EditText) findViewById(R.id.editText_passWord);
        registerButton = (Button) findViewById(R.id.registerBtn);
        registerButton.setOnClickListener(this);
        pageTracker.trackPage("绑定账号");

        // 设置监听器
        passwordInput.addTextChangedListener(this);
    }

    /**
     * 显示新页面
     * 
     * @param activity 源Activity
     */
    public static void start(Activity activity) {
        // The caller's onActivityResult receives request code 30001 when this screen returns. The
        // animation call comes after startActivityForResult so that it applies to this transition.
        activity.startActivityForResult(new Intent(activity,
                BindActivity.class), 30001);

        UIHelper.playActivityAnim(activity,
                UIHelper.AnimDisplayMode.PUSH_LEFT_ENTER);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    /**
     * The button state follows StringUtils3.isBlank on the whole current password text, not on the
     * single edit that fired the event.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 判断密码是否输入为空
        if (!StringUtils3.isBlank(s.toString())) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind;
    }

    @Override
    public void onClick(View view) {
        // 逐一获取控件ID
        switch (view.getId()) {
            case R.id.registerBtn:
                // 获取用户名密码
                String userName = userNameInput.getText().toString();
                String passWord = passwordInput.getText().toString();

                // 判断用户名是否为空
                if (StringUtils3.isBlank(userName)) {
                    UIHelper.showAlertDialog(context, "提示", "用户名不能为空");
                    break;
                }

                // 判断密码是否为空
                if (StringUtils3.isBlank(passWord)) {
                    UIHelper.showAlertDialog(context, "提示", "请输入密码");
                    break;
                }

                // 进行登录
                accountService.loginWithPassword(this, userName, passWord, 1,
                        registerCallback);
                break;
            default:
                break;
        }
    }
}
