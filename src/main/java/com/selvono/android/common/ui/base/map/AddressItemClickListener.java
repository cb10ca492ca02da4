/*
 * Reads the entity at the tapped position from the activity's addressList and passes it to the
 * static ChooseAddressActivity.listener if one is set. The activity finishes whether or not a
 * listener is set. The position indexes addressList directly, so the rows must match the list one
 * for one.
 */
package com.selvono.android.common.ui.base.map;

import android.view.View;
import android.widget.AdapterView;

import com.selvono.android.common.model.entity.ChoiceAddressEntity;

/**
 * Hands the tapped address back to the screen that opened the chooser, then closes it.
 */
class AddressItemClickListener implements AdapterView.OnItemClickListener {

	final ChooseAddressActivity activity;

	AddressItemClickListener(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChoiceAddressEntity entity = activity.addressList.get(position);
		if (ChooseAddressActivity.listener != null) {
			ChooseAddressActivity.listener.onAddressSelected(entity);
		}
		activity.finish();
	}
}
