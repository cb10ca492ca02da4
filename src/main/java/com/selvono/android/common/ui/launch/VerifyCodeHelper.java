/*
 * Shared base for screens that request SMS verification codes. showSendConfirm asks the user to
 * confirm the number, requestCaptcha shows a loading dialog and calls AccountService.sendCaptcha,
 * and showError turns server error strings into dialogs. Subclasses decide in onOptionSelected
 * which flow a chosen option starts. The dialog fields and errorLogger are package-visible, so
 * same-package listeners given this helper can use them.
 */
package com.selvono.android.common.ui.launch;

import android.app.Activity;
import android.app.Dialog;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.callback.AccountService;
import com.selvono.android.common.model.entity.ErrorLogger;
import com.selvono.android.common.ui.widget.CustomDialog;
import com.selvono.android.common.ui.widget.DialogFactory;
import com.selvono.android.rrsy.R;

public abstract class VerifyCodeHelper { //验证码帮助类
	
	Activity activity = null; //所属活动
	
	/**
	 * One logger per helper; requestCaptcha overwrites its step and request parameter on each
	 * call.
	 */
	ErrorLogger errorLogger = new ErrorLogger(); //错误日志对象
	
	public VerifyCodeHelper(Activity activity) { //验证码帮助类的构造方法
		this.activity = activity;
	}
	
	/**
	 * 处理服务器端返回的错误请求码
	 */
	public void showError(String message, String mobileNumber){//错误请求码
		
		// "[code=1000001]" marks an already-registered number and gets a dialog offering login for
		// mobileNumber; any other message falls through to the generic branch.
		if (message.startsWith("[code=1000001]")) { //错误请求码为该手机号码重复注册
			//弹出框处理
			CustomDialog.AlertDialogBuilder dialogBuilder =new CustomDialog.AlertDialogBuilder(activity); //实例化弹出框
			dialogBuilder.setTitle(R.string.activity_settingpassword_hint); //弹出框标题
			dialogBuilder.setMessage(activity.getResources().getString(R.string.activity_register_login)); //弹出框正文
			dialogBuilder.setPositiveButton(R.string.ok, new LoginPhoneClickListener(this, mobileNumber)).create(); //弹出框确定事件
			dialogBuilder.setNegativeButton(R.string.cancel, new CancelDialogListener2(this)); //弹出框取消事件
			errorDialog = dialogBuilder.create(); //创建并显示弹出框
			errorDialog.show();
		}else {//错误请求码为其他错误代码
			// Drops everything through the first ']'. "[code=9]Too many requests" shows "Too many
			// requests", a message without ']' is shown whole, and a bare "[code=9]" shows no
			// dialog.
			String msg = message.substring(message.indexOf(']') + 1, message.length());
			
			if(!msg.equals("")) { //错误信息不为空
			//弹出框处理
			CustomDialog.AlertDialogBuilder dialogBuilder =new CustomDialog.AlertDialogBuilder(activity); //实例化弹出框
			dialogBuilder.setTitle(R.string.activity_settingpassword_hint); //弹出框标题
			dialogBuilder.setMessage(message.substring(message.indexOf(']') + 1, message.length())); //弹出框正文
			dialogBuilder.setPositiveButton(R.string.ok, new DismissDialogListener2(this)).create(); //弹出框确定事件
			errorDialog = dialogBuilder.create(); //创建并显示弹出框
			errorDialog.show();
			}
		  }
		}
	/** 保存错误状态弹出框 */
	Dialog errorDialog;
	/** 发送验证类型 0表示注册，1表示忘记密码，2登录*/
	/**
	 * 判断所有的 发送验证码的 选择
	 */
	public void showSendConfirm(final String phoneNumber, final int option) {//侦听所有发送验证码的选择
		//弹出框处理
		CustomDialog.AlertDialogBuilder dialogBuilder = new CustomDialog.AlertDialogBuilder(activity); //实例化弹出框
		// The message appends "+86  " and the number. The positive listener carries phoneNumber
		// and option, so the chosen flow can follow once the user confirms.
		dialogBuilder.setTitle(activity.getResources().getString(R.string.activity_register_sureNumber)); //弹出框标题
		dialogBuilder.setMessage(activity.getResources().getString(R.string.popupwindow_register_message)
				+"+86  "+phoneNumber); //弹出框正文
		dialogBuilder.setPositiveButton(R.string.activity_register_sendNumber_Ok, new ConfirmActionClickListener(this, phoneNumber, option)); //弹出框确定事件
		dialogBuilder.setNegativeButton(R.string.cancel, new DismissClickListener(this)); //弹出框取消事件
		sendConfirmDialog = dialogBuilder.create(); //创建并显示弹出框
		sendConfirmDialog.show();
	}
	private Dialog sendConfirmDialog; //弹出框对象
	
	private AccountService userService; //账户业务对象
 	/**
 	 * Package-visible loading dialog, replaced by a new one on every requestCaptcha call.
 	 */
 	Dialog loadingDialog;
 	
 	/**
 	 * 执行获取验证码的操作
 	 * 根据 phoneNum 获取验证码
 	 */
 	public void requestCaptcha(final String phoneNum,final int resetPassword) { //参数phoneNum为手机号码
		userService = AppContext.getInstance().getAccountService(); //实现账户业务接口的对象
		loadingDialog = DialogFactory.createLoadingDialog(activity,activity.getResources().getString(R.string.activity_register_hold)); //加载进度条，让用户等待中
		if (!loadingDialog.isShowing()) { //进度条未显示时
			loadingDialog.show(); //显示进度条
		}
		//日志错误信息
		errorLogger.setStep("获取验证码");
		// The step and phone parameter are set before sending, so they are already filled in when
		// any result arrives at RequestResultCallback.
		errorLogger.setRequestParameter(phoneNum);
		//获取验证码
		userService.sendCaptcha(activity, new RequestResultCallback(this,resetPassword,phoneNum), //调用获取验证码接口方法
				phoneNum, resetPassword); //参数activity表示本activity，new RequestResultCallback(...)表示消息响应
 	}
 	/**
	 * 确认的发送类型，0表示为注册获取的验证码，1表示为忘记密码，2表示登录
	 */
	public abstract void onOptionSelected(int option);
}
