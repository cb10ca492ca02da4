/*
 * Result callback that does nothing on success and, on failure, shows the error message as a toast
 * in CircleDynamicCollectionActivity's context.
 */
package com.selvono.android.common.ui.homepage;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class ErrorToastCallback implements ResultCallback<EntityWrapper> {

   final CircleDynamicCollectionActivity activity;

   ErrorToastCallback(CircleDynamicCollectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(EntityWrapper result) {

   }

   @Override
   public void onFailure(String result) {
      ToastUtils.show(this.activity.context, result);
   }
}
