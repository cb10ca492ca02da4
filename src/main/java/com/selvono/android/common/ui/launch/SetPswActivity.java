/*
 * Lets the user set a new password, after entering the current one when asked, and submits it
 * through AccountService.changePassword. open() fills the static showOldPassword and callback
 * fields before starting the activity, and initViews reads them. If the class is launched another
 * way, it uses whatever values an earlier open() left. Text watchers, focus listeners and
 * visibility toggles are attached to the three inputs, and the complete button runs the checks and
 * the request.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

/**
 * 设置密码界面
 */

public class SetPswActivity extends BaseActivity implements View.OnClickListener {
	private View oldPswLayout;
	private TextView headerTitle = null;
	private TextView titleText;
	private ToggleButton newPswToggle, confirmPswToggle, oldPswToggle;
	private AccountService userService = null;
	private Dialog dialog = null;
	/**
	 * Static so open() can set it before the instance exists; it keeps its value across launches
	 * until the next open().
	 */
	static boolean showOldPassword;
    Boolean newPswVisible =false;
    Boolean confirmPswVisible =false;
    EditText newPswInput,confirmPswInput,oldPswInput;
    Button clearNewButton,clearConfirmButton,clearOldButton;
    Button completeButton;
    private String phoneNumber ;
    /**
     * Set by open() for the result helpers; like showOldPassword it outlives this activity.
     */
    static ActivityResultCallback callback;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initService();

	}

	private void initService() {
		userService = AppContext.getInstance().getAccountService();
	}

	/**
	 * The watcher fields used here are set during construction, before onCreate, even though they
	 * appear later in the source, so they are non-null.
	 */
	void initViews()
	{
		newPswInput=(EditText)findViewById(R.id.setpsw_psw);
		oldPswLayout=(View)findViewById(R.id.lastly);
		confirmPswInput=(EditText)findViewById(R.id.setpsw_again_psw);
		oldPswInput=(EditText)findViewById(R.id.setlast_psw);
		clearNewButton=(Button)findViewById(R.id.psw_clear);
		titleText=(TextView)findViewById(R.id.toptittle);

		clearConfirmButton=(Button)findViewById(R.id.again_psw_clear);
		clearOldButton=(Button)findViewById(R.id.lastpsw_clear);
		clearNewButton.setOnClickListener(this);
		clearOldButton.setOnClickListener(this);
		clearConfirmButton.setOnClickListener(this);
		newPswInput.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD|EditorInfo.TYPE_CLASS_TEXT);
		newPswInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		confirmPswInput.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD|EditorInfo.TYPE_CLASS_TEXT);
		oldPswInput.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD|EditorInfo.TYPE_CLASS_TEXT);
		confirmPswInput.setOnFocusChangeListener(new ConfirmFocusListener(this));
		oldPswInput.setOnFocusChangeListener(new RepeatFocusListener(this));
		oldPswInput.addTextChangedListener(oldPswWatcher);
		newPswToggle = (ToggleButton) findViewById(R.id.toggle_psw);
		oldPswToggle = (ToggleButton) findViewById(R.id.last_psw);
		confirmPswToggle = (ToggleButton) findViewById(R.id.toggle_again_psw);
		headerTitle = (TextView) findViewById(R.id.header_title);
		completeButton = (Button) findViewById(R.id.complete);
		completeButton.setOnClickListener(this);

		headerTitle.setText("修改密码");

		newPswInput.addTextChangedListener(newPswWatcher);
		confirmPswInput.addTextChangedListener(confirmWatcher);

		newPswToggle.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		oldPswToggle.setOnCheckedChangeListener(new RepeatVisibilityListener(this));
		confirmPswToggle.setOnCheckedChangeListener(new ConfirmVisibilityListener(this));
		// With the old password hidden, its layout is gone and the title changes; submitting then
		// sends an empty old password.
		if(!showOldPassword)
		{
			oldPswLayout.setVisibility(View.GONE);
			titleText.setText(R.string.login_other);


		}
		else
		{
			oldPswLayout.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// for清空旧密码
		case R.id.lastpsw_clear:
			oldPswInput.setText("");
			break;
			// for清空新密码
		case R.id.psw_clear:
			newPswInput.setText("");
			break;
			// for清空再次密码
		case R.id.again_psw_clear:
			confirmPswInput.setText("");
			break;
		case R.id.complete:
			// Checks run in order and stop at the first failure: missing old password (only when
			// shown), empty new password, then a mismatch between the trimmed new and confirm
			// values.
			UIHelper.hideKeyboard(newPswInput);
			// for检查旧密码是否为空
			if (showOldPassword && StringUtils3.isEmpty(oldPswInput.getText().toString().trim())) {
				UIHelper.showAlertDialog(context, "提示", "请输入原密码");
				break;
			}
			if (StringUtils3.isEmpty(newPswInput.getText().toString().trim())) {
				UIHelper.showAlertDialog(context, "提示", "请输入新密码");
				break;
			} else if (!newPswInput.getText().toString().trim().equals(confirmPswInput.getText().toString().trim())) {
				UIHelper.showAlertDialog(context, getResources().getString(R.string.activity_settingpassword_hint),
						getResources().getString(R.string.activity_original_error));
			} else {
				// An empty string is sent when the old field is hidden; when shown, its text is
				// sent untrimmed, unlike the new password.
				String oldPass = "";
				if(showOldPassword){
					oldPass=oldPswInput.getText().toString();
				}
				// The loading dialog is passed to SetPswCallback so the result handler can reach
				// it.
				Dialog dailog =DialogFactory.createLoadingDialog(this, getResources().getString(R.string.activity_register_hold));
				dailog.show();
				// Needs a logged-in user, since getCurrentUser() is used without a null check.
				phoneNumber=userService.getCurrentUser().getPhone();
				userService.changePassword(this, new SetPswCallback(this,dailog), oldPass, newPswInput
						.getText().toString().trim());
			}
			break;
		case R.id.header_left:
			onBackPressed();
			UIHelper.playActivityAnim(this, UIHelper.AnimDisplayMode.PUSH_RIGHT);
			break;
		default:
			break;
		}

	}

	TextWatcher oldPswWatcher = new ConfirmPasswordTextWatcher(this);
	TextWatcher newPswWatcher = new PasswordTextWatcher(this);
	TextWatcher confirmWatcher = new ConfirmPswWatcher(this);


	/**
	 * Sets both statics before starting, so the new instance reads them in initViews.
	 */
	public static void open(Activity activity, ActivityResultCallback callback,boolean showOldPassword) {
		SetPswActivity.callback = callback;
		SetPswActivity.showOldPassword = showOldPassword;
		launch(activity);
	}

	private static void launch(Activity activity) {

		activity.startActivity(new Intent(activity, SetPswActivity.class));
	}

	@Override
	public int getLayoutId() {

		return R.layout.activity_setpsw;
	}
}
