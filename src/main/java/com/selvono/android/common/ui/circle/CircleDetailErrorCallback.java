/*
 * Result callback for a circle-detail request: a successful response is ignored, and on failure
 * the error message is shown as a toast using the header's context.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.CircleDetailWrapper;
import com.selvono.android.common.utils.ToastUtils;

class CircleDetailErrorCallback implements ResultCallback<CircleDetailWrapper> {

    final CircleHeader header;
    
    CircleDetailErrorCallback(CircleHeader header){
        this.header = header;
    }
    @Override
    public void onSuccess(CircleDetailWrapper wrapper) {
    	
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(header.context, msg);
    }
    
}
