/*
 * Handles a circle-detail response used for sign-in state: a non-null body replaces
 * header.circleDetail, and if it says the user has signed in, the sign layout and text are
 * disabled. Failures show a toast.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleDetailWrapper;
import com.selvono.android.common.utils.ToastUtils;

class CircleSignCallback implements ResultCallback<CircleDetailWrapper> {
    
    final CircleHeader header;
    
    CircleSignCallback(CircleHeader header){
        this.header = header;
    }
    
    @Override
    public void onSuccess(CircleDetailWrapper wrapper) {
        if (wrapper.getResponse() != null) {
            header.circleDetail=wrapper.getResponse();
            if (header.circleDetail.isIsSign()) {
                header.signLayout.setEnabled(false);
                header.signText.setEnabled(false);
                // Shows the continuous sign-in count from the new detail, e.g. continueSign 5
                // gives "已签到5天".
                header.signText.setText("已签到"+header.circleDetail.getContinueSign()+"天");
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(header.context, msg);
    }
    
}
