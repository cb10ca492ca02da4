/*
 * Handles the server's answer to a submitted SMS code. A match moves on to the profile screen
 * carrying the phone number and code, while a mismatch or failure shows a prompt; every path first
 * closes the loading dialog.
 */
package com.selvono.android.common.ui.launch;

import android.content.Intent;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MatchWrapper;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;

/**
 * 确认回调
 */
class MatchCallback implements ResultCallback<MatchWrapper> { //确认回调
	final MatchingCaptchaActivity activity; //活动页面”短信验证“

	MatchCallback(MatchingCaptchaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(MatchWrapper result) { //从result对象中调用getResponse()判断返回信息
		activity.loadingDialog.dismiss(); //异步加载进度条退出
		// getResponse() true means the code matched; only then is the result logged as success and
		// the captcha screen finished.
		if (result.getResponse()) {
			Intent intent = new Intent(activity, UserInfoPhoneNumberActivity.class);
			// Both extras are required: UserInfoPhoneNumberActivity.initViews reads and trims
			// them, so the keys must stay "phoneNumber" and "inputCaptcha".
			intent.putExtra("phoneNumber", MatchingCaptchaActivity.phoneNumber);
			intent.putExtra("inputCaptcha", MatchingCaptchaActivity.captchaInput.getText().toString().trim()); //要把验证码传到下个页面
			activity.startActivity(intent); //验证码输入正确，进入录入用户信息界面--完善个人资料
			activity.errorLogger.setResultDescription("成功");
			activity.errorLogger.SetErrorLogger(activity.errorLogger);
			activity.finish();
			UIHelper.playActivityAnim(activity,UIHelper.AnimDisplayMode.PUSH_RIGHT);
		} else {
			// A mismatch keeps the user on this screen to retry, and the failure is logged with a
			// remark.
			activity.errorLogger.setRemark("输入的验证码有误");
			activity.errorLogger.setResultDescription("失败");
			activity.errorLogger.SetErrorLogger(activity.errorLogger);
			UIHelper.showAlertDialog(activity.context, "提示","您输入的验证码有误"); //提示用户验证码输入有误
		}
	}
	@Override
	public void onFailure(String msg) { //消息失败
		activity.loadingDialog.dismiss(); //异步加载进度条退出
		// Only a message exactly equal to the generic operation-failed text becomes the wrong-code
		// alert; any other text is shown unchanged as a toast.
		if(msg.equals("操作失败")){
			UIHelper.showAlertDialog(activity.context, "提示","您输入的验证码有误,请重新输入"); //提示用户验证码输入有误
		}else{
			ToastUtils.showToast(activity.context, msg);
		}
	}
}
