/*
 * Handles the reply to a join-or-leave request for one circle entry: on success it flips the
 * entry's attention flag, shows a join or leave toast chosen by the new flag with the circle name,
 * and redraws the owning list; on failure it only shows the error text it is given.
 */
package com.selvono.android.common.ui.circle.adapter;

import com.selvono.android.common.model.callback.ResultCallback;
import com.selvono.android.common.model.entity.AddCircleEntity;
import com.selvono.android.common.model.entity.EntityWrapper;
import com.selvono.android.common.utils.ToastUtils;

class AddCircleCallback implements ResultCallback<EntityWrapper> {
    final CircleListAdapter owner;

    private final AddCircleEntity entity;

    AddCircleCallback(CircleListAdapter owner, AddCircleEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
	public void onSuccess(EntityWrapper t) {
        // The flag is flipped before the check below, so the toast describes the state after the
        // request rather than before it.
        entity.setIsAttention(!entity.isIsAttention());
        
        if(entity.isIsAttention()){
        	ToastUtils.show(owner.activity, "成功加入"+entity.getCircleName());
        }else{
        	ToastUtils.show(owner.activity, "成功退出"+entity.getCircleName());
        }
        
        owner.notifyDataSetChanged();
    }

	@Override
	public void onFailure(String error) {
		ToastUtils.show(owner.activity, error);
	}
}
