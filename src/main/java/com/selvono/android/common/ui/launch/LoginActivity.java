/*
 * Phone-and-password login screen that also offers social login, registration and a
 * forgot-password menu. onCreate sets the layout itself, then initViews binds the widgets and
 * routes every click to one LoginClickListener, and readNeedClose stores the IsNeedClose extra.
 * The activity watches the phone field to toggle the clear button and the login button, while a
 * separate LoginPasswordTextWatcher watches the password field. startWithListener stores a static
 * LoginCallback that is shared by all instances. When needClose is set, pressing back relaunches
 * LaunchActivity.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.entity.LoginWrapper;
import com.selvono.android.common.model.provider.ShareManager;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用程序的登录活动
 *
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    /**
     * Created as a field initializer, so it exists before onCreate and initViews can attach it to
     * each widget.
     */
    View.OnClickListener clickListener = new LoginClickListener(this);
    /** 电话输入框 */
    EditText phoneInput;

    /** 清除电话按钮 */
    private Button clearPhoneButton;

    /** 登录按钮 */
    private Button loginButton;

    /** 电话长度 */
    private int phoneLength;

    /** 密码输入框 */
    EditText passwordInput;

    /** 电话输入变化前的长度 */
    private int previousLength;

    /** 清除密码按钮 */
    Button clearPasswordButton;

    /** 正在登录状态 */
    Dialog loadingDialog;

    /** 错误日志记录工具 */
    ErrorLogger errorLogger = new ErrorLogger();

    /** 登录回调接口 */
    static LoginActivity.LoginCallback loginListener;

    /**
     * Never assigned in this class.
     */
    int loginStyle;

    /** 账号服务 */
    AccountService accountService;

    /** 是否需要关闭 */
    private boolean needClose;

    String savedNumber;

    /** 分享登录提供商 */
    ShareManager loginProvider;

    ResultCallback<String> smsCallback = new SocialLoginCallback(this);

    /** 登录回调 */
    ResultCallback<LoginWrapper> loginCallback = new com.selvono.android.common.ui.launch.LoginCallback(
            this);

    /** 注册按钮 */
    private Button registerButton;

    /** 忘记密码 */
    private TextView problemView;

    /** 新浪登录按钮 */
    private View sinaLoginView;

    /** QQ登录按钮 */
    private View qqLoginView;

    /** 状态表 */
    Map<String, Boolean> stateMap = new HashMap<String, Boolean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化界面
        setContentView(R.layout.activity_logins);

        // 初始化控件
        initViews();

        // 读取是否需要关闭
        readNeedClose();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 绑定控件
        sinaLoginView = findViewById(R.id.btn_login_sina);
        qqLoginView = findViewById(R.id.btn_login_qq);
        problemView = (TextView) findViewById(R.id.problem);
        registerButton = (Button) findViewById(R.id.btn_register);
        TextView backView = (TextView) findViewById(R.id.header_title);
        TextView tittleView = (TextView) findViewById(R.id.tittle);

        // 初始化控件
        loginProvider = AppContext.getInstance().getShareManager();
        accountService = AppContext.getInstance().getAccountService();
        tittleView.setText(R.string.app_name);
        phoneInput = (EditText) findViewById(R.id.editText_regisiterNumber);
        clearPhoneButton = (Button) findViewById(R.id.register_loginPw_clear);
        clearPasswordButton = (Button) findViewById(R.id.editText_passWordClear);

        // 电话输入后清除按钮可见
        clearPhoneButton.setOnClickListener(clickListener);
        loginButton = (Button) findViewById(R.id.registerBtn);

        // Starts disabled and becomes enabled only once the phone field has text.
        loginButton.setEnabled(false);
        passwordInput = (EditText) findViewById(R.id.editText_passWord);

        // 添加监听器
        phoneInput.addTextChangedListener(this);
        qqLoginView.setOnClickListener(clickListener);
        sinaLoginView.setOnClickListener(clickListener);
        problemView.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        clearPasswordButton.setOnClickListener(clickListener);

        // 创建登录状态
        loadingDialog = DialogFactory.createLoadingDialog(this,
                R.string.logining_please_wait);
        // The activity itself is registered only on the phone field, so password edits reach this
        // separate watcher and never the callbacks below.
        passwordInput.addTextChangedListener(new LoginPasswordTextWatcher(this));
    }

    /**
     * 读取是否需要关闭
     */
    private void readNeedClose() {
        // 获取是否需要关闭
        needClose = getIntent().getBooleanExtra("IsNeedClose", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示更多的忘记密码菜单
     */
    final void showForgotMenu() {
        // The position passed to LoginDialogClickListener follows this array order: 0 is forgot
        // password and 1 is SMS-code login. A checked index of -1 means no item is preselected.
        final String []itemArray = {
                "忘记密码", "用短信验证码登录"
        };

        // 设置简单表项
        ArrayAdapter<String> simpleAdapter = new ArrayAdapter<String>(this,
                R.layout.login_tvt, itemArray);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(simpleAdapter, -1,
                new LoginDialogClickListener(this));

        // 创建并显示菜单
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 显示登录界面
     *
     * @param activity 源活动
     * @param isNeedClose 返回时是否要关闭该Activity
     * @param listener 用户登录回调接口
     */
    public static void startWithListener(Activity activity, boolean isNeedClose,
            LoginActivity.LoginCallback listener) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("IsNeedClose", isNeedClose);

        // 保存监听器
        loginListener = listener;
        activity.startActivity(intent);

        // 过渡效果
        UIHelper.playActivityAnim(activity,
                                 UIHelper.AnimDisplayMode.PUSH_LEFT_ENTER);
    }

    /**
     * 显示登录界面
     *
     * @param activity 源活动
     * @param isNeedClose 返回时是否要关闭该Activity
     */
    public static void start(Activity activity, boolean isNeedClose) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("IsNeedClose", isNeedClose);
        activity.startActivity(intent);

        // 过渡效果
        UIHelper.playActivityAnim(activity,
                                 UIHelper.AnimDisplayMode.PUSH_LEFT_ENTER);
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first. With needClose set, LaunchActivity is then relaunched
        // with style 0 to route the user again.
        super.onBackPressed();

        // 需要关闭
        if (needClose) {
            LaunchActivity.launchWithCloseFlag(this, false);
        }
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreate calls setContentView directly.
        return 0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        phoneLength = s.length();

        // 手机号码长度大于0，显示清除按钮
        if (phoneLength > 0) {
            clearPhoneButton.setVisibility(View.VISIBLE);
            loginButton.setEnabled(true);
        } else {
            clearPhoneButton.setVisibility(View.GONE);
            loginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 登录回调接口
     *
     */
    public interface LoginCallback {
        /**
         * 已经登录
         */
        void onLoggedIn();
    }
}
