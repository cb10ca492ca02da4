/*
 * Routes clicks on the profile-completion screen for a third-party account. The icon button opens
 * a bottom sheet whose two buttons start the camera or the gallery for a result. The title-bar
 * button validates the nickname and calls social registration with the activity's social id, login
 * type and portrait path.
 */
package com.selvono.android.common.ui.launch;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.selvono.android.common.model.AppContext;
import com.selvono.android.common.model.image.StringUtils3;
import com.selvono.android.common.utils.ToastUtils;
import com.selvono.android.common.utils.UIHelper;
import com.selvono.android.rrsy.R;

class PortraitClickListener implements View.OnClickListener {
	final ChangeUserPortraitActivity activity;
	PortraitClickListener(ChangeUserPortraitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phoneRegister_chooiceIcon:
			activity.bottomSelectDialog.show();
			break;
		case R.id.btn_take_photos:
			activity.bottomSelectDialog.dismiss();
			// The camera is only started when external storage reports "mounted", the value of
			// Environment.MEDIA_MOUNTED.
			if (Environment.getExternalStorageState().equals("mounted")) {
				// 调用摄像头 获取头像
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Kept on the activity because, with EXTRA_OUTPUT set, the camera writes the photo
				// to this URI instead of returning it in the result intent.
				activity.cameraImageUri = UIHelper.getOutputFileUri(1);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						activity.cameraImageUri);
				activity.startActivityForResult(cameraIntent, 10011);
			} else {
				ToastUtils.show(activity,
						R.string.msg_nosdcard);
			}
			break;
		case R.id.btn_scan_album:
			// 从相册中选择图片
			activity.bottomSelectDialog.dismiss();
			Intent intent2 = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(intent2, 10010);
			break;
		case R.id.header_left:
			activity.onBackPressed();
			break;
		case R.id.tv_titlebar_right:
			// A missing portrait becomes "" so the log line and the registration call carry an
			// empty path instead of null.
			if (activity.portraitPath == null) {
				activity.portraitPath = "";
			}
			String nickname = activity.userNameInput.getText().toString()
					.trim();
			if (StringUtils3.isEmpty(nickname)) {
				ToastUtils.show(activity.context,
						"昵称不能为空");
				break;
			}
			activity.registeringDialog.show();
			activity.errorLogger.setStep("第三方注册");
			activity.errorLogger.setRequestParameter("socialId: " + activity.socialId + " socialType" + activity.loginType + " iconurl:" + activity.portraitPath);
			AppContext.getInstance().getAccountManager().registerBySocial(activity,activity.socialLoginCallback,
					activity.loginType, activity.socialId, nickname, activity.portraitPath);
			break;
		}
	}

}
