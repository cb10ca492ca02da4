/*
 * Runs the SMS captcha step for three flows chosen by the "style" extra: register, password reset
 * ("fogetPsw") and login. initViews reads the phone number and style, wires the views, starts a
 * 60-second countdown thread and registers an SMS content observer. onClick then either asks the
 * VerifyCodeHelper to resend a code or passes the typed code to the AccountService method for that
 * style. The countdown runnable is static and reaches the activity only through the static
 * finished flag and timerHandler, so the handler must be assigned before any countdown thread
 * starts. The SMS observer registered in initViews is removed in onDestroy.
 */
package com.selvono.android.common.ui.launch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.CustomDialog.AlertDialogBuilder;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.util.HashMap;
import java.util.Map;

public class MatchingCaptchaActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Static so the static countdown runnable and the helper classes can reach it; it holds the
     * number with all spaces removed.
     */
    static String phoneNumber = null;
    static EditText captchaInput = null;
    private TextView headerLeft = null;
    private TextView headerTitle = null;
    private TextView captchaLabel = null;
    private TextView phoneShowText = null;
    private Button nextButton=null ;
    private AccountService userService=null;
    TextView timeText =null;
    Button resendButton=null;
    /**
     * Receives one message per second from CountdownRunnable; run() reads it without a null check,
     * so it must be set before a countdown starts.
     */
    private static Handler timerHandler = null;
    private Button clearButton ;
    private AlertDialogBuilder dialogBuilder = null;
    Dialog exitDialog=null;
    private String  style="";
    Dialog loadingDialog;
    ErrorLogger errorLogger =new ErrorLogger();
    /**
     * Shared stop flag for every running countdown; once it is true, the remaining loop passes
     * neither post nor sleep, so the thread ends almost at once.
     */
    static boolean finished =false;
    /**
     * Built with the activity but started only in initViews; a resend starts a separate thread
     * instead, since a Thread can be started only once.
     */
    Thread countdownThread= new Thread(new CountdownRunnable());
    Map<String, Boolean> flagMap = new HashMap<String, Boolean>();
    VerifyCodeHelper  callback=new CaptchaFlowController(this, this);
    public SmsObserver smsObserver = new CaptchaTextCallbackHolder(this,new Handler());
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        userService=AppContext.getInstance().getAccountService();
        loadingDialog = DialogFactory.createLoadingDialog(this, getResources().getString(R.string.activity_register_hold));
        // Reset because the field is static and may still be true from an earlier instance that
        // stopped its countdown.
        finished =false;
        // Both extras must be present: a missing extras bundle or phoneNumber throws
        // NullPointerException here. Spaces are stripped, e.g. "138 0013 8000" becomes
        // "13800138000".
        style=this.getIntent().getExtras().getString("style");
        phoneNumber = this.getIntent().getExtras().getString("phoneNumber").trim().replace(" ", "");
        headerLeft = (TextView) findViewById(R.id.header_left);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerTitle.setText(getResources().getString(R.string.activity_matching_captcha_drawcaptcha));
        headerTitle.setVisibility(View.VISIBLE);
        headerLeft.setOnClickListener(this);
        captchaLabel = (TextView) findViewById(R.id.captcha_lable);
        SpannableString labelSpan = new SpannableString(getResources().getString(R.string.activity_matching_captcha_weSend));
        // Colors characters 7 to 9 of the label; the string resource must be at least 10
        // characters long or setSpan throws.
        labelSpan.setSpan(new ForegroundColorSpan(Color.rgb(9, 118, 247)), 7,10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        captchaLabel.setText(labelSpan);
        phoneShowText = (TextView) findViewById(R.id.captcha_show_phoneNumber);

        captchaInput = (EditText) findViewById(R.id.captcha_input_chaptcha);
        captchaInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        captchaInput.addTextChangedListener(this);

        phoneShowText.setText(getResources().getString(R.string.activity_phonenumberregister_message)
                +getResources().getString(R.string.activity_phonenumberregister_country)+"  "+phoneNumber
                +getResources().getString(R.string.activity_phonenumberregister_message2));

        resendButton=(Button)findViewById(R.id.captcha_sendcaptcha_again);
        resendButton.setGravity(Gravity.CENTER);
        resendButton.setOnClickListener(this);

        nextButton=(Button)findViewById(R.id.btn_next);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(false);

        timeText =(TextView)findViewById(R.id.captcha_timejump);
        dialogBuilder = new AlertDialogBuilder(this);
        // Must come before countdownThread.start(), because run() posts its first message at once.
        timerHandler = new CountdownHandler(this);
        countdownThread.start();
        // Watches the SMS provider URI and all its descendants until onDestroy unregisters it.
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,smsObserver);
        clearButton = (Button)findViewById(R.id.matching_loginPw_clear);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.matching_loginPw_clear:
            captchaInput.setText("");
            break;
        case R.id.captcha_sendcaptcha_again:
            userService=AppContext.getInstance().getAccountService();

            // Clearing the old code makes onTextChanged disable the next button until a new code
            // is typed.
            captchaInput.setText("");
            timeText.setVisibility(View.VISIBLE);
            resendButton.setVisibility(View.GONE);
            // Starts a fresh 60-second countdown after showing the timer text and hiding the
            // resend button.
            new Thread(
                    new CountdownRunnable()).start();
            // The int passed to requestCaptcha names the flow: 0 register, 1 password reset, 2
            // login; any other style sends nothing.
            if(style.equals("register"))
            {
                callback.requestCaptcha(phoneNumber,0);
            }
            else if(style.equals("fogetPsw"))
            {
                callback.requestCaptcha(phoneNumber,1);
            }
            else if(style.equals("login"))
            {
                callback.requestCaptcha(phoneNumber,2);
            }

            break;
        case R.id.btn_next:
            // Empty input only shows an alert; otherwise each style sends the trimmed code to its
            // own service call behind the loading dialog, with its own callback object for the
            // result.
            if(StringUtils3.isEmpty(captchaInput.getText().toString()))
            {
                UIHelper.showAlertDialog(context, "提示", "请输入验证码");
            }
            else
            {
                if(style.equals("fogetPsw"))
                {
                    loadingDialog.show();
                    userService.verifyResetPasswordCaptcha(this, new CaptchaVerifyCallback(this), phoneNumber, captchaInput.getText().toString().trim());
                }
                else if(style.equals("login"))
                {
                    loadingDialog.show();
                    errorLogger.setStep("验证码登录");
                    userService=AppContext.getInstance().getAccountService();
                    userService.loginWithCaptcha(this, new CaptchaLoginCallback(this), phoneNumber.toString().trim().replace(" ", ""), captchaInput.getText().toString().trim());
                }
                else if (style.equals("register"))
                {
                    loadingDialog.show();
                    userService.verifyRegisterCaptcha(this, new MatchCallback(this), phoneNumber, captchaInput.getText().toString().trim());
                }
            }
            break;
        case R.id.header_left:
            // Set before the exit dialog is shown, so the countdown stops whichever button the
            // user then picks.
            finished=true;
            if (style.equals("register"))

            {
                dialogBuilder.setTitle(R.string.activity_settingpassword_hint);
                dialogBuilder.setMessage(R.string.activity_matching_exitHint);
                dialogBuilder.setPositiveButton(R.string.ok, new ResendCaptchaClickListener(this));
                dialogBuilder.setNegativeButton(R.string.cancel, new CaptchaDismissClickListener(this));
                exitDialog = dialogBuilder.create();
                exitDialog.show();
            }
            else{
                goToLogin();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {

        // In the register flow Back only shows the exit hint with RetryClickListener and leaves
        // finished unchanged; other flows stop the countdown and close with a right-push
        // animation.
        if(style.equals("register"))
        {
            String exitInfo=getResources().getString(R.string.activity_matching_exitHint);
            UIHelper.showOkDialog(context, "提示", exitInfo, new RetryClickListener(this));

        }
        else
        {
            finished=true;
            this.finish();
            UIHelper.playActivityAnim(this, UIHelper.AnimDisplayMode.PUSH_RIGHT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only input counts as empty: the next and clear buttons follow whether the
        // trimmed text is non-empty, and the text size switches between 24 and 15.
        if (s.toString().trim().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
            captchaInput.setTextSize(24);
            nextButton.setEnabled(true);
            return;
        } else {
            captchaInput.setTextSize(15);
            clearButton.setVisibility(View.GONE);
            nextButton.setEnabled(false);
        }
    }

    /**
     * Finishes this activity after opening LoginActivity, so Back from the login screen does not
     * return here.
     */
    void goToLogin()
    {
        Intent intent=new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();
        UIHelper.playActivityAnim(this, UIHelper.AnimDisplayMode.PUSH_RIGHT);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initViews; without it the observer would keep receiving
        // SMS changes after the activity is gone.
        getContentResolver().unregisterContentObserver(smsObserver);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matchingcaptch;
    }

    // Counts down from 60 seconds, posting the remaining time to the handler once a second
    static class CountdownRunnable implements Runnable
    {

        @Override
        public void run() {
            // Posts 61 values, 60 down to 0 inclusive, each as a string under "time": "60" at once
            // and "0" about 60 seconds later.
            for (int i =60; i >=0; i--) {
                if(finished==false)
                {

                    Bundle bundle = new Bundle();
                    bundle.putString("time",i+"");
                    Message message = new Message();
                    message.setData(bundle);
                    timerHandler.sendMessage(message);
                    // An interrupt is only logged, so the loop carries on with the next second.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
}
