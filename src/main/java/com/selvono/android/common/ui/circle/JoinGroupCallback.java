/*
 * Result of a join-group request: success hides the header's join layout, sets isJoin to 1 on the
 * group entity, puts that entity under "AddGroup" in the header's paramMap and posts the whole map
 * on the default EventBus; failure shows a toast.
 */
package com.selvono.android.common.ui.circle;

import android.view.View;

import com.android.pc.ioc.event.EventBus;
import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class JoinGroupCallback implements ResultCallback<EntityWrapper> {
    
    final JoinGroupClickListener owner;
    
    JoinGroupCallback(JoinGroupClickListener owner){
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(EntityWrapper wrapper) {
        owner.header.attentionLayout.setVisibility(View.GONE);
        owner.header.groupEntity.setIsJoin(1);
        owner.header.paramMap.put("AddGroup",owner.header.groupEntity);
        EventBus.getDefault().post(owner.header.paramMap);
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.show(owner.header.context, msg);
    }
    
}
