/*
 * Profile-completion screen shown after a matched SMS code. It takes the phone number and code
 * from the launching intent, requires a nickname and an avatar, and submits them through
 * AccountService.register. Avatar picking runs through photoPicker, whose AvatarPickCallback
 * writes avatar and avatarUri back into this activity. Leaving by the back key or the title-bar
 * back button raises a confirmation dialog held in backDialog; the listener classes dismiss it or
 * act on the confirm.
 */
package com.selvono.android.common.ui.launch;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.ui.base.BaseActivity;
import com.selvono.android.common.ui.homepage.ImagePickerBase;
import com.selvono.android.common.ui.widget.CustomDialog;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.common.utils.StoragePaths;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

import java.io.File;

public class UserInfoPhoneNumberActivity extends BaseActivity implements TextWatcher, View.OnClickListener { //“填写个人资料”页面

	private TextView titleView = null; //页面标题
	private EditText userNameInput = null; //昵称
	/** 上传头像选项框 */
	ImageView chooseIcon = null;//选择头像
	/** 接受提供服务对象 */
	private AccountService userService = null; //账户业务对象
	/** 欲注册的手机号 */
	private String phoneNumber = null; 
	/** 弹出框 */
	private CustomDialog.AlertDialogBuilder dialogBuilder = null; //自定义弹出框对象
	/**
	 * Package-visible so CancelDialogListener and DismissDialogListener can dismiss it; it is
	 * replaced each time a back prompt is built.
	 */
	Dialog backDialog = null; //返回监听弹出框
	/**
	 * Created once in initViews and shown just before register is called.
	 */
	Dialog loadingDialog = null; //加载进度条对象
	/** 传过来的短信验证码 */
	private String inputCaptcha; //从上一个页面传过来的验证码
	/** 头像图片 */
	Bitmap avatar = null; //加载头像图片
	/** 添加头像*/
	private File avatarFile = null; //添加头像的文件
	/** 头像状态 */
	int avatarState = 0;
	/**
	 * Set by AvatarPickCallback even when decoding the bitmap fails; this is the value register
	 * receives, while avatar only gates submission.
	 */
	String avatarUri = "";//头像路径
	/** 添加头像 */
	ImagePickerBase photoPicker = new AvatarPickCallback(this, this);

	/**
	 * 创建本activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) { //创建方法
		super.onCreate(savedInstanceState);

		initViews();
	}
	/**
	 * 初始化
	 */
    void initViews() { //初始化方法
    	// Besides the title-bar setup, this step needs the launching intent to carry both
    	// "phoneNumber" and "inputCaptcha" extras; spaces are removed from each, so "1 2 3"
    	// becomes "123".
    	TitleBarHelper.setRightText("完成"); //设置TitleBarHelper的按钮
		TitleBarHelper.setClickListener(this); //把页面的监听加载到TitleBarHelper上面
    	//获取上一页面传过来的欲注册的手机号码
		phoneNumber = getIntent().getExtras().getString("phoneNumber").toString().trim().replace(" ", ""); //获取传过来的手机号码
		//获取上一页面传过来的短信验证码
		inputCaptcha = getIntent().getExtras().getString("inputCaptcha").toString().trim().replace(" ", ""); //获取传过来的短信验证码
		avatarFile = new File(StoragePaths.getTempDir(this)); //实例化添加头像文件对象
		//标题
    	titleView = (TextView) findViewById(R.id.header_title); //标题
    	titleView.setVisibility(View.VISIBLE); //设置标题可见状态
        titleView.setText("填写个人资料"); //设置标题文本
        //昵称
        userNameInput = (EditText) findViewById(R.id.phoneRegister_userName); //昵称输入框
        userNameInput.addTextChangedListener(this); //文本改变监听器
        userNameInput.setOnClickListener(this); //设置点击监听器----输入框
        //选择头像按钮的点击事件
        chooseIcon = (ImageView) findViewById(R.id.phoneRegister_chooiceIcon); //选择头像按钮
        chooseIcon.setOnClickListener(this); //设置点击监听器---选择头像
		//自定义弹出框初始化
		dialogBuilder = new CustomDialog.AlertDialogBuilder(this); //自定义弹出框对象
		// userService must be set here before the submit button can call register.
		userService = AppContext.getInstance().getAccountService(); //实现账户业务接口的对象
		dialogBuilder = new CustomDialog.AlertDialogBuilder(this); //自定义弹出框对象
		loadingDialog =  DialogFactory.createLoadingDialog(this,getResources().getString(R.string.activity_register_hold)); //加载进度条，让用户等待中
	}
	/**
	 * 当按返回键时执行的方法
	 */
    @Override
    public void onBackPressed() {
    	// The back key does not call super.onBackPressed, so the screen stays open until the
    	// positive button's listener acts. The shared dialogBuilder is refilled and a new
    	// backDialog is created on every press.
    	dialogBuilder.setTitle(R.string.activity_settingpassword_hint); //弹出框标题
		dialogBuilder.setMessage(R.string.activity_matching_captcha_giveUpCaptcha); //弹出框文字
		dialogBuilder.setNegativeButton(R.string.cancel, new CancelDialogListener(this)); //弹出框点击取消按钮事件
		dialogBuilder.setPositiveButton(R.string.ok, new UserInfoRegisterClickListener(this)); //弹出框点击确定按钮事件
		 backDialog = dialogBuilder.create();
		 backDialog.show();
    }
    
    
	@Override
	public void finish() { //关闭本页面的方法
		
		super.finish(); //关闭本页面
	}

	/**
	 * 单击事件
	 */
	@Override
	public void onClick(View v) { //点击事件
		switch(v.getId()) { //获取点击id
		case R.id.header_left://返回按钮
			// Same prompt as the back key, but its cancel button uses DismissDialogListener; both
			// cancel listeners only dismiss backDialog.
			dialogBuilder.setTitle(R.string.activity_settingpassword_hint); //弹出框标题
			dialogBuilder.setMessage(R.string.activity_matching_captcha_giveUpCaptcha); //弹出框文字
			dialogBuilder.setNegativeButton(R.string.cancel, new DismissDialogListener(this)); //弹出框点击取消事件
			dialogBuilder.setPositiveButton(R.string.ok, new UserInfoRegisterClickListener(this)); //弹出框点击确定事件
			backDialog = dialogBuilder.create();
			backDialog.show(); //显示弹出框
			break;
		case R.id.tv_titlebar_right://提交按钮
			// Submission checks run in order: the trimmed nickname must be non-empty, then avatar
			// must be non-null. The first failing check shows an alert and stops.
			String userName = userNameInput.getText().toString().trim();	//获取输入的昵称
			//昵称显示为必填项
			if(StringUtils3.isEmpty(userName)) { //昵称为空时的处理
				UIHelper.showAlertDialog(context, getResources().getString(R.string.activity_settingpassword_hint),  getResources().getString(R.string.activity_register_nameNull)); //提示昵称为空
				break;//跳出
			}
			//上传头像
			if(avatar == null) { //头像为空的处理
				UIHelper.showAlertDialog(context, "提示","请上传头像"); //提示添加头像
				break;
			}
			// The loading dialog is shown before the register call, whose result goes to
			// UserInfoRegisterCallback.
			loadingDialog.show(); //显示加载对话框
			userService.register(this, new UserInfoRegisterCallback(this), 
					phoneNumber, userName, avatarUri,inputCaptcha); //调用register接口方法
			break;
			case R.id.phoneRegister_chooiceIcon: //上传头像
				// Hides the soft keyboard before opening the picker.
				ToastUtils.hideSoftKeyboard(this);
				photoPicker.showPicker(); //选择头像
			  break;
			  default:
				  break;
			  }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent  data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to photoPicker without checking requestCode, leaving the
		// picker to handle its own requests.
		photoPicker.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    public int getLayoutId() { //加载布局方法
        return R.layout.activity_userinfophonenumber;
    }
	 
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { //输入文本前的状态
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { //输入文本时的状态
		s.toString().trim().length(); //获取文本长度
	}
	
	@Override
	public void afterTextChanged(Editable s) { //输入文本后的状态
	}

}
