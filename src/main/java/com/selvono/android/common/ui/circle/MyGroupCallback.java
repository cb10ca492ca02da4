/*
 * Applies the loaded group data to the CircleDynamicController and then asks it to load more; on
 * failure it only shows the message.
 */
package com.selvono.android.common.ui.circle;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.MyGroupWrapper;
import com.selvono.android.common.utils.ToastUtils;

class MyGroupCallback implements ResultCallback<MyGroupWrapper> {
    final CircleDynamicController owner;

    MyGroupCallback(CircleDynamicController host) {
        this.owner = host;
    }

    @Override
    public void onSuccess(MyGroupWrapper result) {

        owner.applyGroup(result);

        // loadMore is called only after applyGroup has taken the result.
        owner.loadMore();
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(owner.activity, msg);
    }

}
