/*
 * Receives geocoding results for ChooseAddressActivity through the owning LocationCallback. It
 * appends the results after the entries already listed, notifies the adapter and shows the list's
 * content; a no-result outcome changes nothing.
 */
package com.selvono.android.common.ui.base.map;

import com.selvono.android.common.model.entity.ChoiceAddressEntity;

import java.util.ArrayList;

class ChoiceListCallback implements AddressGeocoder.GeocodeCallback {

	final LocationCallback owner;
	ChoiceListCallback(LocationCallback owner) {
		this.owner = owner;
	}
	@Override
	public void onResult(ArrayList<ChoiceAddressEntity> addressEntities) {
		owner.activity.addressList.addAll(addressEntities);
		owner.activity.adapter.notifyDataSetChanged();
		owner.activity.listHelper.showContent();
	}

	@Override
	public void onNoResult() {

	}
}
