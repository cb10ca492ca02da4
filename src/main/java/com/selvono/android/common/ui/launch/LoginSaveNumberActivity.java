/*
 * Quick re-login for a phone number saved in the private "User" preferences. It shows the stored
 * avatar and number, and the user only types a password before loginByPhone is called. A bottom
 * panel of options slides in when changeNumber or renumberPassWord is tapped, each in its own
 * mode. hidePanel starts the exit animation, and the panel is actually hidden in onAnimationEnd.
 * panelVisible records whether the panel is open and is reset in onResume. Pressing back closes
 * the panel, finishes the screen and relaunches LaunchActivity.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

/**
 * 登录保存Activity
 * 
 */
public class LoginSaveNumberActivity extends Activity implements TextWatcher,
        View.OnClickListener, View.OnTouchListener, Animation.AnimationListener {

    /** 头像框 */
    private ImageView avatarView;

    /** 电话号码显示 */
    private TextView phoneView;

    /** 主要内容 */
    private LinearLayout activityLayout;

    /** 登录框 */
    private LinearLayout loginPanel;

    /** 更改号码按钮 */
    private TextView changeNumberView;

    /** 注册登录 */
    private Button loginRegisterButton;

    /** 头像显示配置 */
    private DisplayImageOptions avatarOptions;

    /** 取消按钮 */
    private Button cancelButton;

    /** 手机号码登录 */
    private Button phoneNumberButton;

    /** 登录框中的第二个选项按钮 */
    private Button louBaButton;

    /** 清空密码按钮 */
    private Button clearPasswordButton;

    /** 入场动画 */
    private Animation enterAnimation = null;

    /** 退出效果 */
    private Animation exitAnimation = null;

    /** 登录框是否可见 */
    private boolean panelVisible = false;

    /** 密码输入框 */
    private EditText passwordInput = null;

    /** 手机号码登录按钮 */
    private Button phoneLoginButton;

    /** 账号服务 */
    private AccountService accountService = null;

    /** 对话框 */
    private Dialog pendingDialog = null;

    /** 对话框 */
    Dialog progressDialog = null;

    /** 保存的号码 */
    private String phone;

    /** 是否为重置密码模式 */
    private boolean renumberMode = false;

    /** 重置密码文字 */
    private TextView renumberView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(R.layout.activity_loginsavenumber);

        // 初始化界面
        initViews();

        // 获取账号服务
        accountService = AppContext.getInstance().getAccountService();
    }

    @Override
    protected void onResume() {
        // Returning from another screen, such as LoginActivity opened from the panel, counts the
        // panel as closed, so the next changeNumber tap opens it instead of hiding it.
        panelVisible = false;
        super.onResume();
    }

    /**
     * 初始化View
     */
    public void initViews() {
        // 初始化控件
        loginRegisterButton = (Button)findViewById(R.id.loginRegister);
        loginRegisterButton.setOnClickListener(this);

        // 初始化按钮
        changeNumberView = (TextView)findViewById(R.id.changeNumber);
        changeNumberView.setOnClickListener(this);
        avatarView = (ImageView)findViewById(R.id.loginIcon);
        phoneView = (TextView)findViewById(R.id.loginPhone);
        loginPanel = (LinearLayout)findViewById(R.id.login);
        activityLayout = (LinearLayout)findViewById(R.id.activityLayout);
        activityLayout.setOnClickListener(this);

        // 取消按钮
        cancelButton = (Button)findViewById(R.id.login_cancel);
        cancelButton.setOnTouchListener(this);

        // 手机号码按钮
        phoneNumberButton = (Button)findViewById(R.id.login_phoneNumber);
        phoneNumberButton.setOnClickListener(this);

        louBaButton = (Button)findViewById(R.id.login_louBaNumber);
        louBaButton.setOnClickListener(this);
        phoneLoginButton = (Button)findViewById(R.id.phoneLogin);
        phoneLoginButton.setOnClickListener(this);
        phoneLoginButton.setEnabled(false);

        // 密码框
        passwordInput = (EditText)findViewById(R.id.loginPassWord);
        clearPasswordButton = (Button)findViewById(R.id.loginPw_clear);
        clearPasswordButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(this);

        // 效果设置
        enterAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.dialog_enter);
        exitAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.dialog_exit);
        exitAnimation.setAnimationListener(this);

        // 重置密码文字
        renumberView = (TextView)findViewById(R.id.renumberPassWord);
        renumberView.setOnClickListener(this);

        // 读取保存的头像与号码
        SharedPreferences user = getSharedPreferences("User", MODE_PRIVATE);
        // Both values default to an empty string. The stub, empty-URI and failure images are all
        // the same avatar background, so a missing icon still shows a placeholder.
        String icon = user.getString("icon", "");
        phone = user.getString("phone", "");

        // 设置头像显示选项
        avatarOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.account_avatar_bg)
                .showImageForEmptyUri(R.drawable.account_avatar_bg)
                .showImageOnFail(R.drawable.account_avatar_bg)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisc().build();

        // 头像显示
        ImageLoader.getInstance().displayImage(
                UIHelper.getSmallImageUrl(icon, true), avatarView, avatarOptions);
        // For example, a stored phone of 123 is shown as "+86 123". An empty preference shows just
        // "+86 ".
        phoneView.setText("+86" + " " + phone);
    }

    @Override
    public void onClick(View v) {
        // 获取控件ID
        switch (v.getId()) {
            // The first tap opens the panel in normal mode. A tap while it is open hides it
            // instead, so this view works as a toggle.
            case R.id.changeNumber:
                // 控件不可见
                if (panelVisible == false) {
                    renumberMode = false;
                    phoneNumberButton.setVisibility(View.VISIBLE);
                    louBaButton.setText(R.string.activity_numberLoginType);
                    // 界面切换
                    loginPanel.setVisibility(View.VISIBLE);
                    loginPanel.startAnimation(enterAnimation);
                    // Fill-after keeps the panel at the animation's end position instead of
                    // snapping back once the animation finishes.
                    enterAnimation.setFillAfter(true);
                    panelVisible = true;
                    loginPanel.bringToFront();

                    // 获取输入管理器
                    ((InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.SHOW_FORCED);
                } else {
                    hidePanel();
                    break;
                }
                break;
            case R.id.loginPw_clear:
                passwordInput.setText("");
                break;
            case R.id.phoneLogin:
                // A new loading dialog is built on each tap. The login always uses the saved
                // number and the trimmed password, and SavedNumberLoginCallback receives the
                // result.
                progressDialog = DialogFactory.createLoadingDialog(this, R.string.logining_please_wait);
                progressDialog.show();
                accountService.loginByPhone(this, new SavedNumberLoginCallback(this), phone,
                        passwordInput.getText().toString().trim());
                break;
            case R.id.renumberPassWord:
                if (panelVisible == false) {
                    // Password-reset mode hides the phone-number option and relabels the second
                    // button. login_louBaNumber reads renumberMode later to tell the two modes
                    // apart.
                    renumberMode = true;
                    phoneNumberButton.setVisibility(View.GONE);
                    louBaButton.setText(R.string.dialog_clearPassWordLogin);

                    // 界面切换
                    loginPanel.setVisibility(View.VISIBLE);
                    loginPanel.startAnimation(enterAnimation);
                    enterAnimation.setFillAfter(true);
                    panelVisible = true;
                    loginPanel.bringToFront();

                    // 获取输入法管理器
                    ((InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.SHOW_FORCED);
                } else {
                    hidePanel();
                    break;
                }
                break;
            // 手机号码
            case R.id.login_phoneNumber:
                // Ignored while the panel is closed, so only the visible option opens the full
                // login screen.
                if (panelVisible) {
                    LoginActivity.start(this, false);
                }
                break;
            case R.id.login_louBaNumber:
                if ((panelVisible && !renumberMode) || !panelVisible) {

                }
                break;
            // 取消按钮
            case R.id.login_cancel:
                if (panelVisible) {
                    // 隐藏对话框
                    hidePanel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏控件
     */
    void hidePanel() {
        // The flag drops at once, but the panel stays on screen until onAnimationEnd hides it, so
        // a reopen tap during the exit animation is treated as an open.
        panelVisible = false;
        loginPanel.startAnimation(exitAnimation);
        exitAnimation.setFillAfter(true);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {
        // Whitespace-only input trims to length 0, which keeps login disabled and the clear button
        // hidden. Any other character enables login, turns its text opaque white (0xFFFFFFFF) and
        // shows the clear button.
        final String password = s.toString().trim();

        // 判断密码是否为空
        if (password.length() > 0) {
            phoneLoginButton.setEnabled(true);
            phoneLoginButton.setTextColor(0xFFFFFFFF);
            clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            phoneLoginButton.setEnabled(false);
            phoneLoginButton.setTextColor(getResources().getColor(
                    R.color.btn_enable));
            clearPasswordButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Only exitAnimation has this listener, so the panel is hidden when an exit ends, never
        // after an enter.
        loginPanel.setVisibility(View.GONE);
        activityLayout.bringToFront();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Runs on every touch event on the cancel button, not only on a completed tap. Returning
        // false leaves the event unconsumed for other handling.
        this.hidePanel();
        return false;
    }

    @Override
    public void onBackPressed() {
        if (panelVisible) {
            hidePanel();
        }
        // super finishes the screen, and LaunchActivity is then relaunched with style 0 to pick
        // the next entry screen.
        super.onBackPressed();

        LaunchActivity.launchWithCloseFlag(this, false);
    }
}
