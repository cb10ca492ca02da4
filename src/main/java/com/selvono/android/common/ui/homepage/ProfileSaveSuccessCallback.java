/*
 * Completes a profile save. The sex, signature and nickname on screen are copied into userDetail,
 * announced on the event bus and saved, and the activity then closes with a success toast.
 */
package com.selvono.android.common.ui.homepage;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class ProfileSaveSuccessCallback implements ResultCallback<EntityWrapper> {
   final SettingMineActivity activity;

   ProfileSaveSuccessCallback(SettingMineActivity paramSettingMineActivity)
   {
      activity = paramSettingMineActivity;
   }

   @Override
   public void onFailure(String message) {
      if (activity.progressDialog != null)
      {
         activity.progressDialog.dismiss();
      }
      ToastUtils.showText(activity.context, message);
   }

   @Override
   public void onSuccess(EntityWrapper wrapper) {
	   // sexValue is stored as text; for example, 2 becomes "2".
	   activity.userDetail.setSex(String.valueOf(activity.sexValue));
	   activity.userDetail.setSignature(activity.introductionEdit.getText().toString());
	   activity.userDetail.setNickName(activity.nicknameEdit.getText().toString());

	   // With fromMineInfo set, a params map carrying userDetail=true is posted instead of the
	   // user object, so subscribers receive a flag rather than the data.
	   if (activity.fromMineInfo)
	   {
		   activity.params.put("userDetail", true);
		   activity.eventBus.post(activity.params);
	   }
	   else
	   {
		   activity.eventBus.post(activity.userDetail);
	   }

      activity.saveUserDetail(activity.userDetail);

      if (activity.progressDialog != null)
      {
         activity.progressDialog.dismiss();
      }

      ToastUtils.showText(activity.context, "保存成功");

      // Finishing happens only on success; after a failure the form stays open.
      activity.finish();
   }
}
