/*
 * Callback for adding selected contacts to a group. Success tells the handler's listener, if one
 * is set, that selection is complete; failure shows the server message as a toast.
 */
package com.selvono.android.common.ui.group.contacts;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class GroupActionCallback implements ResultCallback<EntityWrapper> {

    final UserSelectHandler handler;

    GroupActionCallback(UserSelectHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(EntityWrapper result) {
        if (handler.listener != null) {
            handler.listener.onSelectionComplete();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.show(handler.context, errorMsg);
    }
}
