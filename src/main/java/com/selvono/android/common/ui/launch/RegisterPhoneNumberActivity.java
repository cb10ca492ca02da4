/*
 * Collects and formats a mobile number, then starts the captcha step for the flow named by the
 * "style" extra. onResume reads the style and relabels the screen. onClick validates the number,
 * then either checks registration through the AccountService (register) or asks a VerifyCodeHelper
 * to confirm sending a code (password reset or login). goToCaptcha hands the number and style to
 * MatchingCaptchaActivity and closes this screen; launch opens this screen for the login or
 * register flow.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.CustomDialog;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

/**
 * 手机注册界面
 */

public class RegisterPhoneNumberActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
	CompoundButton.OnCheckedChangeListener {
    private TextView topText;
    private View rootView = null;
    private Button nextButton = null;
    private TextView titleText = null;
    private Button clearButton;
    private EditText passwordInput;
    EditText phoneInput = null;
    private TextView clauseText = null;
    private TextView otherLoginType;
    private AccountService userService = null;
    private CustomDialog dialogBuilder = null;
    /**
     * Starts true, so before any checkbox change a non-empty number alone enables the next button.
     */
    private boolean agreed = true;
    /**
     * Text length taken in beforeTextChanged; onTextChanged compares it with currentLength to tell
     * typing from deleting.
     */
    private int previousLength;
    private int currentLength = 0;
    Dialog loadingDialog;
    private LinearLayout passwordLayout;
    private TextView loginProblemText;
    private Dialog progressDialog = null;
    private String style = null;
    private LinearLayout xyInfoLayout = null;
    VerifyCodeHelper  callback=new RegisterVerifyHelper(this, this);
    ErrorLogger errorLogger =new ErrorLogger();

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	initViews();
    }

    // for验证手机号
    public void initViews() {
	titleText = (TextView) findViewById(R.id.header_title);
	topText = (TextView) findViewById(R.id.top_text);
	nextButton = (Button) findViewById(R.id.registerBtn);

	nextButton.setEnabled(false);
	titleText.setText(R.string.activity_phonenumberregister_title);
	titleText.setGravity(Gravity.RIGHT);
	nextButton.setOnClickListener(this);

	phoneInput = (EditText) findViewById(R.id.editText_regisiterNumber);
	phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
	phoneInput.addTextChangedListener(this);

	passwordLayout = (LinearLayout) findViewById(R.id.passwordLayout);
	passwordLayout.setVisibility(View.GONE);
	passwordInput = (EditText) findViewById(R.id.editText_passWord);

	clauseText = (TextView) findViewById(R.id.textView_register_clause);
	String clauseContent ="点击上面的注册按钮，即表示你同意《厦门"+getResources().getString(R.string.app_name)+"软件许可及服务协议》";
	SpannableString clause = new SpannableString(clauseContent);
	URLSpan urlSpan = new URLSpan("http://www.baidu.com");
	// The link and color start at index 16, the opening title bracket after the fixed prefix, and
	// run to the end of the text.
	clause.setSpan(urlSpan, 16, clauseContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	ForegroundColorSpan color = new ForegroundColorSpan(Color.rgb(0x2f, 0x61, 0x86));
	clause.setSpan(color, 16, clauseContent.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	clauseText.setText(clause);
	clauseText.setOnClickListener(this);

	loginProblemText = (TextView) findViewById(R.id.loginProblem);
	loginProblemText.setOnClickListener(this);
	loginProblemText.setVisibility(View.GONE);

	otherLoginType = (TextView) findViewById(R.id.otherLoginType);
	otherLoginType.setOnClickListener(this);

	userService = AppContext.getInstance().getAccountService();
	//设置同意协议布局
	xyInfoLayout = (LinearLayout) findViewById(R.id.xy_info);
	//输入框输入手机号后出现清除按钮
	clearButton = (Button)findViewById(R.id.register_loginPw_clear);
	clearButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
	// The style is read here, not in initViews; onClick depends on it, and an intent without a
	// "style" extra throws here.
	style = this.getIntent().getExtras().getString("style");
	// Password reset and login both relabel the button and hide the agreement block; only the
	// reset flow also replaces the top text.
	if(style.equals("fogetPsw"))
	{
	    nextButton.setText("下一步");
	    xyInfoLayout.setVisibility(View.GONE);
	    xyInfoLayout.setClickable(false);
	    topText.setText("为了验证您的身份,我们将会发送短信验证码");
	}
	// for登录
	if (style.equals("login"))
	{
	    nextButton.setText("下一步");
	    xyInfoLayout.setVisibility(View.GONE);
	    xyInfoLayout.setClickable(false);
	}
	super.onResume();
    }

    @Override
    public void onClick(View v) {

	switch (v.getId()) {

	case R.id.registerBtn:
	    // Spaces added by onTextChanged are removed, so "138 0013 8000" is checked as
	    // "13800138000": it must start with 1 and be exactly 11 characters long.
	    String phoneNumber = phoneInput.getText().toString().trim().replace(" ", "");
	    if (phoneNumber.startsWith("1") && phoneNumber.length() == 11) {

		if (style.equals("register")) {
		    // The loading dialog is created only in this branch.
		    loadingDialog = DialogFactory.createLoadingDialog(this, getResources().getString(R.string.activity_register_hold));
		    loadingDialog.show();
		    // 验证手机号是否注册过
		    errorLogger.setStep("验证是否注册过");
		    errorLogger.setRequestParameter(phoneNumber);
		    // PhoneCheckCallback gets the number so it can carry the flow on once the registration
		    // check answers.
		    userService.checkPhoneRegistered(this, new PhoneCheckCallback(this, phoneNumber),
			    phoneNumber);
		}
		else
		{
		    // Flow codes match MatchingCaptchaActivity: 1 for password reset, 2 for any other
		    // style that is not register.
		    if(style.equals("fogetPsw"))
		    {
			callback.showSendConfirm(phoneNumber,1);
		    }
		    else
		    {
			callback.showSendConfirm(phoneNumber,2);
		    }
		}
	    }
	    else
	    {
		UIHelper.showAlertDialog(this.context,
			getResources().getString(R.string.activity_phoenNumber_error),
			getResources().getString(R.string.activity_phoneNumber_nullity));
	    }
	    break;
	    // 清除帐号输入框内容
	case R.id.register_loginPw_clear:
	    phoneInput.setText("");
	    break;
	case R.id.otherLoginType:
	    startActivity(new Intent(this, LoginActivity.class));//跳转到登录界面
	    UIHelper.playActivityAnim(this, UIHelper.AnimDisplayMode.PUSH_LEFT);
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	// Next is enabled only when the box is checked and the field is non-empty; the choice is kept
	// for onTextChanged.
	if (isChecked == true && currentLength > 0) {
	    nextButton.setEnabled(true);
	} else {
	    nextButton.setEnabled(false);
	}
	agreed = isChecked;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	currentLength = s.length();
	// The clear and next buttons both need non-empty text and agreement.
	if (currentLength > 0 && agreed) {
	    clearButton.setVisibility(View.VISIBLE);
	    nextButton.setEnabled(true);
	} else {
	    clearButton.setVisibility(View.GONE);
	    nextButton.setEnabled(false);
	}
	if (currentLength > 0) {
	    phoneInput.setTextSize(18);
	}else{
	    phoneInput.setTextSize(16);
	}

	// Adds a space after the third digit when typing reaches four characters, e.g. "1381" becomes
	// "138 1".
	if (s.length() == 4 && previousLength < currentLength) {
	    // setText fires the watcher again, but beforeTextChanged then records the old length, so
	    // the nested call sees length 5 (or 10 below) and inserts nothing more.
	    phoneInput.setText(phoneInput.getText().subSequence(0, 3) + " "
		    + phoneInput.getText().subSequence(3, currentLength));
	}
	// With the first space in place, reaching nine characters adds a second one, e.g. "138 00138"
	// becomes "138 0013 8", giving 3-4-4 grouping.
	if (s.length() == 9 && previousLength < currentLength) {
	    phoneInput.setText(phoneInput.getText().subSequence(0, 8) + " "
		    + phoneInput.getText().subSequence(8, currentLength));
	}
	// When deleting, trimming drops a trailing space left behind, e.g. "138 " becomes "138".
	if (previousLength > currentLength) {
	    phoneInput.setText(phoneInput.getText().toString().trim());
	}

	Editable phoneText = phoneInput.getText();
	// Puts the cursor at the end after every change, including the reformatting above.
	Selection.setSelection(phoneText, phoneText.length());
    }

    /**
     * Passes the space-free number and the style that MatchingCaptchaActivity requires, then
     * finishes so Back from the captcha screen skips this one.
     */
    public void goToCaptcha(String phoneNumber, String style) {
	Intent captchaIntent = new Intent(this, MatchingCaptchaActivity.class);
	captchaIntent.putExtra("phoneNumber", phoneNumber);
	captchaIntent.putExtra("style", style);
	startActivity(captchaIntent);
	UIHelper.playActivityAnim(this, UIHelper.AnimDisplayMode.PUSH_LEFT);
	finish();
    }

    @Override
    public int getLayoutId() {

	return R.layout.activity_registerphonenumber;
    }

    /**
     * Type 0 opens the login flow and 1 the register flow; any other value starts nothing.
     */
    public static void launch(Activity activity ,int type) {
	//登录
	if (type==0) {
	    Intent intent=new Intent(activity,RegisterPhoneNumberActivity.class);
	    intent.putExtra("style","login");
	    activity.startActivity(intent);
	    UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_LEFT);
	}
	//注册
	else if (type==1) {
	    Intent intent=new Intent(activity,RegisterPhoneNumberActivity.class);
	    intent.putExtra("style","register");
	    activity.startActivity(intent);
	    UIHelper.playActivityAnim(activity, UIHelper.AnimDisplayMode.PUSH_LEFT);
	}
    }

}
