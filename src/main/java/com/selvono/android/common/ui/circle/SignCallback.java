/*
 * Result of a sign-in request: success disables the sign layout and text and shows the response
 * value as the day count, e.g. 3 gives "已签到3天"; failure shows a toast.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.SignWrapper;
import com.selvono.android.common.utils.ToastUtils;

class SignCallback implements ResultCallback<SignWrapper> {
    
    final CircleHeader header;
    
    SignCallback(CircleHeader header){
        this.header = header;
    }

    @Override
    public void onSuccess(SignWrapper wrapper) {
        header.signLayout.setEnabled(false);
        header.signText.setEnabled(false);
        header.signText.setText("已签到"+wrapper.getResponse()+"天");
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(header.context, msg);
    }
    
}
